package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsLog;

/**
 * Custom model object for QmsLog
 */
public class QmsLog extends BaseQmsLog {
 
	/**
	 * Kept fixed so that serialized objects stay readable after a recompile.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor
	 */
	public QmsLog () {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsLog (
		java.lang.String id) {

		super(
			id);
	}

}
