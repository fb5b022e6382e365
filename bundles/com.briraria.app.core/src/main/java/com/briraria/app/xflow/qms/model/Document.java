/*
 * Document model that adds integer type codes, a fixed manual name and a has-children flag to its
 * base class. Its constructors serve different callers: one takes only an id, one a name and
 * process name without any id, and one takes query row values including a chapter count.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseDocument;

public class Document extends BaseDocument {

	private static final long serialVersionUID = 1L;

	/**
	 * QMS and TYPE_QMS share the value 1, so code that compares against either treats the same
	 * stored number alike.
	 */
	public static final int QMS = 1;
	public static final int SYN = 2;
	public static final int TYPE_QMS = 1;//质量手册
	public static final int TYPE_P = 2;//程序文件
	public static final int TYPE_I = 3;//作业指导书

	public static final String QMS_NAME = "质量手册";

	private boolean children = false;

	public Document(){

	}

	public Document(String id){
		super(id);
	}

	/**
	 * No id is set, so the object describes a document by name until an id is assigned later.
	 */
	public Document(String name,String procName){
		super.setName(name);
		super.setProcName(procName);
	}

	public Document(String id,String name,String serial,boolean qms, Long hasChildrenForChapter){
		this.setId(id);
		this.setName(name);
		this.setSerial(serial);
		this.setQms(qms);
		if(hasChildrenForChapter != null) {
			// A chapter count of 2 sets the flag to true and 0 sets it to false; a null count
			// leaves the false default in place.
			this.children = hasChildrenForChapter > 0? true:false;
		}
	}

	public boolean hasChildren(){
        return children;
	}
	
	public void setHasChildren(boolean children){
		this.children = children;
	}

}
