/*
 * Model object pairing a QmsActivity with a Paragraph; both constructors defer to the base class,
 * the two-argument one passing activity and paragraph, in that order, as required fields.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsactivityAndParagraph;

/**
 * Custom model object for QmsactivityAndParagraph
 */
public class QmsactivityAndParagraph extends BaseQmsactivityAndParagraph {
 
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor
	 */
	public QmsactivityAndParagraph () {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsactivityAndParagraph (
			com.briraria.app.xflow.qms.model.QmsActivity qmsActivity,
			com.briraria.app.xflow.qms.model.Paragraph paragraph) {

		super(
			qmsActivity,
			paragraph);
	}

}
