/*
 * Chapter definition model that carries optional work log and law lists, both null until set, and
 * a changed-parent flag that starts false.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseChapterDef;

import java.util.List;

public class ChapterDef extends BaseChapterDef {

	private static final long serialVersionUID = 1L;
	
	public static final int CONTENT_NS = 510;
	public List<WorkLog> workLogs = null;
	public List<QmsLaw> qmsLaws = null;

	/**
	 * The field is public and shares its name with its getter, so it can be read and written
	 * directly as well as through the accessors.
	 */
	public boolean isChangedParent = false;

	public boolean isChangedParent() {
		return isChangedParent;
	}

	public void setChangedParent(boolean isChangedParent) {
		this.isChangedParent = isChangedParent;
	}

	public List<QmsLaw> getQmsLaws() {
		return qmsLaws;
	}

	public void setQmsLaws(List<QmsLaw> qmsLaws) {
		this.qmsLaws = qmsLaws;
	}

	public List<WorkLog> getWorkLogs() {
		return workLogs;
	}

	public void setWorkLogs(List<WorkLog> workLogs) {
		this.workLogs = workLogs;
	}
	public ChapterDef(){
		
	}
	
	public ChapterDef(String id){
		super(id);
	}


}
