/*
 * Cover format model that adds only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseCoverFormat;

public class CoverFormat extends BaseCoverFormat {

	private static final long serialVersionUID = 1L;
	
	public CoverFormat(){
		
	}
	
	public CoverFormat(String id){
		super(id);
	}

 
}
