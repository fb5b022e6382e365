/*
 * Holds one publication record as six string fields with plain getters and setters. Identity rests
 * on the id alone: equals compares ids, and hashCode caches a value derived from the runtime class
 * name and the id, which setId clears.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.PublishedRecords;

import java.io.Serializable;

/**
 * One row per publication. The publisher writes these rows with plain SQL, so every field is a
 * string, the issue date and version code included.
 */
public abstract class BasePublishedRecords extends BaseBO implements Serializable {

	/**
	 * Property names as strings matching the fields below; REF is the entity name.
	 */
	public static String REF = "PublishedRecords";
	public static String PROP_SERIAL_NUMBER = "serialNumber";
	public static String PROP_SUBJECT = "subject";
	public static String PROP_PASSSYN_NODE = "passsynNode";
	public static String PROP_ADDRESSEE = "addressee";
	public static String PROP_ISSUE_DATE = "issueDate";
	public static String PROP_VERSION_CODE = "versionCode";
	public static String PROP_ID = "id";


	// constructors
	public BasePublishedRecords () {
		// Runs the empty initialize hook, which subclasses may override.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePublishedRecords (String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash; Integer.MIN_VALUE marks it unset and setId restores that mark.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String serialNumber;
	private String subject;
	private String passsynNode;
	private String addressee;
	/**
	 * A string, so no date parsing or checking happens here; any value, empty included, is kept as
	 * given.
	 */
	private String issueDate;
	private String versionCode;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getSerialNumber () {
		return serialNumber;
	}

	public void setSerialNumber (String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSubject () {
		return subject;
	}

	public void setSubject (String subject) {
		this.subject = subject;
	}

	public String getPasssynNode () {
		return passsynNode;
	}

	public void setPasssynNode (String passsynNode) {
		this.passsynNode = passsynNode;
	}

	public String getAddressee () {
		return addressee;
	}

	public void setAddressee (String addressee) {
		this.addressee = addressee;
	}

	public String getIssueDate () {
		return issueDate;
	}

	public void setIssueDate (String issueDate) {
		this.issueDate = issueDate;
	}

	public String getVersionCode () {
		return versionCode;
	}

	public void setVersionCode (String versionCode) {
		this.versionCode = versionCode;
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PublishedRecords)) return false;
		else {
			PublishedRecords publishedRecords = (PublishedRecords) obj;
			// A null id on either side makes the result false.
			if (null == this.getId() || null == publishedRecords.getId()) return false;
			else return (this.getId().equals(publishedRecords.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// No id: the superclass hash is returned without caching.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id "ab" has String hash 3105, so hashStr is the runtime class name
				// followed by ":3105".
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public String toString () {
		return super.toString();
	}


}
