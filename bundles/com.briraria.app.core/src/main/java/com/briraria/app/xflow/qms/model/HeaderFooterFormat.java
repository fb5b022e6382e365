/*
 * Header and footer format model that adds only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseHeaderFooterFormat;

public class HeaderFooterFormat extends BaseHeaderFooterFormat {

	private static final long serialVersionUID = 1L;
	
	public HeaderFooterFormat(){
		
	}
	
	public HeaderFooterFormat(String id){
		super(id);
	}

}
