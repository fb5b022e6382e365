/*
 * Holds the stored settings of one header/footer format. These are a kind string, four border
 * strings, left, middle and right texts for both header and footer, date and page format strings,
 * and a starting page number. It also links to a font, an attachment and a document definition.
 * Every setter stores its value as given, with no checks, so any field may be null. Identity rests
 * only on the inherited id: equals and hashCode ignore every other field.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.app.xflow.qms.model.QmsFontData;

import java.io.Serializable;

public abstract class BaseHeaderFooterFormat extends com.briraria.app.common.bo.BaseBO
		implements Serializable {

	/**
	 * Each PROP_ constant holds a property name as a plain string; for example PROP_PAGE_BEGIN is
	 * "pageBegin", matching getPageBegin and setPageBegin.
	 */
	public static String REF = "HeaderFooterFormat";
	public static String PROP_FOOTER_MIDDLE = "footerMiddle";
	public static String PROP_QMSFONTDATA = "qmsfontdata";
	public static String PROP_HEADER_MIDDLE = "headerMiddle";
	public static String PROP_BORDER_LEFT = "borderLeft";
	public static String PROP_KIND = "kind";
	public static String PROP_BORDER_RIGHT = "borderRight";
	public static String PROP_FOOTER_LEFT = "footerLeft";
	public static String PROP_DOCUMENTDEF = "documentdef";
	public static String PROP_BORDER_DOWN = "borderDown";
	public static String PROP_DATE_FORMAT = "dateFormat";
	public static String PROP_FOOTER_RIGHT = "footerRight";
	public static String PROP_BORDER_UP = "borderUp";
	public static String PROP_HEADER_LEFT = "headerLeft";
	public static String PROP_HEADER_RIGHT = "headerRight";
	public static String PROP_PAGE_BEGIN = "pageBegin";
	public static String PROP_ID = "id";
	public static String PROP_PAGE_FORMAT = "pageFormat";

	// constructors
	public BaseHeaderFooterFormat() {
		// initialize() is empty here and serves as a hook. An override in a subclass runs from
		// this constructor, before that subclass's own field initializers have run.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseHeaderFooterFormat(java.lang.String id) {
		// The id is assigned before initialize(), so an overriding hook can already read getId().
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	/**
	 * Cached result of hashCode, where Integer.MIN_VALUE means "not computed yet". The field is
	 * not transient, so a serialized copy carries the cached value with it.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String kind;
	private java.lang.String borderUp;
	private java.lang.String borderDown;
	private java.lang.String borderLeft;
	private java.lang.String borderRight;
	private java.lang.String headerLeft;
	private java.lang.String headerRight;
	private java.lang.String headerMiddle;
	private java.lang.String footerLeft;
	private java.lang.String footerRight;
	private java.lang.String footerMiddle;
	private java.lang.String dateFormat;
	private java.lang.String pageFormat;
	/**
	 * Boxed Integer, so null means no starting page was set; callers that unbox it must check for
	 * null first.
	 */
	private java.lang.Integer pageBegin;
	private QmsAttachment qmsAttachment;
	private QmsFontData qmsfontdata;
	private DocumentDef documentdef;

	public java.lang.String getKind() {
		return kind;
	}

	public void setKind(java.lang.String kind) {
		this.kind = kind;
	}

	public java.lang.String getBorderUp() {
		return borderUp;
	}

	public void setBorderUp(java.lang.String borderUp) {
		this.borderUp = borderUp;
	}

	public java.lang.String getBorderDown() {
		return borderDown;
	}

	public void setBorderDown(java.lang.String borderDown) {
		this.borderDown = borderDown;
	}

	public java.lang.String getBorderLeft() {
		return borderLeft;
	}

	public void setBorderLeft(java.lang.String borderLeft) {
		this.borderLeft = borderLeft;
	}

	public java.lang.String getBorderRight() {
		return borderRight;
	}

	public void setBorderRight(java.lang.String borderRight) {
		this.borderRight = borderRight;
	}

	public java.lang.String getHeaderLeft() {
		return headerLeft;
	}

	public void setHeaderLeft(java.lang.String headerLeft) {
		this.headerLeft = headerLeft;
	}

	public java.lang.String getHeaderRight() {
		return headerRight;
	}

	public void setHeaderRight(java.lang.String headerRight) {
		this.headerRight = headerRight;
	}

	public java.lang.String getHeaderMiddle() {
		return headerMiddle;
	}

	public void setHeaderMiddle(java.lang.String headerMiddle) {
		this.headerMiddle = headerMiddle;
	}

	public java.lang.String getFooterLeft() {
		return footerLeft;
	}

	public void setFooterLeft(java.lang.String footerLeft) {
		this.footerLeft = footerLeft;
	}

	public java.lang.String getFooterRight() {
		return footerRight;
	}

	public void setFooterRight(java.lang.String footerRight) {
		this.footerRight = footerRight;
	}

	public java.lang.String getFooterMiddle() {
		return footerMiddle;
	}

	public void setFooterMiddle(java.lang.String footerMiddle) {
		this.footerMiddle = footerMiddle;
	}

	public java.lang.String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(java.lang.String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public java.lang.String getPageFormat() {
		return pageFormat;
	}

	public void setPageFormat(java.lang.String pageFormat) {
		this.pageFormat = pageFormat;
	}

	public java.lang.Integer getPageBegin() {
		return pageBegin;
	}

	public void setPageBegin(java.lang.Integer pageBegin) {
		this.pageBegin = pageBegin;
	}

	public QmsFontData getQmsfontdata() {
		return qmsfontdata;
	}

	public void setQmsfontdata(QmsFontData qmsfontdata) {
		this.qmsfontdata = qmsfontdata;
	}

	public DocumentDef getDocumentdef() {
		return documentdef;
	}

	public void setDocumentdef(DocumentDef documentdef) {
		this.documentdef = documentdef;
	}

	/**
	 * Matches only HeaderFooterFormat instances, and compares them by id alone. If either id is
	 * null the result is false, so objects without an id are never equal, not even to themselves,
	 * and each one counts as distinct in a hash set.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.HeaderFooterFormat))
			return false;
		else {
			com.briraria.app.xflow.qms.model.HeaderFooterFormat headerFooterFormat = (com.briraria.app.xflow.qms.model.HeaderFooterFormat) obj;
			if (null == this.getId() || null == headerFooterFormat.getId())
				return false;
			else
				return (this.getId().equals(headerFooterFormat.getId()));
		}
	}

	/**
	 * Without an id, this returns the inherited hashCode and caches nothing, so the value changes
	 * once an id is set. With id "A", "A".hashCode() is 65. The hashed string is then the runtime
	 * class name followed by ":65", and that string's hash is stored. Because the runtime class
	 * name is included, objects of different classes that share an id get different hashes.
	 */
	public int hashCode() {
		// If the computed hash itself equals Integer.MIN_VALUE, it is recomputed on every call,
		// but the value returned is still the same each time.
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId())
				return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":"
						+ this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	/**
	 * Defers entirely to BaseBO's toString; none of the fields declared here are added to the
	 * text.
	 */
	public String toString() {
		return super.toString();
	}

	public QmsAttachment getQmsAttachment() {
		return qmsAttachment;
	}

	public void setQmsAttachment(QmsAttachment qmsAttachment) {
		this.qmsAttachment = qmsAttachment;
	}
}
