package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsPhase;

/**
 * Custom model object for QmsPhase
 */
public class QmsPhase extends BaseQmsPhase {

	/**
	 * The constructor
	 */
	public QmsPhase() {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsPhase(java.lang.String id) {

		super(id);
	}

	/**
	 * Kept fixed so that serialized objects stay readable after a recompile.
	 */
	private static final long serialVersionUID = 1L;

}
