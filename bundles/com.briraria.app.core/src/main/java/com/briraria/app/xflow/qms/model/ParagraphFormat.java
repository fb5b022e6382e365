/*
 * Paragraph format model that adds only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseParagraphFormat;

public class ParagraphFormat extends BaseParagraphFormat {

	private static final long serialVersionUID = 1L;
	
	public ParagraphFormat(){
		
	}
	
	public ParagraphFormat(String id){
		super(id);
	}

}
