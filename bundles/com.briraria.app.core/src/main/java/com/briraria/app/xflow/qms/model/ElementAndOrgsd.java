/*
 * Model class for ElementAndOrgsd that adds only its two constructors.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseElementAndOrgsd;

public class ElementAndOrgsd extends BaseElementAndOrgsd {

	private static final long serialVersionUID = 1L;
	
	public ElementAndOrgsd(){
		
	}
	
	public ElementAndOrgsd(String id){
		super(id);
	}


}
