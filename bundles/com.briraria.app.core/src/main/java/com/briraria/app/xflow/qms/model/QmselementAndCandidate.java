/*
 * Model object pairing a QmsElement with a Candidate; both constructors defer to the base class,
 * the two-argument one passing element and candidate as its required fields.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmselementAndCandidate;

/**
 * Custom model object for QmselementAndCandidate
 */
public class QmselementAndCandidate extends BaseQmselementAndCandidate {
 
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor
	 */
	public QmselementAndCandidate () {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmselementAndCandidate (
			com.briraria.app.xflow.qms.model.QmsElement qmsElement,
			com.briraria.app.xflow.qms.model.Candidate candidate) {

		super(
			qmsElement,
			candidate);
	}

}
