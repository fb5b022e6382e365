/*
 * Holds one cited law: its name, text, cited chapter and paragraph, issuer and dates, and a
 * pointer to the object that cites it. The pointer is two plain strings, not a reference, so
 * nothing here checks that the object exists. Identity rests on the id alone: equals compares ids,
 * and hashCode caches a value built from the runtime class name and the id, reset by setId.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.QmsLaw;

import java.io.Serializable;

/**
 * A law or regulation cited by a document, chapter, paragraph or other object. The owner is given
 * by objectName (its class name) and linkId (its id). Dates are plain strings.
 */
public abstract class BaseQmsLaw extends BaseBO implements Serializable {

	/**
	 * Property names as strings matching the fields below; REF is the entity name.
	 */
	public static String REF = "QmsLaw";
	public static String PROP_NAME = "name";
	public static String PROP_CONTENT = "content";
	public static String PROP_CHAPTER = "chapter";
	public static String PROP_PARAGRAPH = "paragraph";
	public static String PROP_ISSUE_ORG = "issueOrg";
	public static String PROP_ISSUE_DATE = "issueDate";
	public static String PROP_PUTINFORCE_DATE = "putinforceDate";
	public static String PROP_LINK_ID = "linkId";
	public static String PROP_OBJECT_NAME = "objectName";
	public static String PROP_ID = "id";


	// constructors
	public BaseQmsLaw () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsLaw (String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash; Integer.MIN_VALUE marks it as not computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String name;
	private String content;
	/**
	 * Chapter and paragraph of the cited law, as text; not references to model objects.
	 */
	private String chapter;
	private String paragraph;
	private String issueOrg;
	/**
	 * Both dates are strings and go unchecked; any value, empty or null, is stored as given.
	 */
	private String issueDate;
	private String putinforceDate;
	/**
	 * Read together with objectName; neither setter looks at the other field.
	 */
	private String linkId;
	private String objectName;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public String getContent () {
		return content;
	}

	public void setContent (String content) {
		this.content = content;
	}

	public String getChapter () {
		return chapter;
	}

	public void setChapter (String chapter) {
		this.chapter = chapter;
	}

	public String getParagraph () {
		return paragraph;
	}

	public void setParagraph (String paragraph) {
		this.paragraph = paragraph;
	}

	public String getIssueOrg () {
		return issueOrg;
	}

	public void setIssueOrg (String issueOrg) {
		this.issueOrg = issueOrg;
	}

	public String getIssueDate () {
		return issueDate;
	}

	public void setIssueDate (String issueDate) {
		this.issueDate = issueDate;
	}

	public String getPutinforceDate () {
		return putinforceDate;
	}

	public void setPutinforceDate (String putinforceDate) {
		this.putinforceDate = putinforceDate;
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
		if (!(obj instanceof QmsLaw)) return false;
		else {
			QmsLaw qmsLaw = (QmsLaw) obj;
			// A null id on either side makes the result false.
			if (null == this.getId() || null == qmsLaw.getId()) return false;
			else return (this.getId().equals(qmsLaw.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Without an id the superclass hash is returned and not cached.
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
