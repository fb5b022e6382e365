/*
 * Models a workflow transition: an edge from a source QmsActivity to a target QmsActivity. It
 * carries drawing bounds (x, y, width, height), condition, description and accessible strings, and
 * sets of post positions and anchor notes. Identity comes from the id in BaseBO. With ids on both
 * sides, equals compares them; otherwise it falls back to object identity. hashCode follows the
 * same split: without an id it returns the identity hash, and with one it caches a hash of the
 * runtime class name and the id's hash, which setId clears.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.QmsActivity;

import java.io.Serializable;

public abstract class BaseWfTransition extends BaseBO implements Serializable {

	/**
	 * Entity name and property-name strings that match the field names below.
	 */
	public static String REF = "WfTransition";
	public static String PROP_SOURCE = "source";
	public static String PROP_TARGET = "target";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";
	public static String PROP_WIDTH = "width";
	public static String PROP_Y = "y";
	public static String PROP_X = "x";


	public BaseWfTransition () {
		initialize();
	}

	/**
	 * The id is set first so initialize can use it.
	 */
	public BaseWfTransition (java.lang.String id) {
		this.setId(id);
		initialize();
	}



	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE means no hash is cached.
	 */
	private int hashCode = Integer.MIN_VALUE;

	/**
	 * Clears the cache because hashCode derives from the id. An object placed in a HashSet before
	 * its id is set gets a different hash afterwards.
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}


	/**
	 * Integer bounds stay null until set.
	 */
	private java.lang.Integer width;
	private java.lang.Integer height;
	private java.lang.Integer x;
	private java.lang.Integer y;
	private java.lang.String condition;
	private java.lang.String description;
	private java.lang.String accessible;
	/**
	 * Source and target are plain references; neither takes part in equality or hashing.
	 */
	private QmsActivity source;
	private QmsActivity target;

	/**
	 * Both collections are Sets, so duplicate entries are dropped by the elements' own equals and
	 * hashCode.
	 */
	private java.util.Set<com.briraria.app.xflow.qms.model.PostPosition> postPositions;
	private java.util.Set<com.briraria.app.xflow.qms.model.AnchorNote> anchorNotes;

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

	public QmsActivity getSource() {
		return source;
	}

	public void setSource(QmsActivity source) {
		this.source = source;
	}

	public QmsActivity getTarget() {
		return target;
	}

	public void setTarget(QmsActivity target) {
		this.target = target;
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.PostPosition> getPostPositions() {
		return postPositions;
	}

	public void setPostPositions(java.util.Set<com.briraria.app.xflow.qms.model.PostPosition> postPositions) {
		this.postPositions = postPositions;
	}

	/**
	 * Creates an empty HashSet through the setter when none is present, then adds the post
	 * position.
	 */
	public void addTopostPositions(com.briraria.app.xflow.qms.model.PostPosition postPosition) {
		if (null == getPostPositions()) setPostPositions(new java.util.HashSet<com.briraria.app.xflow.qms.model.PostPosition>());
		getPostPositions().add(postPosition);
	}
	public java.util.Set<com.briraria.app.xflow.qms.model.AnchorNote> getAnchorNotes() {
		return anchorNotes;
	}

	public void setAnchorNotes(java.util.Set<com.briraria.app.xflow.qms.model.AnchorNote> anchorNotes) {
		this.anchorNotes = anchorNotes;
	}

	/**
	 * Same lazy creation as for post positions, so a new transition accepts notes without a prior
	 * setAnchorNotes call.
	 */
	public void addToanchorNotes(com.briraria.app.xflow.qms.model.AnchorNote anchorNote) {
		if (null == getAnchorNotes()) setAnchorNotes(new java.util.HashSet<com.briraria.app.xflow.qms.model.AnchorNote>());
		getAnchorNotes().add(anchorNote);
	}

	public String toString () {
		return super.toString();
	}


	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.WfTransition)) return false;
		else {
			com.briraria.app.xflow.qms.model.WfTransition wfTransition = (com.briraria.app.xflow.qms.model.WfTransition) obj;
			// With a null id on either side only the same object is equal.
			if (null == this.getId() || null == wfTransition.getId()) return this == obj;
			else return (this.getId().equals(wfTransition.getId()));
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The identity hash here matches equals, which compares by identity when an id is
			// missing. The value is not cached, so a later id takes effect.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id hash 97 gives "<runtime class name>:97", and that string's hash is
				// cached until setId is called.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	/**
	 * condition, description and accessible are plain strings outside equality and hashing.
	 */
	public java.lang.String getCondition() {
		return condition;
	}

	public void setCondition(java.lang.String condition) {
		this.condition = condition;
	}

	public java.lang.String getDescription() {
		return description;
	}

	public void setDescription(java.lang.String description) {
		this.description = description;
	}

	public java.lang.String getAccessible() {
		return accessible;
	}

	public void setAccessible(java.lang.String accessible) {
		this.accessible = accessible;
	}
}
