/*
 * Holds the cover-page layout of a document definition as a plain bean: four border strings, three
 * content strings for the up, middle and down areas, three QmsFontData references, a date format,
 * an attachment and the owning DocumentDef. Getters and setters only store and return references
 * and do no checking. Identity comes from the id kept in BaseBO, which equals compares and
 * hashCode hashes and caches in a field. Both constructors call initialize, a hook for subclasses,
 * after any id has been set.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.CoverFormat;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.app.xflow.qms.model.QmsFontData;

import java.io.Serializable;

public abstract class BaseCoverFormat extends BaseBO implements Serializable {

	/**
	 * REF and the PROP_ constants hold property names as strings, and each PROP_ value spells the
	 * matching field name, such as borderRight; dateFormat and qmsAttachment have no constant.
	 */
	public static String REF = "CoverFormat";
	public static String PROP_BORDER_RIGHT = "borderRight";
	public static String PROP_DOCUMENTDEF = "documentdef";
	public static String PROP_BORDER_DOWN = "borderDown";
	public static String PROP_MIDDLE_QMSFONTDATA = "middleQmsfontdata";
	public static String PROP_UP_QMSFONTDATA = "upQmsfontdata";
	public static String PROP_BORDER_UP = "borderUp";
	public static String PROP_ID = "id";
	public static String PROP_CONTENT_DOWN = "contentDown";
	public static String PROP_CONTENT_MIDDLE = "contentMiddle";
	public static String PROP_DOWN_QMSFONTDATA = "downQmsfontdata";
	public static String PROP_BORDER_LEFT = "borderLeft";
	public static String PROP_CONTENT_UP = "contentUp";


	// constructors
	public BaseCoverFormat () {
		initialize();
	}

    /**
     * Constructor for primary key
     */
    public BaseCoverFormat (String id) {
        // The id is stored before initialize runs, so a subclass override of initialize can
        // already read it.
        this.setId(id);
        initialize();
    }

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks the cache as empty, and hashCode replaces it with a real value once
	 * an id exists.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String borderRight;
	private String borderLeft;
	private String borderDown;
	private String borderUp;
	private String contentUp;
    private String contentDown;
	private String contentMiddle;
	private String dateFormat;

	private QmsAttachment qmsAttachment;

	/**
	 * Owning document definition; setting it does not add this format to that definition's
	 * coverFormats set, so each side has to be set on its own.
	 */
	private DocumentDef documentdef;
	private QmsFontData middleQmsfontdata;
	private QmsFontData upQmsfontdata;
	private QmsFontData downQmsfontdata;

	public String getBorderRight() {
		return borderRight;
	}

	public void setBorderRight (String borderRight) {
		this.borderRight = borderRight;
	}

	public String getBorderLeft() {
		return borderLeft;
	}

	public void setBorderLeft (String borderLeft) {
		this.borderLeft = borderLeft;
	}

	public String getBorderDown() {
		return borderDown;
	}

	public void setBorderDown (String borderDown) {
		this.borderDown = borderDown;
	}

	public String getBorderUp() {
		return borderUp;
	}

	public void setBorderUp (String borderUp) {
		this.borderUp = borderUp;
	}

	public String getContentUp() {
		return contentUp;
	}

	public void setContentUp (String contentUp) {
		this.contentUp = contentUp;
	}

	public String getContentDown() {
		return contentDown;
	}

	public void setContentDown (String contentDown) {
		this.contentDown = contentDown;
	}

	public String getContentMiddle() {
		return contentMiddle;
	}

	public void setContentMiddle (String contentMiddle) {
		this.contentMiddle = contentMiddle;
	}

	public DocumentDef getDocumentdef () {
		return documentdef;
	}

	public void setDocumentdef (DocumentDef documentdef) {
		this.documentdef = documentdef;
	}



	public QmsFontData getMiddleQmsfontdata () {
		return middleQmsfontdata;
	}

	public void setMiddleQmsfontdata (QmsFontData middleQmsfontdata) {
		this.middleQmsfontdata = middleQmsfontdata;
	}



	public QmsFontData getUpQmsfontdata () {
		return upQmsfontdata;
	}

	public void setUpQmsfontdata (QmsFontData upQmsfontdata) {
		this.upQmsfontdata = upQmsfontdata;
	}



	public QmsFontData getDownQmsfontdata () {
		return downQmsfontdata;
	}

	public void setDownQmsfontdata (QmsFontData downQmsfontdata) {
		this.downQmsfontdata = downQmsfontdata;
	}




	/**
	 * Equality is by id alone and only against CoverFormat instances. If either side has no id the
	 * result is false, even when obj is this same object, so unsaved objects match nothing.
	 */
	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof CoverFormat)) return false;
		else {
			CoverFormat coverFormat = (CoverFormat) obj;
			if (null == this.getId() || null == coverFormat.getId()) return false;
			else return (this.getId().equals(coverFormat.getId()));
		}
	}

	/**
	 * The hash is built from the runtime class name and the id's hash and then stored: an id "a"
	 * (hashCode 97) gives the String hash of "<class name>:97". Without an id it returns BaseBO's
	 * hashCode and stores nothing, so the value changes once an id is assigned.
	 */
	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	/**
	 * Adds nothing to BaseBO's toString; none of the cover fields are printed here.
	 */
	public String toString () {
		return super.toString();
	}

	/**
	 * @return the qmsAttachment
	 */
	public QmsAttachment getQmsAttachment() {
		return qmsAttachment;
	}

	/**
	 * @param qmsAttachment the qmsAttachment to set
	 */
	public void setQmsAttachment(QmsAttachment qmsAttachment) {
		this.qmsAttachment = qmsAttachment;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}



}
