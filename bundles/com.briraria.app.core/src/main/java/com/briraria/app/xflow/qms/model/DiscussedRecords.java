/*
 * Discussed records model that adds only an empty constructor and an id constructor to its base.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseDiscussedRecords;

public class DiscussedRecords extends BaseDiscussedRecords {

	private static final long serialVersionUID = 1L;

	public DiscussedRecords(){
		
	}
	
	public DiscussedRecords(String id){
		super(id);
	}


}
