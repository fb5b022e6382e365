/*
 * Holds one named, ordered node that can reference a parent node of the same type and also hold a
 * set of child nodes. It also holds sets of single-document settings and document definitions. The
 * addTo methods create each HashSet on first use, so a fresh object has null collections until
 * something is added or a set is assigned. Identity follows the id alone, and setId clears the
 * cached hash so it is derived again from the new id.
 */
package com.briraria.app.xflow.qms.model.base;

import java.io.Serializable;

public abstract class BaseHierarchy extends com.briraria.app.common.bo.BaseBO
		implements Serializable {

	public static String REF = "Hierarchy";
	public static String PROP_NAME = "name";
	public static String PROP_ORDER_NUM = "orderNum";
	public static String PROP_PARENT_LAYER = "parentLayer";
	public static String PROP_ID = "id";

	// constructors
	public BaseHierarchy() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseHierarchy(java.lang.String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	/**
	 * Cached hashCode, where Integer.MIN_VALUE means "not computed". It is cleared by setId below.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.Integer orderNum;
	private java.lang.String name;
	private com.briraria.app.xflow.qms.model.Hierarchy parentLayer;
	/**
	 * These sets place each element by its hashCode at the moment it is added. An element whose
	 * hash changes afterwards, for example by gaining an id, may no longer be found by contains or
	 * remove.
	 */
	private java.util.Set<com.briraria.app.xflow.qms.model.Hierarchy> hierarchies;
	private java.util.Set<com.briraria.app.xflow.qms.model.SingleDocSetting> singleDocSettings;
	private java.util.Set<com.briraria.app.xflow.qms.model.DocumentDef> documentDefs;

	/**
	 * Clearing the cache makes the next hashCode call derive the value from the new id. If this
	 * object already sits in a hash set under its old hash, it stays filed under that old hash.
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(java.lang.Integer orderNum) {
		this.orderNum = orderNum;
	}

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public com.briraria.app.xflow.qms.model.Hierarchy getParentLayer() {
		return parentLayer;
	}

	/**
	 * Changes only this reference and leaves the parent's hierarchies set untouched. Callers must
	 * keep the parent link and the child set consistent themselves.
	 */
	public void setParentLayer(
			com.briraria.app.xflow.qms.model.Hierarchy parentLayer) {
		this.parentLayer = parentLayer;
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.Hierarchy> getHierarchies() {
		return hierarchies;
	}

	public void setHierarchies(
			java.util.Set<com.briraria.app.xflow.qms.model.Hierarchy> hierarchies) {
		this.hierarchies = hierarchies;
	}

	/**
	 * Creates a HashSet on first use. Adding an element that equals one already present leaves the
	 * set unchanged.
	 */
	public void addTohierarchies(
			com.briraria.app.xflow.qms.model.Hierarchy hierarchy) {
		if (null == getHierarchies())
			setHierarchies(new java.util.HashSet<com.briraria.app.xflow.qms.model.Hierarchy>());
		getHierarchies().add(hierarchy);
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.SingleDocSetting> getSingleDocSettings() {
		return singleDocSettings;
	}

	public void setSingleDocSettings(
			java.util.Set<com.briraria.app.xflow.qms.model.SingleDocSetting> singleDocSettings) {
		this.singleDocSettings = singleDocSettings;
	}

	public void addTosingleDocSettings(
			com.briraria.app.xflow.qms.model.SingleDocSetting singleDocSetting) {
		if (null == getSingleDocSettings())
			setSingleDocSettings(new java.util.HashSet<com.briraria.app.xflow.qms.model.SingleDocSetting>());
		getSingleDocSettings().add(singleDocSetting);
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.DocumentDef> getDocumentDefs() {
		return documentDefs;
	}

	public void setDocumentDefs(
			java.util.Set<com.briraria.app.xflow.qms.model.DocumentDef> documentDefs) {
		this.documentDefs = documentDefs;
	}

	public void addTodocumentDefs(
			com.briraria.app.xflow.qms.model.DocumentDef documentDef) {
		if (null == getDocumentDefs())
			setDocumentDefs(new java.util.HashSet<com.briraria.app.xflow.qms.model.DocumentDef>());
		getDocumentDefs().add(documentDef);
	}

	/**
	 * Matches only Hierarchy instances with equal non-null ids. If either id is null the result is
	 * false, so nodes that have not been saved never match each other.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.Hierarchy))
			return false;
		else {
			com.briraria.app.xflow.qms.model.Hierarchy hierarchy = (com.briraria.app.xflow.qms.model.Hierarchy) obj;
			if (null == this.getId() || null == hierarchy.getId())
				return false;
			else
				return (this.getId().equals(hierarchy.getId()));
		}
	}

	/**
	 * Without an id, this falls back to the inherited hash and caches nothing. Otherwise it hashes
	 * the runtime class name, a colon and the id's hash. For id "A" that string is the class name
	 * followed by ":65", and its hash is cached until setId runs again.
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

}
