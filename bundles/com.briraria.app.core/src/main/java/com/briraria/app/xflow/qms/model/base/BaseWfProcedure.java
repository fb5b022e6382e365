/*
 * Describes a workflow procedure: its name, position and size (x, y, width, height), order within
 * a Document, chapter, several boolean flags, and three child collections of actors, phases and
 * notes. Equality and hashing use only the id from BaseBO. hashCode caches the hash of the runtime
 * class name joined with the id's hash, and setId clears that cache. The add and remove helpers
 * for each collection create an empty collection when none is set, so callers can add to a fresh
 * object without setting a collection first.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Document;

import java.io.Serializable;

public abstract class BaseWfProcedure extends BaseBO implements Serializable {

	/**
	 * Entity name and property-name strings that match the field names below.
	 */
	public static String REF = "WfProcedure";
	public static String PROP_NAME = "name";
	public static String PROP_DOCUMENT = "document";
	public static String PROP_CHAPTER = "chapter";
	public static String PROP_QMS = "qms";
	public static String PROP_HEIGHT = "height";
	public static String PROP_INNER_PROCEDURE = "innerProcedure";
	public static String PROP_ID = "id";
	public static String PROP_WIDTH = "width";
	public static String PROP_Y = "y";
	public static String PROP_X = "x";
	public static String PROP_ORDER_IN_DOC = "orderInDoc";
	public static String PROP_PERFECT = "perfect";
	public static String PROP_PUBPROC = "pubproc";


	public BaseWfProcedure () {
		initialize();
	}

	/**
	 * The id is set before initialize, so an initialize override can rely on it.
	 */
	public BaseWfProcedure (java.lang.String id) {
		this.setId(id);
		initialize();
	}



	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE means no hash is cached; only setId resets it, because no other field
	 * feeds hashCode.
	 */
	private int hashCode = Integer.MIN_VALUE;

	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}


	private java.lang.String innerProcedure;
	/**
	 * The size, position and order fields are Integer objects, so they can be null when unset,
	 * unlike the boolean flags.
	 */
	private java.lang.Integer width;
	private java.lang.Integer height;
	private java.lang.Integer x;
	private java.lang.Integer y;
	private boolean qms;
	private java.lang.Integer orderInDoc;
	private java.lang.String name;
	/**
	 * Explicit false matches the default for primitives.
	 */
	private boolean childProcedure = false;
	private boolean perfect = false;
	private boolean pubproc = false;
	private Document document;
	private String chapter;

	public boolean isPubproc() {
		return pubproc;
	}

	public void setPubproc(boolean pubproc) {
		this.pubproc = pubproc;
	}

	public String getChapter() {
		return chapter;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	/**
	 * Actors are kept in a List, so their order is kept and duplicates are allowed. Phases and
	 * notes are kept in Sets, so duplicates are dropped by the elements' own equals and hashCode.
	 */
	private java.util.List<com.briraria.app.xflow.qms.model.QmsActor> qmsActors;
	private java.util.Set<com.briraria.app.xflow.qms.model.QmsPhase> qmsPhases;
	private java.util.Set<com.briraria.app.xflow.qms.model.QmsNote> qmsNotes;

	/**
	 * Returns the String field innerProcedure as it stands.
	 */
	public java.lang.String isInnerProcedure() {
		return innerProcedure;
	}

	public void setInnerProcedure(java.lang.String innerProcedure) {
		this.innerProcedure = innerProcedure;
	}

	public java.lang.Integer getWidth() {
		return width;
	}

	public void setWidth(java.lang.Integer width) {
		this.width = width;
	}

	public boolean isPerfect() {
		return perfect;
	}

	public void setPerfect(boolean perfect) {
		this.perfect = perfect;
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

	public boolean isQms() {
		return qms;
	}

	public void setQms(boolean qms) {
		this.qms = qms;
	}

	public java.lang.Integer getOrderInDoc() {
		return orderInDoc;
	}

	public void setOrderInDoc(java.lang.Integer orderInDoc) {
		this.orderInDoc = orderInDoc;
	}

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public java.util.List<com.briraria.app.xflow.qms.model.QmsActor> getQmsActors() {
		return qmsActors;
	}

	public void setQmsActors(java.util.List<com.briraria.app.xflow.qms.model.QmsActor> qmsActors) {
		this.qmsActors = qmsActors;
	}

	/**
	 * A null list is replaced by a new ArrayList through the setter, and then the actor is
	 * appended.
	 */
	public void addToqmsActors(com.briraria.app.xflow.qms.model.QmsActor qmsActor) {
		if (null == getQmsActors()) setQmsActors(new java.util.ArrayList<com.briraria.app.xflow.qms.model.QmsActor>());
		getQmsActors().add(qmsActor);
	}

	/**
	 * Removing from an unset list first installs an empty ArrayList, so after the call
	 * getQmsActors returns a non-null list.
	 */
	public void removeToqmsActors(com.briraria.app.xflow.qms.model.QmsActor qmsActor){
		if (null == getQmsActors()) setQmsActors(new java.util.ArrayList<com.briraria.app.xflow.qms.model.QmsActor>());
		getQmsActors().remove(qmsActor);
	}
	public java.util.Set<com.briraria.app.xflow.qms.model.QmsPhase> getQmsPhases() {
		return qmsPhases;
	}

	public void setQmsPhases(java.util.Set<com.briraria.app.xflow.qms.model.QmsPhase> qmsPhases) {
		this.qmsPhases = qmsPhases;
	}

	/**
	 * The lazily created HashSet keeps one copy of each phase. With id-based equality, two phases
	 * with the same id count as one.
	 */
	public void addToqmsPhases(com.briraria.app.xflow.qms.model.QmsPhase qmsPhase) {
		if (null == getQmsPhases()) setQmsPhases(new java.util.HashSet<com.briraria.app.xflow.qms.model.QmsPhase>());
		getQmsPhases().add(qmsPhase);
	}

	/**
	 * As with actors, this leaves a non-null empty set behind when none was set before.
	 */
	public void removeToqmsPhases(com.briraria.app.xflow.qms.model.QmsPhase qmsPhase){
		if (null == getQmsPhases()) setQmsPhases(new java.util.HashSet<com.briraria.app.xflow.qms.model.QmsPhase>());
		getQmsPhases().remove(qmsPhase);
	}
	public java.util.Set<com.briraria.app.xflow.qms.model.QmsNote> getQmsNotes() {
		return qmsNotes;
	}

	public void setQmsNotes(java.util.Set<com.briraria.app.xflow.qms.model.QmsNote> qmsNotes) {
		this.qmsNotes = qmsNotes;
	}

	/**
	 * The set is created on first use; adding a note that is already present leaves the set
	 * unchanged.
	 */
	public void addToqmsNotes(com.briraria.app.xflow.qms.model.QmsNote qmsNote) {
		if (null == getQmsNotes()) setQmsNotes(new java.util.HashSet<com.briraria.app.xflow.qms.model.QmsNote>());
		getQmsNotes().add(qmsNote);
	}

	public void removeToqmsNotes(com.briraria.app.xflow.qms.model.QmsNote qmsNote){
		if (null == getQmsNotes()) setQmsNotes(new java.util.HashSet<com.briraria.app.xflow.qms.model.QmsNote>());
		getQmsNotes().remove(qmsNote);
	}

	public String toString () {
		return super.toString();
	}


	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.WfProcedure)) return false;
		else {
			com.briraria.app.xflow.qms.model.WfProcedure wfProcedure = (com.briraria.app.xflow.qms.model.WfProcedure) obj;
			// A procedure without an id never equals anything, itself included.
			if (null == this.getId() || null == wfProcedure.getId()) return false;
			else return (this.getId().equals(wfProcedure.getId()));
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Without an id, the identity hash is returned and not cached.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id hash 97 gives "<runtime class name>:97", whose hash is stored until
				// the next setId.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	/**
	 * childProcedure is a plain flag and is not part of equality or hashing.
	 */
	public boolean isChildProcedure() {
		return childProcedure;
	}

	public void setChildProcedure(boolean childProcedure) {
		this.childProcedure = childProcedure;
	}
}
