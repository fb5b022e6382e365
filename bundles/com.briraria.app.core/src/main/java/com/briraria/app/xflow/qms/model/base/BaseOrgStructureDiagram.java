/*
 * Holds a diagram record made of a name, an owning QmsElement and two ordered lists: the OrgLine
 * entries and the ElementAndOrgsd entries. The add and remove methods each create their list
 * before acting on it when it is null, so after either call that list is non-null. These lists
 * keep insertion order and accept duplicates. Identity is by id, with a cached hash that setId
 * resets.
 */
package com.briraria.app.xflow.qms.model.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrgStructureDiagram extends
		com.briraria.app.common.bo.BaseBO implements Serializable {

	public static String REF = "OrgStructureDiagram";
	public static String PROP_NAME = "name";
	public static String PROP_QMSELEMENT = "qmselement";
	public static String PROP_ID = "id";

	// constructors
	public BaseOrgStructureDiagram() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseOrgStructureDiagram(java.lang.String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	/**
	 * Cached hashCode, where Integer.MIN_VALUE means "not computed yet". It is reset by setId.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String name;
	private com.briraria.app.xflow.qms.model.QmsElement qmselement;
	private java.util.List<com.briraria.app.xflow.qms.model.OrgLine> orgLines;
	private java.util.List<com.briraria.app.xflow.qms.model.ElementAndOrgsd> elementAndOrgsds;

	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public com.briraria.app.xflow.qms.model.QmsElement getQmselement() {
		return qmselement;
	}

	public void setQmselement(
			com.briraria.app.xflow.qms.model.QmsElement qmselement) {
		this.qmselement = qmselement;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes a caller makes to it change
	 * this object's state.
	 */
	public List<com.briraria.app.xflow.qms.model.OrgLine> getOrgLines() {
		return orgLines;
	}

	public void setOrgLines(
			List<com.briraria.app.xflow.qms.model.OrgLine> orgLines) {
		this.orgLines = orgLines;
	}

	/**
	 * Duplicates are kept: adding the same line twice stores it twice, and it then needs two
	 * removals.
	 */
	public void addToorgLines(com.briraria.app.xflow.qms.model.OrgLine orgLine) {
		if (null == getOrgLines()) {
			setOrgLines(new ArrayList<com.briraria.app.xflow.qms.model.OrgLine>());
		}
		getOrgLines().add(orgLine);
	}

	/**
	 * On a null list it first installs an empty ArrayList, so even a removal leaves the field
	 * non-null. List.remove drops only the first element equal to the argument under the
	 * argument's equals. With id-based equality like BaseOrgLine's, a line whose id is null
	 * matches nothing and stays in the list.
	 */
	public void removeToorgLines(
			com.briraria.app.xflow.qms.model.OrgLine orgLine) {
		if (null == getOrgLines()) {
			setOrgLines(new java.util.ArrayList<com.briraria.app.xflow.qms.model.OrgLine>());
		}
		getOrgLines().remove(orgLine);
	}

	public java.util.List<com.briraria.app.xflow.qms.model.ElementAndOrgsd> getElementAndOrgsds() {
		return elementAndOrgsds;
	}

	public void setElementAndOrgsds(
			java.util.List<com.briraria.app.xflow.qms.model.ElementAndOrgsd> elementAndOrgsds) {
		this.elementAndOrgsds = elementAndOrgsds;
	}

	public void addToelementAndOrgsds(
			com.briraria.app.xflow.qms.model.ElementAndOrgsd elementAndOrgsd) {
		if (null == getElementAndOrgsds()) {
			setElementAndOrgsds(new java.util.ArrayList<com.briraria.app.xflow.qms.model.ElementAndOrgsd>());
		}
		getElementAndOrgsds().add(elementAndOrgsd);
	}

	/**
	 * Same lazy creation and first-match removal as removeToorgLines, applied to the
	 * ElementAndOrgsd list.
	 */
	public void removeToelementAndOrgsds(
			com.briraria.app.xflow.qms.model.ElementAndOrgsd elementAndOrgsd) {
		if (null == getElementAndOrgsds()) {
			setElementAndOrgsds(new java.util.ArrayList<com.briraria.app.xflow.qms.model.ElementAndOrgsd>());
		}
		getElementAndOrgsds().remove(elementAndOrgsd);
	}

	/**
	 * Matches only OrgStructureDiagram instances with equal non-null ids; a diagram without an id
	 * equals nothing.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.OrgStructureDiagram))
			return false;
		else {
			com.briraria.app.xflow.qms.model.OrgStructureDiagram orgStructureDiagram = (com.briraria.app.xflow.qms.model.OrgStructureDiagram) obj;
			if (null == this.getId() || null == orgStructureDiagram.getId())
				return false;
			else
				return (this.getId().equals(orgStructureDiagram.getId()));
		}
	}

	/**
	 * Without an id, this returns the inherited hash uncached. With an id, it caches the hash of
	 * the runtime class name, a colon and the id's hash until setId runs.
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
