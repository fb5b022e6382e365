package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseSingleDocSetting;

/**
 * Custom model object for SingleDocSetting
 */
public class SingleDocSetting extends BaseSingleDocSetting {
 
	/**
	 * Kept fixed so that objects serialized before a recompile can still be read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor
	 */
	public SingleDocSetting () {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public SingleDocSetting (
		java.lang.String id) {

		super(
			id);
	}

}
