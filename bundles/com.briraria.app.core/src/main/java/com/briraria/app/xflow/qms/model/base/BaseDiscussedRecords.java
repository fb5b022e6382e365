/*
 * Records one discussion entry tied to a Changes object, keeping subject, date, time, committer
 * and content as plain strings with no parsing or checks. Identity rests on the id from BaseBO.
 * setId clears the cached hash, equals compares ids against DiscussedRecords instances, and
 * hashCode rebuilds and caches its value from the class name and the id. Both constructors end in
 * initialize, a hook for subclasses.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.DiscussedRecords;

import java.io.Serializable;

public abstract class BaseDiscussedRecords extends BaseBO implements Serializable {

	public static String REF = "DiscussedRecords";
	public static String PROP_CHANGES = "changes";
	public static String PROP_TIME = "time";
	public static String PROP_DATE = "date";
	public static String PROP_SUBJECT = "subject";
	public static String PROP_ID = "id";
	public static String PROP_CONTENT = "content";
	public static String PROP_COMMITOR = "commitor";


	// constructors
	public BaseDiscussedRecords () {
		initialize();
	}

    /**
     * Constructor for primary key
     */
    public BaseDiscussedRecords (String id) {
        this.setId(id);
        initialize();
    }

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String subject;
	/**
	 * Date and time are free-form strings; nothing here checks their format or combines them into
	 * one value.
	 */
	private String date;
	private String time;
	private String commitor;
	private String content;

	/**
	 * Link to the owning Changes object; setting it does not update anything on the Changes side.
	 */
	private Changes changes;

	/**
	 * Resetting to the MIN_VALUE marker makes the next hashCode call recompute from the new id
	 * instead of returning a value built from the old one.
	 */
	public void setId(String id) {
		super.setId(id);
		hashCode = Integer.MIN_VALUE;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject (String subject) {
		this.subject = subject;
	}

	public String getDate() {
		return date;
	}

	public void setDate (String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime (String time) {
		this.time = time;
	}


	public String getCommitor() {
		return commitor;
	}

	public void setCommitor (String commitor) {
		this.commitor = commitor;
	}

	public String getContent() {
		return content;
	}

	public void setContent (String content) {
		this.content = content;
	}


	public Changes getChanges () {
		return changes;
	}

	public void setChanges (Changes changes) {
		this.changes = changes;
	}




	/**
	 * Only DiscussedRecords instances whose ids are both non-null and equal match; subject, date
	 * and content play no part.
	 */
	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof DiscussedRecords)) return false;
		else {
			DiscussedRecords discussedRecords = (DiscussedRecords) obj;
			if (null == this.getId() || null == discussedRecords.getId()) return false;
			else return (this.getId().equals(discussedRecords.getId()));
		}
	}

	/**
	 * For id "a" the stored value is the String hash of "<runtime class name>:97". A result that
	 * happens to equal Integer.MIN_VALUE cannot be told apart from the empty marker, so it is
	 * recomputed on every call.
	 */
	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) return super.hashCode();
			else {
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
