/*
 * Holds one swimlane: its name and description, position and size, an index, a sys flag, the
 * candidate or element that acts in it, its procedure and an ordered list of activities. Getters
 * and setters store values as given, and the activity list is created on the first add or remove.
 * Identity rests on the id alone, with equals comparing ids and hashCode caching a value built
 * from the runtime class name and the id until setId clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;

import java.io.Serializable;

/**
 * Base of the QmsActor entity, a swimlane of a procedure. It holds the lane geometry, the
 * element or candidate that acts, and the ordered list of activities. Equality and hashing use
 * the id only.
 */
public abstract class BaseQmsActor extends BaseBO implements Serializable {

	/**
	 * Property names as strings matching the fields below; REF is the entity name.
	 */
	public static String REF = "QmsActor";
	public static String PROP_NAME = "name";
	public static String PROP_DESCRIPTION = "description";
	public static String PROP_SYS = "sys";
	public static String PROP_IDX = "idx";
	public static String PROP_HEIGHT = "height";
	public static String PROP_WIDTH = "width";
	public static String PROP_Y = "y";
	public static String PROP_X = "x";
	public static String PROP_CANDIDATE = "candidate";
	public static String PROP_QMS_ELEMENT = "qmsElement";
	public static String PROP_PROCEDURE = "procedure";
	public static String PROP_ID = "id";


	// constructors
	public BaseQmsActor () {
		// Both constructors end by calling the empty initialize hook.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsActor (String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash; Integer.MIN_VALUE means not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String name;
	private String description;
	/**
	 * Geometry is held as Integer, so each coordinate or size can be null when unset.
	 */
	private Integer x;
	private Integer y;
	private Integer width;
	private Integer height;
	/**
	 * Position of the lane in its procedure's actor list.
	 */
	private Integer idx;
	/**
	 * Primitive flag, false until set.
	 */
	private boolean sys;

	// many to one
	private Candidate candidate;
	private QmsElement qmsElement;
	/**
	 * Candidate and qmsElement are separate fields; nothing here makes them exclusive or requires
	 * either one.
	 */
	private WfProcedure procedure;

	// collections
	private java.util.List<QmsActivity> qmsActivities;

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

	public String getDescription () {
		return description;
	}

	public void setDescription (String description) {
		this.description = description;
	}

	public Integer getX () {
		return x;
	}

	public void setX (Integer x) {
		this.x = x;
	}

	public Integer getY () {
		return y;
	}

	public void setY (Integer y) {
		this.y = y;
	}

	public Integer getWidth () {
		return width;
	}

	public void setWidth (Integer width) {
		this.width = width;
	}

	public Integer getHeight () {
		return height;
	}

	public void setHeight (Integer height) {
		this.height = height;
	}

	public Integer getIdx () {
		return idx;
	}

	public void setIdx (Integer idx) {
		this.idx = idx;
	}

	public boolean isSys () {
		return sys;
	}

	public void setSys (boolean sys) {
		this.sys = sys;
	}

	public Candidate getCandidate () {
		return candidate;
	}

	public void setCandidate (Candidate candidate) {
		this.candidate = candidate;
	}

	public QmsElement getQmsElement () {
		return qmsElement;
	}

	public void setQmsElement (QmsElement qmsElement) {
		this.qmsElement = qmsElement;
	}

	public WfProcedure getProcedure () {
		return procedure;
	}

	public void setProcedure (WfProcedure procedure) {
		this.procedure = procedure;
	}

	public java.util.List<QmsActivity> getQmsActivities () {
		return qmsActivities;
	}

	public void setQmsActivities (java.util.List<QmsActivity> qmsActivities) {
		this.qmsActivities = qmsActivities;
	}

	public void addToqmsActivities (QmsActivity qmsActivity) {
		// A list keeps the order in which activities are added and accepts duplicates.
		if (null == getQmsActivities()) setQmsActivities(new java.util.ArrayList<QmsActivity>());
		getQmsActivities().add(qmsActivity);
	}

	public void removeToqmsActivities (QmsActivity qmsActivity) {
		if (null == getQmsActivities()) setQmsActivities(new java.util.ArrayList<QmsActivity>());
		// Removes the first element equal by QmsActivity.equals, if there is one.
		getQmsActivities().remove(qmsActivity);
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof QmsActor)) return false;
		else {
			QmsActor qmsActor = (QmsActor) obj;
			// Both ids must be non-null for two actors to be equal.
			if (null == this.getId() || null == qmsActor.getId()) return false;
			else return (this.getId().equals(qmsActor.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// No id yet: the superclass hash is returned and nothing is cached.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id "7" has String hash 55, so hashStr is the runtime class name
				// followed by ":55".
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
