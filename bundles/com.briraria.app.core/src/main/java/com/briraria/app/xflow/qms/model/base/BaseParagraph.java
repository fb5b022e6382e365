/*
 * Abstract base for the Paragraph entity, built on BaseBO. It holds a paragraph's text fields, its
 * many-to-one chapter and paragraph format, and an integer index, all through plain getters and
 * setters. Identity rests only on the id kept by BaseBO. equals compares the ids of Paragraph
 * instances. hashCode builds a value from the runtime class name and the id, and caches it until
 * setId clears the cache.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;

import java.io.Serializable;

public abstract class BaseParagraph extends  BaseBO  implements Serializable {

	/**
	 * REF names the entity, and each PROP_ constant holds a property name as a string, for every
	 * field except qmsElementIdx.
	 */
	public static String REF = "Paragraph";
	public static String PROP_NAME = "name";
	public static String PROP_CHAPTER = "chapter";
	public static String PROP_ORDER_STR = "orderStr";
	public static String PROP_CHART_NAME = "chartName";
	public static String PROP_TYPE = "type";
	public static String PROP_ID = "id";
	public static String PROP_OBJECT_NAME = "objectName";
	public static String PROP_CONTENT = "content";
	public static String PROP_PARAGRAPH_FORMAT = "paragraphFormat";
	public static String PROP_LINK_ID = "linkId";


	//constructors
	public BaseParagraph () {
		// Each constructor calls initialize last, so subclasses can override it to set defaults.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseParagraph (String id) {
		// The id is set before initialize runs, so an override of initialize can already read it.
		this.setId(id);
		initialize();
	}



	/**
	 * An empty hook. An override runs from the base constructor before the subclass's own field
	 * initializers, so it must not rely on them.
	 */
	protected void initialize () {}



	/**
	 * Cached hash. Integer.MIN_VALUE means it has not been computed, and setId puts the sentinel
	 * back so the next hashCode call uses the new id.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String orderStr;
	private java.lang.String type;
	private java.lang.String name;
	private java.lang.String chartName;
	private java.lang.String content;
	private java.lang.String linkId;
	private java.lang.String objectName;

	// many to one
	private com.briraria.app.xflow.qms.model.Chapter chapter;
	private com.briraria.app.xflow.qms.model.ParagraphFormat paragraphFormat;
	private java.lang.Integer qmsElementIdx;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (java.lang.String id) {
		super.setId(id);
		// Clearing the cache keeps hashCode in step with the id-based equals. An object already
		// stored in a HashSet when its id changes stays filed under its old hash.
		this.hashCode = Integer.MIN_VALUE;
	}




	public java.lang.String getOrderStr () {
		return orderStr;
	}

	public void setOrderStr (java.lang.String orderStr) {
		this.orderStr = orderStr;
	}

	public java.lang.String getType () {
		return type;
	}

	public void setType (java.lang.String type) {
		this.type = type;
	}

	public java.lang.String getName () {
		return name;
	}

	public void setName (java.lang.String name) {
		this.name = name;
	}

	public java.lang.String getChartName () {
		return chartName;
	}

	public void setChartName (java.lang.String chartName) {
		this.chartName = chartName;
	}

	public java.lang.String getContent () {
		return content;
	}

	public void setContent (java.lang.String content) {
		this.content = content;
	}

	public java.lang.String getLinkId () {
		return linkId;
	}

	public void setLinkId (java.lang.String linkId) {
		this.linkId = linkId;
	}

	public java.lang.String getObjectName () {
		return objectName;
	}

	public void setObjectName (java.lang.String objectName) {
		this.objectName = objectName;
	}

	public com.briraria.app.xflow.qms.model.Chapter getChapter () {
		return chapter;
	}

	public void setChapter (com.briraria.app.xflow.qms.model.Chapter chapter) {
		this.chapter = chapter;
	}

	public com.briraria.app.xflow.qms.model.ParagraphFormat getParagraphFormat () {
		return paragraphFormat;
	}

	public void setParagraphFormat (com.briraria.app.xflow.qms.model.ParagraphFormat paragraphFormat) {
		this.paragraphFormat = paragraphFormat;
	}
	public java.lang.Integer getQmsElementIdx() {
		return qmsElementIdx;
	}

	public void setQmsElementIdx(java.lang.Integer qmsElementIdx) {
		this.qmsElementIdx = qmsElementIdx;
	}

	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only Paragraph instances can match, whatever this object's own subclass is.
		if (!(obj instanceof com.briraria.app.xflow.qms.model.Paragraph)) return false;
		else {
			com.briraria.app.xflow.qms.model.Paragraph paragraph = (com.briraria.app.xflow.qms.model.Paragraph) obj;
			// A null id on either side gives false, even when obj is this very object.
			if (null == this.getId() || null == paragraph.getId()) return false;
			else return (this.getId().equals(paragraph.getId()));
		}
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id, the superclass hash is returned and nothing is cached, so an id set
			// later still produces the id-based hash.
			if (null == this.getId()) return super.hashCode();
			else {
				// For a Paragraph with id "A" (hash 65), this hashes
				// "com.briraria.app.xflow.qms.model.Paragraph:65". The class name keeps equal ids
				// of different entity types apart.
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
