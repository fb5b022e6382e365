/*
 * Model object pairing a Chapter with a QmsActivity; both constructors defer to the base class,
 * the two-argument one passing chapter and activity as its required fields.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsactivityAndChapter;

/**
 * Custom model object for QmsactivityAndChapter
 */
public class QmsactivityAndChapter extends BaseQmsactivityAndChapter {
 
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor
	 */
	public QmsactivityAndChapter () {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsactivityAndChapter (
			com.briraria.app.xflow.qms.model.Chapter chapter,
			com.briraria.app.xflow.qms.model.QmsActivity qmsActivity) {

		super(
			chapter,
			qmsActivity);
	}

}
