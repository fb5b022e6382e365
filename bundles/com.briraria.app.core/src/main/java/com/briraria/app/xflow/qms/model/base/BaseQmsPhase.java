/*
 * Abstract persistent base of a procedure phase: a name and a many-to-one link to its WfProcedure,
 * with identity resting only on the id. equals compares ids against any QmsPhase, and hashCode
 * caches a value built from the runtime class and the id until setId clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.QmsPhase;
import com.briraria.app.xflow.qms.model.WfProcedure;

import java.io.Serializable;

/**
 * A named phase of a procedure. Only the name and the owning procedure are kept.
 */
public abstract class BaseQmsPhase extends BaseBO implements Serializable {

	public static String REF = "QmsPhase";
	public static String PROP_NAME = "name";
	public static String PROP_PROCEDURE = "procedure";
	public static String PROP_ID = "id";


	// constructors
	public BaseQmsPhase () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsPhase (String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; any other value is the cached result.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String name;

	// many to one
	private WfProcedure procedure;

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

	public WfProcedure getProcedure () {
		return procedure;
	}

	public void setProcedure (WfProcedure procedure) {
		this.procedure = procedure;
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof QmsPhase)) return false;
		else {
			QmsPhase qmsPhase = (QmsPhase) obj;
			// A null id on either side gives false, even when obj is this same object.
			if (null == this.getId() || null == qmsPhase.getId()) return false;
			else return (this.getId().equals(qmsPhase.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: an id of "a1" has hash 3056, so the string hashed is the class name
				// followed by ":3056".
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
