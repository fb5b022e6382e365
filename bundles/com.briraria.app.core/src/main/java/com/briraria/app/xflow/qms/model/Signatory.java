package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseSignatory;

/**
 * Custom model object for Signatory
 */
public class Signatory extends BaseSignatory {

	/**
	 * The constructor
	 */
	public Signatory() {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public Signatory(java.lang.String id) {
		super(id);
	}

	/**
	 * Kept fixed so that serialized objects stay readable after a recompile.
	 */
	private static final long serialVersionUID = 1L;

}
