/*
 * Published records model that adds only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BasePublishedRecords;

public class PublishedRecords extends BasePublishedRecords {

	private static final long serialVersionUID = 1L;

	public PublishedRecords(){
		
	}
	
	public PublishedRecords(String id){
		super(id);
	}

}
