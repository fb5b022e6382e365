/*
 * Change record model whose constants give an integer code for the kind of object changed:
 * document 1, chapter 2, paragraph 3.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseChanges;

public class Changes extends BaseChanges {

	private static final long serialVersionUID = 1L;
	
	public static final int OBJECT_NAME_D = 1;//文档
	public static final int OBJECT_NAME_C = 2;//章节
	public static final int OBJECT_NAME_P = 3;//段落

	public Changes(){
		super();
	}
	
	public Changes(String id){
		super(id);
	}

}
