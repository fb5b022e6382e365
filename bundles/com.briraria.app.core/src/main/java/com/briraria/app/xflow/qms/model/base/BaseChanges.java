/*
 * Keeps a change request's properties as plain fields and its discussion entries in a set that is
 * created on the first add or remove. Identity follows the id: equals compares the ids of Changes
 * objects, and hashCode derives a value from the runtime class name and the id, caching it until
 * setId changes the id. Each constructor ends by calling the initialize hook.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.DiscussedRecords;

import java.io.Serializable;

/**
 * Change request on a document, chapter or paragraph. The targets are kept as loose ids, and
 * dates as plain strings.
 */
public abstract class BaseChanges extends BaseBO implements Serializable {

	/**
	 * REF and the PROP_ strings match the entity and field names exactly, spelling included, so
	 * each must change together with the field it names.
	 */
	public static String REF = "Changes";
	public static String PROP_SERIAL_NUMBER = "serialNumber";
	public static String PROP_TITLE = "title";
	public static String PROP_STATUS = "status";
	public static String PROP_PRIORITY = "priority";
	public static String PROP_DECRIPTION = "decription";
	public static String PROP_TYPE = "type";
	public static String PROP_DOCUMENT_ID = "documentId";
	public static String PROP_DOCUMENT_NAME = "documentName";
	public static String PROP_CHAPTER_ID = "chapterId";
	public static String PROP_PARAGRAPH_ID = "paragraphId";
	public static String PROP_PUB_DATE = "pubDate";
	public static String PROP_USER_NAME = "userName";
	public static String PROP_ID = "id";


	// constructors
	public BaseChanges () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseChanges (String id) {
		// The id is set before initialize runs, so an overriding hook sees it.
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String serialNumber;
	private String title;
	private String status;
	private String priority;
	private String decription;
	/**
	 * Index into the change form's type list (0 to 3); null when unset.
	 */
	private Integer type;
	private String documentId;
	private String documentName;
	private String chapterId;
	private String paragraphId;
	private String pubDate;
	private String userName;

	// collections
	private java.util.Set<DiscussedRecords> discussedRecords;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId(String id) {
		// Resetting the cache after storing the id makes hashCode recompute from the new id.
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber (String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle (String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus (String status) {
		this.status = status;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority (String priority) {
		this.priority = priority;
	}

	public String getDecription() {
		return decription;
	}

	public void setDecription (String decription) {
		this.decription = decription;
	}

	public Integer getType() {
		return type;
	}

	public void setType (Integer type) {
		this.type = type;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId (String documentId) {
		this.documentId = documentId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName (String documentName) {
		this.documentName = documentName;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId (String chapterId) {
		this.chapterId = chapterId;
	}

	public String getParagraphId() {
		return paragraphId;
	}

	public void setParagraphId (String paragraphId) {
		this.paragraphId = paragraphId;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate (String pubDate) {
		this.pubDate = pubDate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName (String userName) {
		this.userName = userName;
	}

	public java.util.Set<DiscussedRecords> getDiscussedRecords () {
		return discussedRecords;
	}

	public void setDiscussedRecords (java.util.Set<DiscussedRecords> discussedRecords) {
		this.discussedRecords = discussedRecords;
	}

	public void addTodiscussedRecords (DiscussedRecords discussedRecord) {
		// Creates the HashSet lazily, so an object loaded or built without the set can still take
		// records.
		if (null == getDiscussedRecords()) setDiscussedRecords(new java.util.HashSet<DiscussedRecords>());
		getDiscussedRecords().add(discussedRecord);
	}

	public void removeTodiscussedRecords (DiscussedRecords discussedRecord) {
		// With no set yet, an empty one is created and left in place, so after a remove
		// getDiscussedRecords is never null.
		if (null == getDiscussedRecords()) setDiscussedRecords(new java.util.HashSet<DiscussedRecords>());
		getDiscussedRecords().remove(discussedRecord);
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Any Changes, subclass included, with the same non-null id counts as equal.
		if (!(obj instanceof Changes)) return false;
		else {
			Changes changes = (Changes) obj;
			if (null == this.getId() || null == changes.getId()) return false;
			else return (this.getId().equals(changes.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id, the identity hash is returned and nothing is cached, so a later id
			// yields a new value.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id "a" hashes to 97, giving the text of the class name plus ":97",
				// whose String hash is stored.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	/**
	 * Object's toString, which shows the class name and this hashCode in hex.
	 */
	public String toString () {
		return super.toString();
	}


}
