/*
 * Abstract persistent base of a template record. It holds plain text attributes, the
 * data-definition bytes, many-to-one links to an XfileTemplatePackage and an XfileTemplateSet, and
 * a set of XfileTemplateRule. The PROP_ constants give the property names for queries, with REF as
 * the entity name. Identity rests on the id alone: equals accepts any XfileTemplate with the same
 * non-null id, and hashCode caches a value built from the runtime class and the id until setId
 * clears it. Subclasses can prepare state in initialize, which both constructors call last.
 */
package com.briraria.xfile.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;
import com.briraria.xfile.model.XfileTemplateRule;
import com.briraria.xfile.model.XfileTemplateSet;

import java.io.Serializable;

/**
 * Template with its describing texts, the data definition bytes, the package it sits in, the rule
 * set it belongs to and its own rules.
 */
public abstract class BaseXfileTemplate extends BaseBO implements Serializable {

	public static String REF = "XfileTemplate";
	public static String PROP_NAME = "name";
	public static String PROP_NO1 = "no1";
	public static String PROP_SERIAL = "serial";
	public static String PROP_DESCRIPTION = "description";
	public static String PROP_FILE_NAME = "fileName";
	public static String PROP_FILE_TYPE = "fileType";
	public static String PROP_INFOPATH_ID = "infopathId";
	public static String PROP_PUBLISH_TIME = "publishTime";
	public static String PROP_EDITOR = "editor";
	public static String PROP_LAST_UPDATE_TIME = "lastUpdateTime";
	public static String PROP_DATADEF_CONTENT = "datadefContent";
	/**
	 * The property is called package although the field is templatePackage; queries must use this
	 * name, which matches getPackage and setPackage.
	 */
	public static String PROP_PACKAGE = "package";
	/**
	 * Names the single set link, not a collection.
	 */
	public static String PROP_XFILE_TEMPLATE_SETS = "xfileTemplateSets";
	public static String PROP_ID = "id";


	// constructors
	public BaseXfileTemplate () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseXfileTemplate (java.lang.String id) {
		// The id is set before initialize runs, so an override already sees it.
		this.setId(id);
		initialize();
	}

	/**
	 * Empty hook; subclasses override it to set defaults.
	 */
	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE means no cached hash; any other value is returned as is.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String name;
	private java.lang.String no1;
	private java.lang.String serial;
	private java.lang.String description;
	private java.lang.String fileName;
	private java.lang.String fileType;
	private java.lang.String infopathId;
	/**
	 * Times are kept as text; nothing here parses them.
	 */
	private java.lang.String publishTime;
	private java.lang.String editor;
	private java.lang.String lastUpdateTime;
	/**
	 * The array is stored and returned as given, so changes to it through either accessor change
	 * this template's content.
	 */
	private byte[] datadefContent;

	// many to one
	/**
	 * Property "package"; the field has another name because package is a Java keyword.
	 */
	private XfileTemplatePackage templatePackage;
	/**
	 * A single set despite the plural name (column template_set_id).
	 */
	private XfileTemplateSet xfileTemplateSets;

	// collections
	private java.util.Set<XfileTemplateRule> relations;


	/**
	 * Clears the cached hash so the next hashCode call uses the new id.
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.String getName () {
		return name;
	}

	public void setName (java.lang.String name) {
		this.name = name;
	}

	public java.lang.String getNo1 () {
		return no1;
	}

	public void setNo1 (java.lang.String no1) {
		this.no1 = no1;
	}

	public java.lang.String getSerial () {
		return serial;
	}

	public void setSerial (java.lang.String serial) {
		this.serial = serial;
	}

	public java.lang.String getDescription () {
		return description;
	}

	public void setDescription (java.lang.String description) {
		this.description = description;
	}

	public java.lang.String getFileName () {
		return fileName;
	}

	public void setFileName (java.lang.String fileName) {
		this.fileName = fileName;
	}

	public java.lang.String getFileType () {
		return fileType;
	}

	public void setFileType (java.lang.String fileType) {
		this.fileType = fileType;
	}

	public java.lang.String getInfopathId () {
		return infopathId;
	}

	public void setInfopathId (java.lang.String infopathId) {
		this.infopathId = infopathId;
	}

	public java.lang.String getPublishTime () {
		return publishTime;
	}

	public void setPublishTime (java.lang.String publishTime) {
		this.publishTime = publishTime;
	}

	public java.lang.String getEditor () {
		return editor;
	}

	public void setEditor (java.lang.String editor) {
		this.editor = editor;
	}

	public java.lang.String getLastUpdateTime () {
		return lastUpdateTime;
	}

	public void setLastUpdateTime (java.lang.String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public byte[] getDatadefContent () {
		return datadefContent;
	}

	public void setDatadefContent (byte[] datadefContent) {
		this.datadefContent = datadefContent;
	}

	public XfileTemplatePackage getPackage () {
		return templatePackage;
	}

	public void setPackage (XfileTemplatePackage templatePackage) {
		this.templatePackage = templatePackage;
	}

	public XfileTemplateSet getXfileTemplateSets () {
		return xfileTemplateSets;
	}

	public void setXfileTemplateSets (XfileTemplateSet xfileTemplateSets) {
		this.xfileTemplateSets = xfileTemplateSets;
	}

	/**
	 * May be null until setRelations or addTorelations assigns a set; callers that iterate must
	 * check for null.
	 */
	public java.util.Set<XfileTemplateRule> getRelations () {
		return relations;
	}

	public void setRelations (java.util.Set<XfileTemplateRule> relations) {
		this.relations = relations;
	}

	public void addTorelations (XfileTemplateRule xfileTemplateRule) {
		// Creates the set on first use, so adding works on a template whose relations were never
		// set; a rule equal to one already present is not added twice.
		if (null == getRelations()) setRelations(new java.util.HashSet<XfileTemplateRule>());
		getRelations().add(xfileTemplateRule);
	}


	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Accepts any XfileTemplate, so any subclass instance with the same id counts as equal.
		if (!(obj instanceof XfileTemplate)) return false;
		else {
			XfileTemplate xfileTemplate = (XfileTemplate) obj;
			// A null id on either side gives false.
			if (null == this.getId() || null == xfileTemplate.getId()) return false;
			else return (this.getId().equals(xfileTemplate.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// A null id yields the identity hash, not cached.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: an id of "7" hashes to 55, so the cached value is the hash of the
				// runtime class name plus ":55".
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	/**
	 * Adds nothing to BaseBO's string form.
	 */
	public String toString () {
		return super.toString();
	}


}
