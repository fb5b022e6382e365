/*
 * Organization model that adds only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseOrganization;

public class Organization extends BaseOrganization {

	private static final long serialVersionUID = 1L;
	
	public Organization(){
		
	}
	
	public Organization(String id){
		super(id);
	}

}
