/*
 * Base class for a signatory record with a name, an object name and a validation condition held as
 * plain strings. Identity uses the id-based pattern shared by these base classes: equals compares
 * non-null ids, and hashCode caches a value derived from the class name and the id. setId clears
 * that cache.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;

import java.io.Serializable;

public abstract class BaseSignatory  extends BaseBO implements Serializable {

	public static String REF = "Signatory";
	public static String PROP_NAME = "name";
	public static String PROP_VALIDATE_CONDITION = "validateCondition";
	public static String PROP_ID = "id";
	public static String PROP_OBJECT_NAME = "objectName";


	// constructors
	public BaseSignatory () {
		// initialize is an empty hook for subclasses; in the id constructor it runs after the id
		// is stored.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseSignatory (java.lang.String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash, reset to Integer.MIN_VALUE whenever the id changes.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String name;
	private java.lang.String objectName;
	private java.lang.String validateCondition;

	/**
	 * Set the unique identifier of this class
	 * @param id the new ID
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		// Needed because hashCode is derived from the id.
		this.hashCode = Integer.MIN_VALUE;
	}



	public java.lang.String getName () {
		return name;
	}

	public void setName (java.lang.String name) {
		this.name = name;
	}



	public java.lang.String getObjectName () {
		return objectName;
	}

	public void setObjectName (java.lang.String objectName) {
		this.objectName = objectName;
	}



	public java.lang.String getValidateCondition () {
		return validateCondition;
	}

	public void setValidateCondition (java.lang.String validateCondition) {
		this.validateCondition = validateCondition;
	}






	public boolean equals(Object obj) {
		if (null == obj) return false;
		// Only a Signatory with the same non-null id matches; with a null id on either side the
		// result is false.
		if (!(obj instanceof com.briraria.app.xflow.qms.model.Signatory)) return false;
		else {
			com.briraria.app.xflow.qms.model.Signatory signatory = (com.briraria.app.xflow.qms.model.Signatory) obj;
			if (null == this.getId() || null == signatory.getId()) return false;
			else return (this.getId().equals(signatory.getId()));
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id the result comes from BaseBO and is not cached.
			if (null == this.getId()) return super.hashCode();
			else {
				// Hashes the runtime class name joined to the id's hash by ":".
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public String toString() {
		return super.toString();
	}


}
