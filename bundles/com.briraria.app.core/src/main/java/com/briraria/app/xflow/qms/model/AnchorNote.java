/*
 * Model class for an anchor note, built either empty or around an existing id.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseAnchorNote;

public class AnchorNote extends BaseAnchorNote {
	
	private static final long serialVersionUID = 1L;
	
	public AnchorNote(){
		
	}
	
	public AnchorNote(String id){
		super(id);
	}

}
