/*
 * Holds one edit log entry: who made it, a version number and label, when, which kind, its text or
 * image data, and the class name and id of the object it belongs to. Getters and setters store
 * values as given. Identity rests on the id alone: equals compares ids, and hashCode caches a
 * value built from the runtime class name and the id, cleared by setId.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.QmsLog;

import java.io.Serializable;

/**
 * Edit log entry of a document object, found by objectName (its class name) and linkId (its id).
 * A text entry keeps its content; a chart entry keeps an image in imgData.
 */
public abstract class BaseQmsLog extends BaseBO implements Serializable {

	/**
	 * Property names as strings matching the fields below; REF is the entity name.
	 */
	public static String REF = "QmsLog";
	public static String PROP_CONTENT = "content";
	public static String PROP_USER_NAME = "userName";
	public static String PROP_USER_I_D = "userID";
	public static String PROP_VERSION_NUMBER = "versionNumber";
	public static String PROP_LABEL = "label";
	public static String PROP_LOG_DATE = "logDate";
	public static String PROP_TYPE = "type";
	public static String PROP_IMG_DATA = "imgData";
	public static String PROP_LINK_ID = "linkId";
	public static String PROP_OBJECT_NAME = "objectName";
	public static String PROP_ID = "id";


	// constructors
	public BaseQmsLog () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsLog (String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash; Integer.MIN_VALUE marks it as not computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String content;
	private String userName;
	private String userID;
	private String versionNumber;
	private String label;
	/**
	 * A mutable Date held by reference: getLogDate returns the same object that setLogDate stored,
	 * so changing that object changes this entry.
	 */
	private java.util.Date logDate;
	/**
	 * 0 for a paragraph (text) entry, 1 for a chart entry.
	 */
	private int type;
	private javax.sql.rowset.serial.SerialBlob imgData;
	private String linkId;
	private String objectName;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getContent () {
		return content;
	}

	public void setContent (String content) {
		this.content = content;
	}

	public String getUserName () {
		return userName;
	}

	public void setUserName (String userName) {
		this.userName = userName;
	}

	public String getUserID () {
		return userID;
	}

	public void setUserID (String userID) {
		this.userID = userID;
	}

	public String getVersionNumber () {
		return versionNumber;
	}

	public void setVersionNumber (String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getLabel () {
		return label;
	}

	public void setLabel (String label) {
		this.label = label;
	}

	public java.util.Date getLogDate () {
		return logDate;
	}

	public void setLogDate (java.util.Date logDate) {
		this.logDate = logDate;
	}

	public int getType () {
		return type;
	}

	public void setType (int type) {
		this.type = type;
	}

	public javax.sql.rowset.serial.SerialBlob getImgData () {
		return imgData;
	}

	public void setImgData (javax.sql.rowset.serial.SerialBlob imgData) {
		this.imgData = imgData;
	}

	public String getLinkId () {
		return linkId;
	}

	public void setLinkId (String linkId) {
		this.linkId = linkId;
	}

	public String getObjectName () {
		return objectName;
	}

	public void setObjectName (String objectName) {
		this.objectName = objectName;
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof QmsLog)) return false;
		else {
			QmsLog qmsLog = (QmsLog) obj;
			// A null id on either side makes the result false.
			if (null == this.getId() || null == qmsLog.getId()) return false;
			else return (this.getId().equals(qmsLog.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// No id: the superclass hash is returned and not cached.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id "7" has String hash 55, so hashStr is the runtime class name
				// followed by ":55".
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
