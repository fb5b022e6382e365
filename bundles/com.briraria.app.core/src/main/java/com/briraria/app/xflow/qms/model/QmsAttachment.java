package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsAttachment;

/**
 * Custom model object for QmsAttachment
 */
public class QmsAttachment extends BaseQmsAttachment {

	/**
	 * The constructor
	 */
	public QmsAttachment() {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsAttachment(java.lang.String id) {
		super(id);
	}

	/**
	 * Kept fixed so that objects serialized before a recompile can still be read.
	 */
	private static final long serialVersionUID = 1L;

}
