/*
 * Post position model that adds only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BasePostPosition;

public class PostPosition extends BasePostPosition {

	private static final long serialVersionUID = 1L;
	
	public PostPosition(){
		
	}
	
	public PostPosition(String id){
		super(id);
	}


}
