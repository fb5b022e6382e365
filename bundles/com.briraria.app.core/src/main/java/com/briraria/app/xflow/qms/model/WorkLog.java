/*
 * Concrete work-log entity whose fields and identity rules come from BaseWorkLog; it only supplies
 * the no-argument and id constructors.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseWorkLog;

public class WorkLog extends BaseWorkLog {

	private static final long serialVersionUID = 1L;

	public WorkLog()
	{
		super();
	}
	
	public WorkLog(String id)
	{
		super(id);
	}
}
