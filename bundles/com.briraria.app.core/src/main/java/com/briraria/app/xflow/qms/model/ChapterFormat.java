/*
 * Chapter format model, built either empty or around an existing id and nothing more.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseChapterFormat;

public class ChapterFormat extends BaseChapterFormat {

	private static final long serialVersionUID = 1L;
	
	public ChapterFormat(){
		
	}
	
	public ChapterFormat(String id){
		super(id);
	}

}
