/*
 * Holds a signatory's name, object name and validation condition as strings, alongside the id kept
 * by BaseBO. Identity rests on the id alone: equals compares ids, and hashCode hashes the runtime
 * class name with the id's hash. That hash is cached until setId clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;

import java.io.Serializable;

public abstract class BaseSignatory extends BaseBO implements Serializable {

	/**
	 * Entity name and property-name strings that match the fields below.
	 */
	public static String REF = "Signatory";
	public static String PROP_NAME = "name";
	public static String PROP_VALIDATE_CONDITION = "validateCondition";
	public static String PROP_ID = "id";
	public static String PROP_OBJECT_NAME = "objectName";


	public BaseSignatory () {
		initialize();
	}

	public BaseSignatory (java.lang.String id) {
		this.setId(id);
		initialize();
	}



	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	/**
	 * Overrides the inherited setter only to clear the cached hash, because the hash is derived
	 * from the id.
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}


	/**
	 * These fields are not part of equals or hashCode, so their setters leave the cached hash
	 * alone.
	 */
	private java.lang.String name;
	private java.lang.String objectName;
	private java.lang.String validateCondition;

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public java.lang.String getObjectName() {
		return objectName;
	}

	public void setObjectName(java.lang.String objectName) {
		this.objectName = objectName;
	}

	public java.lang.String getValidateCondition() {
		return validateCondition;
	}

	public void setValidateCondition(java.lang.String validateCondition) {
		this.validateCondition = validateCondition;
	}

	public String toString () {
		return super.toString();
	}


	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.Signatory)) return false;
		else {
			com.briraria.app.xflow.qms.model.Signatory signatory = (com.briraria.app.xflow.qms.model.Signatory) obj;
			// Two signatories that both lack an id are never equal.
			if (null == this.getId() || null == signatory.getId()) return false;
			else return (this.getId().equals(signatory.getId()));
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id "a" has hash 97, giving "<runtime class name>:97" to hash, so two
				// different subclasses with the same id hash differently.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


}
