/*
 * Persistent base for a chapter format tied to a document definition. It holds a format string,
 * mode and start mode, alignment and position, indent, current level, text before and after, and a
 * set of font data. Identity is the id alone: equals compares ids, and hashCode comes from the
 * class name and the id, cached with Integer.MIN_VALUE meaning not yet computed and reset by
 * setId.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.QmsFontData;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

public abstract class BaseChapterFormat extends BaseBO implements Serializable {

	public static String REF = "ChapterFormat";
	public static String PROP_CURRENT_LEVEL = "currentLevel";
	public static String PROP_FORMAT = "format";
	public static String PROP_DOCUMENTDEF = "documentdef";
	public static String PROP_FONT_DATA = "fontData";
	public static String PROP_START_MODE = "startMode";
	public static String PROP_ID = "id";
	public static String PROP_ALIGN_POSITION = "alignPosition";
	public static String PROP_APPEND_PARENT_LEVEL = "appendParentLevel";
	public static String PROP_MODE = "mode";
	public static String PROP_INDENT = "indent";
	public static String PROP_ALIGN = "align";

	// constructors
	public BaseChapterFormat() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseChapterFormat(String id) {
		// The id is set before the initialize hook runs.
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String format;
	private Integer mode;
	private Integer startMode;
	private Integer appendParentLevel;
	private String align;
	private Integer alignPosition;
	private String indent;
	private Integer currentLevel;
	private String beforFormat;
	private String afterFormat;

	private DocumentDef documentdef;

	// collections
	private Set<QmsFontData> qmsFontDatas;

	public void setId(String id) {
		super.setId(id);
		// Without this reset, hashCode would keep returning the value built from the old id.
		hashCode = Integer.MIN_VALUE;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public Integer getMode() {
		return mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public Integer getStartMode() {
		return startMode;
	}

	public void setStartMode(Integer startMode) {
		this.startMode = startMode;
	}

	public Integer getAppendParentLevel() {
		return appendParentLevel;
	}

	public void setAppendParentLevel(Integer appendParentLevel) {
		this.appendParentLevel = appendParentLevel;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public Integer getAlignPosition() {
		return alignPosition;
	}

	public void setAlignPosition(Integer alignPosition) {
		this.alignPosition = alignPosition;
	}

	public String getIndent() {
		return indent;
	}

	public void setIndent(String indent) {
		this.indent = indent;
	}

	public Integer getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(Integer currentLevel) {
		this.currentLevel = currentLevel;
	}

	public Set<QmsFontData> getQmsFontDatas() {
		return qmsFontDatas;
	}

	/**
	 * A set passed in replaces the lazily created TreeSet, and later adds and removes follow that
	 * set's own rules.
	 */
	public void setQmsFontDatas(Set<QmsFontData> qmsFontDatas) {
		this.qmsFontDatas = qmsFontDatas;
	}

	public void addToqmsFontDatas(QmsFontData qmsFontData) {
		if (null == getQmsFontDatas()) {
			// A TreeSet keeps its elements in natural order, so each QmsFontData added must be
			// Comparable with the others or add throws ClassCastException. Duplicates are decided
			// by compareTo, not by equals.
			setQmsFontDatas(new TreeSet<QmsFontData>());
		}
		getQmsFontDatas().add(qmsFontData);
	}

	public void removeToqmsFontDatas(QmsFontData qmsFontData) {
		if (null == getQmsFontDatas()) {
			// Removal also goes through compareTo, and a null set is first replaced by an empty
			// TreeSet.
			setQmsFontDatas(new TreeSet<QmsFontData>());
		}
		getQmsFontDatas().remove(qmsFontData);
	}

	public DocumentDef getDocumentdef() {
		return documentdef;
	}

	public void setDocumentdef(DocumentDef documentdef) {
		this.documentdef = documentdef;
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (!(obj instanceof ChapterFormat)) {
			return false;
		} else {
			ChapterFormat chapterFormat = (ChapterFormat) obj;
			// Unequal when either id is null; two formats with the same id are equal whatever
			// their other fields hold.
			if (null == this.getId() || null == chapterFormat.getId()) {
				return false;
			} else {
				return (this.getId().equals(chapterFormat.getId()));
			}
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id, the superclass hash is returned on every call and nothing is cached.
			if (null == this.getId()) {
				return super.hashCode();
			} else {
				// For id "A", whose hashCode is 65, the string is the class name followed by
				// ":65", and its hash is kept in the field.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public String getAfterFormat() {
		return afterFormat;
	}

	public void setAfterFormat(String afterFormat) {
		this.afterFormat = afterFormat;
	}

	public String getBeforFormat() {
		return beforFormat;
	}

	public void setBeforFormat(String beforFormat) {
		this.beforFormat = beforFormat;
	}

}
