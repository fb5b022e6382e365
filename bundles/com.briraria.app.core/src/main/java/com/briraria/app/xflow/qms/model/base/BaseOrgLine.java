/*
 * Holds one line of an org structure diagram. The line joins a source and a target
 * ElementAndOrgsd, belongs to an OrgStructureDiagram through orgsd, and stores integer x, y, width
 * and height values. Identity is by id only, with a cached hash that setId resets.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.xflow.qms.model.ElementAndOrgsd;

import java.io.Serializable;

public abstract class BaseOrgLine extends com.briraria.app.common.bo.BaseBO
		implements Serializable {

	public static String REF = "OrgLine";
	public static String PROP_SOURCE = "source";
	public static String PROP_TARGET = "target";
	public static String PROP_ORGSD = "orgsd";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";
	public static String PROP_WIDTH = "width";
	public static String PROP_Y = "y";
	public static String PROP_X = "x";

	// constructors
	public BaseOrgLine() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseOrgLine(java.lang.String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.Integer width;
	private java.lang.Integer height;
	private java.lang.Integer x;
	private java.lang.Integer y;
	private ElementAndOrgsd source;
	private com.briraria.app.xflow.qms.model.OrgStructureDiagram orgsd;
	private ElementAndOrgsd target;

	/**
	 * Clears the cached hash so the next hashCode call uses the new id.
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.Integer getWidth() {
		return width;
	}

	public void setWidth(java.lang.Integer width) {
		this.width = width;
	}

	public java.lang.Integer getHeight() {
		return height;
	}

	public void setHeight(java.lang.Integer height) {
		this.height = height;
	}

	public java.lang.Integer getX() {
		return x;
	}

	public void setX(java.lang.Integer x) {
		this.x = x;
	}

	public java.lang.Integer getY() {
		return y;
	}

	public void setY(java.lang.Integer y) {
		this.y = y;
	}

	public com.briraria.app.xflow.qms.model.OrgStructureDiagram getOrgsd() {
		return orgsd;
	}

	/**
	 * Sets only this side of the link. The diagram's own list of lines is left unchanged, so
	 * callers must add the line there separately.
	 */
	public void setOrgsd(
			com.briraria.app.xflow.qms.model.OrgStructureDiagram orgsd) {
		this.orgsd = orgsd;
	}

	/**
	 * Matches only OrgLine instances, and compares them by non-null id. A line without an id never
	 * equals anything, which matters when it is removed from a list by equals.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.OrgLine))
			return false;
		else {
			com.briraria.app.xflow.qms.model.OrgLine orgLine = (com.briraria.app.xflow.qms.model.OrgLine) obj;
			if (null == this.getId() || null == orgLine.getId())
				return false;
			else
				return (this.getId().equals(orgLine.getId()));
		}
	}

	public ElementAndOrgsd getSource() {
		return source;
	}

	public void setSource(ElementAndOrgsd source) {
		this.source = source;
	}

	public ElementAndOrgsd getTarget() {
		return target;
	}

	public void setTarget(ElementAndOrgsd target) {
		this.target = target;
	}

	/**
	 * Without an id, this returns the inherited hash and caches nothing. Otherwise it caches the
	 * hash of the runtime class name plus ":" plus the id's hash; for id "A" that suffix is ":65".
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
