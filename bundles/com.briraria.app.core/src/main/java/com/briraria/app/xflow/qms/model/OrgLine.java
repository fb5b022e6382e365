/*
 * Org line model with only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseOrgLine;

public class OrgLine extends BaseOrgLine {
	

	private static final long serialVersionUID = 1L;
	
	public OrgLine(){
		
	}
	
	public OrgLine(String id){
		super(id);
	}


}
