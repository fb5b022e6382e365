package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsFontData;

/**
 * Custom model object for QmsFontData
 */
public class QmsFontData extends BaseQmsFontData {
 
	/**
	 * Kept fixed so that objects serialized before a recompile can still be read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor
	 */
	public QmsFontData () {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsFontData (
		java.lang.String id) {

		super(
			id);
	}

}
