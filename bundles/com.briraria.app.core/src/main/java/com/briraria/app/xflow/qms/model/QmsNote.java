package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsNote;

/**
 * Custom model object for QmsNote
 */
public class QmsNote extends BaseQmsNote {
 
	/**
	 * Kept fixed so that serialized objects stay readable after a recompile.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor
	 */
	public QmsNote () {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsNote (
		java.lang.String id) {

		super(
			id);
	}

}
