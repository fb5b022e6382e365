/*
 * Base class for a positioned note: text content, a box given by x, y, width and height, the
 * owning WfProcedure and a set of AnchorNote objects. The anchor set is created on first add.
 * Identity follows the id-based pattern shared by these base classes: equals compares ids, and
 * hashCode is cached until setId clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.AnchorNote;
import com.briraria.app.xflow.qms.model.WfProcedure;

import java.io.Serializable;

public abstract class BaseQmsNote  extends BaseBO implements Serializable {

	public static String REF = "QmsNote";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";
	public static String PROP_PROCEDURE = "procedure";
	public static String PROP_WIDTH = "width";
	public static String PROP_Y = "y";
	public static String PROP_CONTENT = "content";
	public static String PROP_X = "x";


	// constructors
	public BaseQmsNote () {
		// initialize is an empty hook for subclasses; the id constructor calls it after storing
		// the id.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsNote (java.lang.String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash; Integer.MIN_VALUE marks it as not computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String content;
	/**
	 * Geometry is held in boxed Integers, so any of the four can be null when the note has no
	 * position or size yet.
	 */
	private java.lang.Integer width;
	private java.lang.Integer height;
	private java.lang.Integer x;
	private java.lang.Integer y;

	private WfProcedure procedure;

	// collections
	private java.util.Set<AnchorNote> anchorNotes;



	/**
	 * Set the unique identifier of this class
	 * @param id the new ID
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		// Clears the cached hash so the next hashCode call uses the new id.
		this.hashCode = Integer.MIN_VALUE;
	}



	public java.lang.String getContent () {
		return content;
	}

	public void setContent (java.lang.String content) {
		this.content = content;
	}



	public java.lang.Integer getWidth () {
		return width;
	}

	public void setWidth (java.lang.Integer width) {
		this.width = width;
	}



	public java.lang.Integer getHeight () {
		return height;
	}

	public void setHeight (java.lang.Integer height) {
		this.height = height;
	}



	public java.lang.Integer getX () {
		return x;
	}

	public void setX (java.lang.Integer x) {
		this.x = x;
	}



	public java.lang.Integer getY () {
		return y;
	}

	public void setY (java.lang.Integer y) {
		this.y = y;
	}



	public com.briraria.app.xflow.qms.model.WfProcedure getProcedure () {
		return procedure;
	}

	public void setProcedure (com.briraria.app.xflow.qms.model.WfProcedure wfProcedure) {
		this.procedure = wfProcedure;
	}



	public java.util.Set<AnchorNote> getAnchorNotes () {
		return anchorNotes;
	}

	public void setAnchorNotes (java.util.Set<AnchorNote> anchorNotes) {
		this.anchorNotes = anchorNotes;
	}


	public void addToanchorNotes (com.briraria.app.xflow.qms.model.AnchorNote anchorNote) {
		// Creates a HashSet on first use, so anchors are deduplicated by their equals and
		// hashCode.
		if (null == getAnchorNotes()) setAnchorNotes(new java.util.HashSet<AnchorNote>());
		getAnchorNotes().add(anchorNote);
	}




	public boolean equals(Object obj) {
		if (null == obj) return false;
		// Equality needs a QmsNote with an equal, non-null id; two notes without ids are never
		// equal.
		if (!(obj instanceof com.briraria.app.xflow.qms.model.QmsNote)) return false;
		else {
			com.briraria.app.xflow.qms.model.QmsNote qmsNote = (com.briraria.app.xflow.qms.model.QmsNote) obj;
			if (null == this.getId() || null == qmsNote.getId()) return false;
			else return (this.getId().equals(qmsNote.getId()));
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id the result comes from BaseBO uncached, so the value changes once an id is
			// set.
			if (null == this.getId()) return super.hashCode();
			else {
				// Combines the runtime class name with the id's hash before hashing again.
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
