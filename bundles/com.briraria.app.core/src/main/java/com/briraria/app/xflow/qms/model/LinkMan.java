/*
 * Link man model with only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseLinkMan;

public class LinkMan extends BaseLinkMan {

	private static final long serialVersionUID = 1L;
	
	public LinkMan(){
		
	}
	
	public LinkMan(String id){
		super(id);
	}
	

}
