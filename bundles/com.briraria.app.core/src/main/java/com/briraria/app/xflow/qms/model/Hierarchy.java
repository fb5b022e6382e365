/*
 * Hierarchy model that adds only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseHierarchy;

public class Hierarchy extends BaseHierarchy {

	private static final long serialVersionUID = 1L;
	
	public Hierarchy(){
		
	}
	
	public Hierarchy(String id){
		super(id);
	}

}
