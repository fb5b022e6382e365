package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.WorkLog;

import java.io.Serializable;

/**
 * This is an object that contains data related to the work log.
 */

public abstract class BaseWorkLog extends BaseBO implements
		Serializable {

	/**
	 * Each value matches the bean property name of an accessor below; userID has no constant.
	 */
	public static String REF = "WorkLog";
	public static String PROP_ACTION_DESCRIPTION = "actionDescription";
	public static String PROP_LOG_TIME = "logTime";
	public static String PROP_ID = "id";
	public static String PROP_USER_NAME = "userName";
	public static String PROP_OBJECT_NAME = "objectName";
	public static String PROP_CONTENT = "content";
	public static String PROP_LOG_DATE = "logDate";
	public static String PROP_LINK_ID = "linkId";
	
	
	// constructors
	public BaseWorkLog() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseWorkLog(java.lang.String id) {
		// The id is set before initialize() so that a subclass override already sees it.
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed, and setId puts it back to that value.
	 */
	private int hashCode = Integer.MIN_VALUE;
	// fields
	private java.lang.String linkId;
	private java.lang.String objectName;
	private java.lang.String logTime;
	private java.lang.String logDate;
	private java.lang.String userName;
	private java.lang.String userID;
	private java.lang.String actionDescription;
	private java.lang.String content;

	/**
	 * Set the unique identifier of this class and reset the cached hash code
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		// Resetting the cache makes the next hashCode() call derive the hash from the new id.
		this.hashCode = Integer.MIN_VALUE;
	}
	/**
	 * Return the link id
	 */
	public java.lang.String getLinkId() {
		return linkId;
	}

	/**
	 * Set the link id
	 * 
	 * @param linkId
	 *            the link id value
	 */
	public void setLinkId(java.lang.String linkId) {
		this.linkId = linkId;
	}

	/**
	 * Return the object name
	 */
	public java.lang.String getObjectName() {
		return objectName;
	}

	/**
	 * Set the object name
	 * 
	 * @param objectName
	 *            the object name value
	 */
	public void setObjectName(java.lang.String objectName) {
		this.objectName = objectName;
	}

	/**
	 * Return the log time
	 */
	public java.lang.String getLogTime() {
		return logTime;
	}

	/**
	 * Set the log time
	 * 
	 * @param logTime
	 *            the log time value
	 */
	public void setLogTime(java.lang.String logTime) {
		this.logTime = logTime;
	}

	/**
	 * Return the log date
	 */
	public java.lang.String getLogDate() {
		return logDate;
	}

	/**
	 * Set the log date
	 * 
	 * @param logDate
	 *            the log date value
	 */
	public void setLogDate(java.lang.String logDate) {
		this.logDate = logDate;
	}

	/**
	 * Return the user name
	 */
	public java.lang.String getUserName() {
		return userName;
	}

	/**
	 * Set the user name
	 * 
	 * @param userName
	 *            the user name value
	 */
	public void setUserName(java.lang.String userName) {
		this.userName = userName;
	}

	/**
	 * Return the action description
	 */
	public java.lang.String getActionDescription() {
		return actionDescription;
	}

	/**
	 * Set the action description
	 * 
	 * @param actionDescription
	 *            the action description value
	 */
	public void setActionDescription(java.lang.String actionDescription) {
		this.actionDescription = actionDescription;
	}

	/**
	 * Return the content
	 */
	public java.lang.String getContent() {
		return content;
	}

	/**
	 * Set the content
	 * 
	 * @param content
	 *            the content value
	 */
	public void setContent(java.lang.String content) {
		this.content = content;
	}

	/**
	 * Equality is by id only, against any WorkLog. If either id is null the result is false, so
	 * logs without ids never compare equal.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof WorkLog))
			return false;
		else {
			WorkLog workLog = (WorkLog) obj;
			if (null == this.getId() || null == workLog.getId())
				return false;
			else
				return (this.getId().equals(workLog.getId()));
		}
	}

	/**
	 * With an id, the hash is that of "runtime class name:id hash". For example, id "a" gives
	 * "<class name>:97", which is hashed once and cached. Without an id it falls back to
	 * super.hashCode() and caches nothing, so the value changes once an id is assigned.
	 */
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId())
				return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":"
						+ this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public String toString() {
		return super.toString();
	}
	/**
	 * @return the userID
	 */
	public java.lang.String getUserID() {
		return userID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(java.lang.String userID) {
		this.userID = userID;
	}

}
