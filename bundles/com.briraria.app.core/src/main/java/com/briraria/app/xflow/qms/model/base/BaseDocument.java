/*
 * Holds the stored fields of a document: names and serials, a type code, a qms flag, two package
 * ids, creator and update data, a link to its definition and the set of its chapters. The chapter
 * set is created on the first add or remove. Identity rests on the id alone: equals compares ids,
 * and hashCode caches a value built from the runtime class name and the id, which setId resets.
 * Subclasses hook in through initialize, which both constructors call.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;

import java.io.Serializable;

/**
 * Base of the Document entity. The package ids are loose ids, and the times are plain strings that
 * callers compare as text. Equality and hashing use the id only.
 */
public abstract class BaseDocument extends BaseBO implements Serializable {

	/**
	 * Property names as strings matching the fields below; REF is the entity name.
	 */
	public static String REF = "Document";
	public static String PROP_NAME = "name";
	public static String PROP_PROC_NAME = "procName";
	public static String PROP_SERIAL = "serial";
	public static String PROP_PROC_SERIAL = "procSerial";
	public static String PROP_TYPE = "type";
	public static String PROP_QMS = "qms";
	public static String PROP_DOCMYPACKAGE_ID = "docmypackageId";
	public static String PROP_SYNMYPACKAGE_ID = "synmypackageId";
	public static String PROP_CREATOR = "creator";
	public static String PROP_CREATE_TIME = "createTime";
	public static String PROP_LAST_UPDATE_TIME = "lastUpdateTime";
	public static String PROP_LAST_UPDATE_USER = "lastUpdateUser";
	public static String PROP_DOCUMENTDEF = "documentdef";
	public static String PROP_ID = "id";


	// constructors
	public BaseDocument () {
		// Calls the empty initialize hook; an override runs before the subclass's own field
		// initializers are applied.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseDocument (String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash; Integer.MIN_VALUE means not computed, and setId puts that mark back.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String name;
	private String procName;
	private String serial;
	private String procSerial;
	/**
	 * One of Document.TYPE_QMS, TYPE_P or TYPE_I.
	 */
	private Integer type;
	/**
	 * Primitive flag, false until set; type, an Integer, can be null instead.
	 */
	private boolean qms;
	private String docmypackageId;
	private String synmypackageId;
	private String creator;
	/**
	 * Kept as strings, so ordering is text order; that matches time order only while every value
	 * uses the same fixed-width format.
	 */
	private String createTime;
	private String lastUpdateTime;
	private String lastUpdateUser;

	// many to one
	private DocumentDef documentdef;

	// collections
	private java.util.Set<Chapter> chapters;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (String id) {
		super.setId(id);
		// Without this reset the cached hash would keep describing the old id.
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public String getProcName () {
		return procName;
	}

	public void setProcName (String procName) {
		this.procName = procName;
	}

	public String getSerial () {
		return serial;
	}

	public void setSerial (String serial) {
		this.serial = serial;
	}

	public String getProcSerial () {
		return procSerial;
	}

	public void setProcSerial (String procSerial) {
		this.procSerial = procSerial;
	}

	public Integer getType () {
		return type;
	}

	public void setType (Integer type) {
		this.type = type;
	}

	public boolean isQms () {
		return qms;
	}

	public void setQms (boolean qms) {
		this.qms = qms;
	}

	public String getDocmypackageId () {
		return docmypackageId;
	}

	public void setDocmypackageId (String docmypackageId) {
		this.docmypackageId = docmypackageId;
	}

	public String getSynmypackageId () {
		return synmypackageId;
	}

	public void setSynmypackageId (String synmypackageId) {
		this.synmypackageId = synmypackageId;
	}

	public String getCreator () {
		return creator;
	}

	public void setCreator (String creator) {
		this.creator = creator;
	}

	public String getCreateTime () {
		return createTime;
	}

	public void setCreateTime (String createTime) {
		this.createTime = createTime;
	}

	public String getLastUpdateTime () {
		return lastUpdateTime;
	}

	public void setLastUpdateTime (String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getLastUpdateUser () {
		return lastUpdateUser;
	}

	public void setLastUpdateUser (String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	public DocumentDef getDocumentdef () {
		return documentdef;
	}

	public void setDocumentdef (DocumentDef documentdef) {
		this.documentdef = documentdef;
	}

	public java.util.Set<Chapter> getChapters () {
		return chapters;
	}

	public void setChapters (java.util.Set<Chapter> chapters) {
		this.chapters = chapters;
	}

	public void addTochapters (Chapter chapter) {
		// A HashSet built on Chapter.equals, so a second chapter with the same id is ignored.
		if (null == getChapters()) setChapters(new java.util.HashSet<Chapter>());
		getChapters().add(chapter);
	}

	public void removeTochapters (Chapter chapter) {
		// Creates an empty set if none exists, so getChapters is non-null afterwards.
		if (null == getChapters()) setChapters(new java.util.HashSet<Chapter>());
		getChapters().remove(chapter);
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof Document)) return false;
		else {
			Document document = (Document) obj;
			// A null id on either side gives false, so unsaved documents never match each other.
			if (null == this.getId() || null == document.getId()) return false;
			else return (this.getId().equals(document.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// No id yet: the superclass hash is returned and not cached, so it is worked out again
			// on each call until an id exists.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id "ab" has String hash 3105 (97*31+98), so hashStr is the runtime
				// class name followed by ":3105".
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
