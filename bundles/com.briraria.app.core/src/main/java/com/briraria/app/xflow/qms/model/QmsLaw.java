package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsLaw;

/**
 * Custom model object for QmsLaw
 */
public class QmsLaw extends BaseQmsLaw {
 
	/**
	 * Kept fixed so that serialized objects stay readable after a recompile.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor
	 */
	public QmsLaw () {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsLaw (
		java.lang.String id) {

		super(
			id);
	}

}
