/*
 * Abstract base for the PostPosition entity: two strings, str1 and str2, and a many-to-one
 * WfTransition, with identity by id alone. equals accepts only PostPosition instances with equal
 * non-null ids. hashCode caches a value built from the runtime class name and the id, and setId
 * clears that cache so the next call recomputes.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;

import java.io.Serializable;

public abstract class BasePostPosition extends  BaseBO implements Serializable {

	public static String REF = "PostPosition";
	public static String PROP_ID = "id";
	public static String PROP_TRANSITION = "transition";
	public static String PROP_STR1 = "str1";
	public static String PROP_STR2 = "str2";


	//constructors
	public BasePostPosition () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePostPosition (String id) {
		// The id is set first, so an initialize override can read it.
		this.setId(id);
		initialize();
	}



	protected void initialize () {
	}



	/**
	 * Integer.MIN_VALUE marks the hash as not computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	private java.lang.String str1;
	private java.lang.String str2;
	// many to one
	private com.briraria.app.xflow.qms.model.WfTransition transition;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.String getStr1() {
		return str1;
	}

	public void setStr1(java.lang.String str1) {
		this.str1 = str1;
	}

	public java.lang.String getStr2() {
		return str2;
	}

	public void setStr2(java.lang.String str2) {
		this.str2 = str2;
	}

	public com.briraria.app.xflow.qms.model.WfTransition getTransition () {
		return transition;
	}

	public void setTransition (com.briraria.app.xflow.qms.model.WfTransition transition) {
		this.transition = transition;
	}

	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.PostPosition)) return false;
		else {
			com.briraria.app.xflow.qms.model.PostPosition postPosition = (com.briraria.app.xflow.qms.model.PostPosition) obj;
			// A null id on either side gives false, even when obj is this object.
			if (null == this.getId() || null == postPosition.getId()) return false;
			else return (this.getId().equals(postPosition.getId()));
		}
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id, the superclass hash is returned uncached, so giving the object an id
			// later changes its hash.
			if (null == this.getId()) return super.hashCode();
			else {
				// For a PostPosition with id "A" (hash 65), the hashed string is
				// "com.briraria.app.xflow.qms.model.PostPosition:65".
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
