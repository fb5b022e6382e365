/*
 * Document definition model with integer codes for its kind (manual, procedure, instruction) and a
 * list of work logs.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseDocumentDef;

import java.util.ArrayList;
import java.util.List;

public class DocumentDef extends BaseDocumentDef {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list rather than null, so getWorkLogs returns a list that can be added to
	 * unless setWorkLogs is given null.
	 */
	public List<WorkLog> workLogs = new ArrayList<>();
	
	public static final int QMS_DEF = 1;//手册
	public static final int PROCEDURE_DEF = 2;//程序
	public static final int INSTRUCTION_DEF = 3;//作业指导书

	public DocumentDef(){

	}
	
	public DocumentDef(String id){
		super(id);
	}

	public List<WorkLog> getWorkLogs() {
		return workLogs;
	}

	public void setWorkLogs(List<WorkLog> workLogs) {
		this.workLogs = workLogs;
	}
}
