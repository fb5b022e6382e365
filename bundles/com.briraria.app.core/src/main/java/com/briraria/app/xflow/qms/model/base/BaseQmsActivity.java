/*
 * Abstract base for the QmsActivity entity. It holds position and size, a numeric type, a name,
 * handling object and action strings, a template, an index and a document info id. It also holds
 * start settings, a procedure-activity flag, and links to a WfApplication, QmsActor, WfProcedure
 * and XfileTemplateAccess. Seven collections of related entities each have add and remove helpers
 * that create an empty set on first use: HashSets for timers, anchor notes and both transition
 * sets, and TreeSets for linked chapters, linked paragraphs and field privileges. Equal ids make
 * equal objects, and the hash is cached per id.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.product.Module;
import com.briraria.app.xflow.qms.model.product.Product;

import java.io.Serializable;

public abstract class BaseQmsActivity extends  BaseBO  implements Serializable {

	/**
	 * Property names as strings. Fields such as name, template, idx and the start settings have no
	 * constant here.
	 */
	public static String REF = "QmsActivity";
	public static String PROP_ACTOR = "actor";
	public static String PROP_TYPE = "type";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";
	public static String PROP_WIDTH = "width";
	public static String PROP_Y = "y";
	public static String PROP_X = "x";
	public static String PROP_WFAPPLICATION = "wfApplication";


	//constructors
	public BaseQmsActivity () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsActivity (String id) {
		// Setting the id before initialize lets an override read it.
		this.setId(id);
		initialize();
	}



	/**
	 * An empty hook that both constructors call last. An override runs before any subclass field
	 * initializers, so it must not rely on them.
	 */
	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE means the hash has not been computed. setId puts it back.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.Integer width = -1;
	/**
	 * Like width above, height starts at -1 rather than null, so an activity whose size was never
	 * set reads -1. x, y, type and idx start null.
	 */
	private java.lang.Integer height = -1;
	private java.lang.Integer x;
	private java.lang.Integer y;
	private java.lang.Integer type;
	private java.lang.String name;
	private java.lang.String handleObject;
	private java.lang.String handleAction;
	private int startForm;
	private Product startProduct;
	private Module startModule; 
	private String startMenuName;
	
	private java.lang.String template;
	private java.lang.Integer idx;
	private java.lang.String documentInfoId;
	// many to one
	private com.briraria.app.xflow.qms.model.product.WfApplication wfApplication;
	private com.briraria.app.xflow.qms.model.QmsActor actor;
	private com.briraria.app.xflow.qms.model.WfProcedure wfProcedure;

	// collections
	private java.util.Set<com.briraria.app.xflow.qms.model.WfTimer> wfTimers;
	/**
	 * Each collection is a Set, so an element equal to one already present is not added again. The
	 * Set class depends on the helper that first creates it, or on whatever the setter was given.
	 */
	private java.util.Set<com.briraria.app.xflow.qms.model.AnchorNote> anchorNotes;
	/**
	 * The two WfTransition sets are separate. The helpers for one never touch the other, so
	 * linking a transition on both sides takes two calls.
	 */
	private java.util.Set<com.briraria.app.xflow.qms.model.WfTransition> wfTransitionsBysource;
	private java.util.Set<com.briraria.app.xflow.qms.model.WfTransition> wfTransitionsBytarget;
	/**
	 * The add and remove helpers create TreeSets for linked chapters, linked paragraphs and field
	 * privileges, so their elements must be comparable with each other.
	 */
	private java.util.Set<com.briraria.app.xflow.qms.model.Chapter> linkChapters;
	private java.util.Set<com.briraria.app.xflow.qms.model.Paragraph> linkParagraphs;
	private java.util.Set<com.briraria.app.xflow.qms.model.FieldPrivilege> fieldPrivileges;
	
	private com.briraria.xfile.model.XfileTemplateAccess temAccess;
	public com.briraria.app.xflow.qms.model.product.WfApplication getWfApplication() {
		return wfApplication;
	}

	public void setWfApplication(com.briraria.app.xflow.qms.model.product.WfApplication wfApplication) {
		this.wfApplication = wfApplication;
	}

	/**
	 * A primitive flag, false until set, so it never reads null.
	 */
	private boolean wfProcedureActivity = false;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (java.lang.String id) {
		super.setId(id);
		// Resetting the cache makes the next hashCode use the new id. An activity already stored
		// in a HashSet stays under its old hash.
		this.hashCode = Integer.MIN_VALUE;
	}



	public boolean isWfProcedureActivity() {
		return wfProcedureActivity;
	}

	public void setWfProcedureActivity(boolean wfProcedureActivity) {
		this.wfProcedureActivity = wfProcedureActivity;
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

	public java.lang.Integer getType () {
		return type;
	}

	public void setType (java.lang.Integer type) {
		this.type = type;
	}

	public com.briraria.app.xflow.qms.model.QmsActor getActor () {
		return actor;
	}

	public void setActor (com.briraria.app.xflow.qms.model.QmsActor actor) {
		this.actor = actor;
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.WfTimer> getWfTimers () {
		return wfTimers;
	}

	public void setWfTimers (java.util.Set<com.briraria.app.xflow.qms.model.WfTimer> wfTimers) {
		this.wfTimers = wfTimers;
	}

	public void addTowfTimers (com.briraria.app.xflow.qms.model.WfTimer wfTimer) {
		// A HashSet created here uses WfTimer's own equals and hashCode to detect duplicates.
		if (null == getWfTimers()) setWfTimers(new java.util.HashSet<com.briraria.app.xflow.qms.model.WfTimer>());
		getWfTimers().add(wfTimer);
	}
	public void removeTowfTimers (com.briraria.app.xflow.qms.model.WfTimer wfTimer) {
		// Removing from a null set first installs an empty one, so the getter is non-null
		// afterwards and the remove finds nothing.
		if (null == getWfTimers()) setWfTimers(new java.util.HashSet<com.briraria.app.xflow.qms.model.WfTimer>());
		getWfTimers().remove(wfTimer);
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.AnchorNote> getAnchorNotes () {
		return anchorNotes;
	}

	public void setAnchorNotes (java.util.Set<com.briraria.app.xflow.qms.model.AnchorNote> anchorNotes) {
		this.anchorNotes = anchorNotes;
	}

	public void addToanchorNotes (com.briraria.app.xflow.qms.model.AnchorNote anchorNote) {
		// Same lazy creation as for timers. Duplicates are judged by AnchorNote's equals and
		// hashCode.
		if (null == getAnchorNotes()) setAnchorNotes(new java.util.HashSet<com.briraria.app.xflow.qms.model.AnchorNote>());
		getAnchorNotes().add(anchorNote);
	}
	public void removeToanchorNotes (com.briraria.app.xflow.qms.model.AnchorNote anchorNote) {
		if (null == getAnchorNotes()) setAnchorNotes(new java.util.HashSet<com.briraria.app.xflow.qms.model.AnchorNote>());
		getAnchorNotes().remove(anchorNote);
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.WfTransition> getWfTransitionsBysource () {
		return wfTransitionsBysource;
	}

	public void setWfTransitionsBysource (java.util.Set<com.briraria.app.xflow.qms.model.WfTransition> wfTransitionsBysource) {
		this.wfTransitionsBysource = wfTransitionsBysource;
	}

	public void addTowfTransitionsBysource (com.briraria.app.xflow.qms.model.WfTransition wfTransition) {
		// Only the source-side set is created or changed here.
		if (null == getWfTransitionsBysource()) setWfTransitionsBysource(new java.util.HashSet<com.briraria.app.xflow.qms.model.WfTransition>());
		getWfTransitionsBysource().add(wfTransition);
	}
	public void removeTowfTransitionsBysource (com.briraria.app.xflow.qms.model.WfTransition wfTransition) {
		if (null == getWfTransitionsBysource()) setWfTransitionsBysource(new java.util.HashSet<com.briraria.app.xflow.qms.model.WfTransition>());
		getWfTransitionsBysource().remove(wfTransition);
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.WfTransition> getWfTransitionsBytarget () {
		return wfTransitionsBytarget;
	}

	public void setWfTransitionsBytarget (java.util.Set<com.briraria.app.xflow.qms.model.WfTransition> wfTransitionsBytarget) {
		this.wfTransitionsBytarget = wfTransitionsBytarget;
	}

	public void addTowfTransitionsBytarget (com.briraria.app.xflow.qms.model.WfTransition wfTransition) {
		// This is the target-side counterpart. A transition added here is not added to the
		// source-side set.
		if (null == getWfTransitionsBytarget()) setWfTransitionsBytarget(new java.util.HashSet<com.briraria.app.xflow.qms.model.WfTransition>());
		getWfTransitionsBytarget().add(wfTransition);
	}
	public void removeTowfTransitionsBytarget (com.briraria.app.xflow.qms.model.WfTransition wfTransition) {
		if (null == getWfTransitionsBytarget()) setWfTransitionsBytarget(new java.util.HashSet<com.briraria.app.xflow.qms.model.WfTransition>());
		getWfTransitionsBytarget().remove(wfTransition);
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.Chapter> getLinkChapters () {
		return linkChapters;
	}

	public void setLinkChapters (java.util.Set<com.briraria.app.xflow.qms.model.Chapter> linkChapters) {
		this.linkChapters = linkChapters;
	}

	public void addTochapters (com.briraria.app.xflow.qms.model.Chapter chapter) {
		// addTochapters fills linkChapters, creating a TreeSet first if needed. The TreeSet keeps
		// chapters in natural order and treats two chapters that compare as equal as one element.
		if (null == getLinkChapters()) setLinkChapters(new java.util.TreeSet<com.briraria.app.xflow.qms.model.Chapter>());
		getLinkChapters().add(chapter);
	}
	public void removeTochapters (com.briraria.app.xflow.qms.model.Chapter chapter) {
		// Removal from a TreeSet locates the element by comparison, not by equals.
		if (null == getLinkChapters()) setLinkChapters(new java.util.TreeSet<com.briraria.app.xflow.qms.model.Chapter>());
		getLinkChapters().remove(chapter);
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.Paragraph> getLinkParagraphs () {
		return linkParagraphs;
	}

	public void setLinkParagraphs (java.util.Set<com.briraria.app.xflow.qms.model.Paragraph> linkParagraphs) {
		this.linkParagraphs = linkParagraphs;
	}

	public void addToparagraphs (com.briraria.app.xflow.qms.model.Paragraph paragraph) {
		// The set here is linkParagraphs, held in a TreeSet. Ordering and duplicate checks come
		// from comparing Paragraphs, not from their id-based equals.
		if (null == getLinkParagraphs()) setLinkParagraphs(new java.util.TreeSet<com.briraria.app.xflow.qms.model.Paragraph>());
		getLinkParagraphs().add(paragraph);
	}
	public void removeToparagraphs (com.briraria.app.xflow.qms.model.Paragraph paragraph) {
		// As with chapters, removal matches by comparison and leaves an empty TreeSet when none
		// existed.
		if (null == getLinkParagraphs()) setLinkParagraphs(new java.util.TreeSet<com.briraria.app.xflow.qms.model.Paragraph>());
		getLinkParagraphs().remove(paragraph);
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.FieldPrivilege> getFieldPrivileges () {
		return fieldPrivileges;
	}

	public void setFieldPrivileges (java.util.Set<com.briraria.app.xflow.qms.model.FieldPrivilege> fieldPrivileges) {
		this.fieldPrivileges = fieldPrivileges;
	}

	public void addTofieldPrivileges (com.briraria.app.xflow.qms.model.FieldPrivilege fieldPrivilege) {
		// Field privileges also go into a TreeSet on first use, so they are ordered and
		// de-duplicated by comparison.
		if (null == getFieldPrivileges()) setFieldPrivileges(new java.util.TreeSet<com.briraria.app.xflow.qms.model.FieldPrivilege>());
		getFieldPrivileges().add(fieldPrivilege);
	}
	public void removeTofieldPrivileges (com.briraria.app.xflow.qms.model.FieldPrivilege fieldPrivilege) {
		if (null == getFieldPrivileges()) setFieldPrivileges(new java.util.TreeSet<com.briraria.app.xflow.qms.model.FieldPrivilege>());
		getFieldPrivileges().remove(fieldPrivilege);
	}

	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only QmsActivity instances can match. Once both ids are present, equal ids mean equal
		// objects whatever the other fields hold.
		if (!(obj instanceof com.briraria.app.xflow.qms.model.QmsActivity)) return false;
		else {
			com.briraria.app.xflow.qms.model.QmsActivity qmsActivity = (com.briraria.app.xflow.qms.model.QmsActivity) obj;
			// With a null id on either side only the same object is equal.
			if (null == this.getId() || null == qmsActivity.getId()) return this == obj;
			else return (this.getId().equals(qmsActivity.getId()));
		}
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// No id: the superclass hash is returned and nothing is cached, so an activity later
			// given an id changes its hash.
			if (null == this.getId()) return super.hashCode();
			else {
				// For a plain QmsActivity with id "A" (hash 65), the hashed string is
				// "com.briraria.app.xflow.qms.model.QmsActivity:65".
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


	public java.lang.String getDocumentInfoId() {
		return documentInfoId;
	}

	public void setDocumentInfoId(java.lang.String documentInfoId) {
		this.documentInfoId = documentInfoId;
	}



	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public com.briraria.app.xflow.qms.model.WfProcedure getWfProcedure() {
		return wfProcedure;
	}

	public void setWfProcedure(com.briraria.app.xflow.qms.model.WfProcedure wfProcedure) {
		this.wfProcedure = wfProcedure;
	}

	public java.lang.String getHandleAction() {
		return handleAction;
	}

	public void setHandleAction(java.lang.String handleAction) {
		this.handleAction = handleAction;
	}

	public java.lang.String getHandleObject() {
		return handleObject;
	}

	public void setHandleObject(java.lang.String handleObject) {
		this.handleObject = handleObject;
	}

	public java.lang.String getTemplate() {
		return template;
	}

	public void setTemplate(java.lang.String template) {
		this.template = template;
	}

	public java.lang.Integer getIdx() {
		return idx;
	}

	public void setIdx(java.lang.Integer idx) {
		this.idx = idx;
	}

	/**
	 * This reference is held apart from the template string field. Neither takes part in equals or
	 * hashCode.
	 */
	public com.briraria.xfile.model.XfileTemplateAccess getTemAccess() {
		return temAccess;
	}

	public void setTemAccess(com.briraria.xfile.model.XfileTemplateAccess temAccess) {
		this.temAccess = temAccess;
	}

	/**
	 * startForm is a primitive int, so it reads 0 until set and cannot hold null.
	 */
	public int getStartForm() {
		return startForm;
	}

	public void setStartForm(int startForm) {
		this.startForm = startForm;
	}

	public Product getStartProduct() {
		return startProduct;
	}

	/**
	 * The start product, module and menu name are set independently. No setter here checks one
	 * against another.
	 */
	public void setStartProduct(Product startProduct) {
		this.startProduct = startProduct;
	}

	public Module getStartModule() {
		return startModule;
	}

	public void setStartModule(Module startModule) {
		this.startModule = startModule;
	}

	public String getStartMenuName() {
		return startMenuName;
	}

	public void setStartMenuName(String startMenuName) {
		this.startMenuName = startMenuName;
	}


}
