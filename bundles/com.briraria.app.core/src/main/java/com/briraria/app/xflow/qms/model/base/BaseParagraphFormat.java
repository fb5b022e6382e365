/*
 * Abstract base for the ParagraphFormat entity. It holds layout values (alignment style, left and
 * right retract, special type and indent, spacing before and after, line spacing and its value), a
 * many-to-one DocumentDef, and sets of Paragraph and QmsFontData. The collection helpers create an
 * empty set on first use: a TreeSet for font data and a HashSet for paragraphs. This lets callers
 * add to or remove from a format whose set was never assigned. Equality and hashing follow the id
 * alone, and the hash is cached until setId resets it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;

import java.io.Serializable;

public abstract class BaseParagraphFormat extends  BaseBO  implements Serializable {

	public static String REF = "ParagraphFormat";
	public static String PROP_AFTER_PARAGRAPH = "afterParagraph";
	public static String PROP_DOCUMENTDEF = "documentdef";
	public static String PROP_FONT_DATA = "fontData";
	public static String PROP_ALIGN_STYLE = "alignStyle";
	public static String PROP_LINE_SPACE_VALUE = "lineSpaceValue";
	public static String PROP_SPECIAL_INDENT = "specialIndent";
	public static String PROP_ID = "id";
	public static String PROP_BEFOR_PARAGRAPH = "beforParagraph";
	public static String PROP_SPECIAL_TYPE = "specialType";
	public static String PROP_LEFT_RETRACT = "leftRetract";
	public static String PROP_LINE_SPACE = "lineSpace";
	public static String PROP_RIGHT_RETRACT = "rightRetract";


	//constructors
	public BaseParagraphFormat () {
		// initialize is a no-op hook called last by both constructors. In the id constructor it
		// runs after the id is set.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseParagraphFormat (String id) {
		this.setId(id);
		initialize();
	}



	/**
	 * An override here runs before the subclass's field initializers, so it cannot depend on them.
	 */
	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks the cached hash as not yet computed. setId restores the sentinel.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String alignStyle;
	/**
	 * These Integer wrappers stay null until set, unlike primitives, so readers of a partly filled
	 * format must handle null.
	 */
	private java.lang.Integer leftRetract;
	private java.lang.Integer rightRetract;
	private java.lang.Integer specialType;
	private java.lang.String specialIndent;
	private java.lang.Integer beforParagraph;
	private java.lang.Integer afterParagraph;
	private java.lang.String lineSpace;
	private java.lang.Integer lineSpaceValue;

	// many to one
	private com.briraria.app.xflow.qms.model.DocumentDef documentdef;

	// collections
	private java.util.Set<com.briraria.app.xflow.qms.model.Paragraph> paragraphs;
	/**
	 * When addToqmsFontDatas creates this set, it is a TreeSet ordered by the elements' natural
	 * ordering. A set passed to setQmsFontDatas is stored as given.
	 */
	private java.util.Set<com.briraria.app.xflow.qms.model.QmsFontData> qmsFontDatas;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}




	public java.lang.String getAlignStyle () {
		return alignStyle;
	}

	public void setAlignStyle (java.lang.String alignStyle) {
		this.alignStyle = alignStyle;
	}

	public java.lang.Integer getLeftRetract () {
		return leftRetract;
	}

	public void setLeftRetract (java.lang.Integer leftRetract) {
		this.leftRetract = leftRetract;
	}

	public java.lang.Integer getRightRetract () {
		return rightRetract;
	}

	public void setRightRetract (java.lang.Integer rightRetract) {
		this.rightRetract = rightRetract;
	}

	public java.lang.Integer getSpecialType () {
		return specialType;
	}

	public void setSpecialType (java.lang.Integer specialType) {
		this.specialType = specialType;
	}

	public java.lang.String getSpecialIndent () {
		return specialIndent;
	}

	public void setSpecialIndent (java.lang.String specialIndent) {
		this.specialIndent = specialIndent;
	}

	public java.lang.Integer getBeforParagraph () {
		return beforParagraph;
	}

	public void setBeforParagraph (java.lang.Integer beforParagraph) {
		this.beforParagraph = beforParagraph;
	}

	public java.lang.Integer getAfterParagraph () {
		return afterParagraph;
	}

	public void setAfterParagraph (java.lang.Integer afterParagraph) {
		this.afterParagraph = afterParagraph;
	}

	public java.lang.String getLineSpace () {
		return lineSpace;
	}

	public void setLineSpace (java.lang.String lineSpace) {
		this.lineSpace = lineSpace;
	}

	public java.lang.Integer getLineSpaceValue () {
		return lineSpaceValue;
	}

	public void setLineSpaceValue (java.lang.Integer lineSpaceValue) {
		this.lineSpaceValue = lineSpaceValue;
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.QmsFontData> getQmsFontDatas () {
		return qmsFontDatas;
	}

	public void setQmsFontDatas (java.util.Set<com.briraria.app.xflow.qms.model.QmsFontData> qmsFontDatas) {
		this.qmsFontDatas = qmsFontDatas;
	}

	public void addToqmsFontDatas (com.briraria.app.xflow.qms.model.QmsFontData qmsFontData) {
		// A TreeSet compares elements on add, so each QmsFontData must be comparable with the
		// others, or add throws ClassCastException.
		if (null == getQmsFontDatas()) setQmsFontDatas(new java.util.TreeSet<com.briraria.app.xflow.qms.model.QmsFontData>());
		getQmsFontDatas().add(qmsFontData);
	}
	public void removeToqmsFontDatas (com.briraria.app.xflow.qms.model.QmsFontData qmsFontData) {
		// Removing from a null set first installs an empty TreeSet. After the call the getter is
		// non-null, and the remove simply finds nothing.
		if (null == getQmsFontDatas()) setQmsFontDatas(new java.util.TreeSet<com.briraria.app.xflow.qms.model.QmsFontData>());
		getQmsFontDatas().remove(qmsFontData);
	}

	public com.briraria.app.xflow.qms.model.DocumentDef getDocumentdef () {
		return documentdef;
	}

	public void setDocumentdef (com.briraria.app.xflow.qms.model.DocumentDef documentdef) {
		this.documentdef = documentdef;
	}

	public java.util.Set<com.briraria.app.xflow.qms.model.Paragraph> getParagraphs () {
		return paragraphs;
	}

	public void setParagraphs (java.util.Set<com.briraria.app.xflow.qms.model.Paragraph> paragraphs) {
		this.paragraphs = paragraphs;
	}

	public void addToparagraphs (com.briraria.app.xflow.qms.model.Paragraph paragraph) {
		// The HashSet files paragraphs by their id-based hashCode and equals. Two Paragraphs with
		// the same id count as one, and the one added first stays in the set.
		if (null == getParagraphs()) setParagraphs(new java.util.HashSet<com.briraria.app.xflow.qms.model.Paragraph>());
		getParagraphs().add(paragraph);
	}

	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only ParagraphFormat instances can match. A null id on either side gives false, even for
		// the same object.
		if (!(obj instanceof com.briraria.app.xflow.qms.model.ParagraphFormat)) return false;
		else {
			com.briraria.app.xflow.qms.model.ParagraphFormat paragraphFormat = (com.briraria.app.xflow.qms.model.ParagraphFormat) obj;
			if (null == this.getId() || null == paragraphFormat.getId()) return false;
			else return (this.getId().equals(paragraphFormat.getId()));
		}
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Without an id, the superclass hash is returned and not cached, so assigning an id
			// later switches to the id-based value.
			if (null == this.getId()) return super.hashCode();
			else {
				// For a ParagraphFormat with id "A" (hash 65), the hashed string is
				// "com.briraria.app.xflow.qms.model.ParagraphFormat:65".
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
