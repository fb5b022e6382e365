/*
 * Stores one document setting: a kind string, five boolean flags and a link to a Hierarchy, with
 * the id held by BaseBO. Only the id drives equality and hashing. equals needs a SingleDocSetting
 * with an equal non-null id on both sides, and hashCode caches a hash built from the runtime class
 * name and the id's hash. setId clears that cache, while the other setters leave it, since none of
 * their fields feed the hash.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Hierarchy;

import java.io.Serializable;

public abstract class BaseSingleDocSetting extends BaseBO implements Serializable {

	/**
	 * Entity name and property-name strings that match the field names below, one for each stored
	 * field plus the id.
	 */
	public static String REF = "SingleDocSetting";
	public static String PROP_LINK = "link";
	public static String PROP_SINGLE_POSITION = "singlePosition";
	public static String PROP_SINGLE_DEPT = "singleDept";
	public static String PROP_ORGANIZATION = "organization";
	public static String PROP_ID = "id";
	public static String PROP_SINGLE_ORG = "singleOrg";
	public static String PROP_SINGLE = "single";
	public static String PROP_KIND = "kind";


	public BaseSingleDocSetting () {
		initialize();
	}

	/**
	 * The id is assigned before initialize, so a subclass hook sees it.
	 */
	public BaseSingleDocSetting (java.lang.String id) {
		this.setId(id);
		initialize();
	}



	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE is the "not computed" marker for the cached hash.
	 */
	private int hashCode = Integer.MIN_VALUE;

	/**
	 * Clearing the cache here keeps hashCode in step with the id it hashes.
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}


	private java.lang.String kind;
	/**
	 * The flags are primitives, so they start as false and can never be null.
	 */
	private boolean single;
	private boolean organization;
	private boolean singleOrg;
	private boolean singleDept;
	private boolean singlePosition;
	private Hierarchy link;

	public java.lang.String getKind() {
		return kind;
	}

	public void setKind(java.lang.String kind) {
		this.kind = kind;
	}

	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public boolean isOrganization() {
		return organization;
	}

	public void setOrganization(boolean organization) {
		this.organization = organization;
	}

	public boolean isSingleOrg() {
		return singleOrg;
	}

	public void setSingleOrg(boolean singleOrg) {
		this.singleOrg = singleOrg;
	}

	public boolean isSingleDept() {
		return singleDept;
	}

	public void setSingleDept(boolean singleDept) {
		this.singleDept = singleDept;
	}

	public boolean isSinglePosition() {
		return singlePosition;
	}

	public void setSinglePosition(boolean singlePosition) {
		this.singlePosition = singlePosition;
	}

	public Hierarchy getLink() {
		return link;
	}

	public void setLink(Hierarchy link) {
		this.link = link;
	}

	public String toString () {
		return super.toString();
	}


	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.SingleDocSetting)) return false;
		else {
			com.briraria.app.xflow.qms.model.SingleDocSetting singleDocSetting = (com.briraria.app.xflow.qms.model.SingleDocSetting) obj;
			// A null id on either side gives false, so an unsaved setting never equals another
			// object, itself included.
			if (null == this.getId() || null == singleDocSetting.getId()) return false;
			else return (this.getId().equals(singleDocSetting.getId()));
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id, the inherited identity hash is returned and not cached, so a later setId
			// still takes effect.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: an id whose hash is 97 builds "<runtime class name>:97", and that
				// string's hash is cached until setId is called again.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


}
