/*
 * Abstract base for a chapter numbering format. It stores the format text with before and after
 * parts, mode and start mode, parent-level appending, alignment and align position, indent and
 * current level, the owning DocumentDef and a set of QmsFontData. equals needs a ChapterFormat
 * with an equal non-null id, and hashCode is cached from the class name and the id and reset by
 * setId. The add and remove helpers create the font set lazily as a TreeSet.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.QmsFontData;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

public abstract class BaseChapterFormat
	extends BaseBO
	implements Serializable
{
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
	
	protected void initialize() {}
	
	////
	//-- Constructor(s) --\\
	public BaseChapterFormat()
	{
		initialize();
	}
											   
	// Constructor for primary key
	public BaseChapterFormat(String id)
	{
		this.setId(id);
		initialize();
	}
	
	
	////
	//-- ID <Primary-Key> --\\
	/**
	 * Set the unique identifier of this object.
	 * @param id the new ID
	 */
	public void setId(String id)
	{
		super.setId(id);
		hashCode = Integer.MIN_VALUE;
	}
	
	/**
	 * Integer.MIN_VALUE means the hash has not been computed; setId puts it back.
	 */
	private int hashCode = Integer.MIN_VALUE;
	
	////
	//-- Instance Variables --\\
	private String format;
	/**
	 * Numeric settings are boxed Integers, so each one can be null until it is set.
	 */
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
	/**
	 * Ordering and uniqueness depend on the set in use: a TreeSet from the helpers compares with
	 * compareTo, while a set passed to setQmsFontDatas may rely on equals and hashCode instead.
	 */
	private Set<QmsFontData> qmsFontDatas;
	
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
	public void setQmsFontDatas(Set<QmsFontData> qmsFontDatas) {
		this.qmsFontDatas = qmsFontDatas;
	}
	/**
	 * A TreeSet with natural ordering needs mutually comparable, non-null QmsFontData elements or
	 * add throws; an element that compares equal to one already present is not added.
	 */
	public void addToqmsFontDatas(QmsFontData qmsFontData) {
		if(null == this.getQmsFontDatas()) {
			this.setQmsFontDatas(new TreeSet<QmsFontData>());
		}
		this.getQmsFontDatas().add(qmsFontData);
	}
	
	/**
	 * Creates an empty TreeSet when none exists, then removes the element that compares equal, if
	 * there is one.
	 */
	public void removeToqmsFontDatas(QmsFontData qmsFontData) {
		if(null == this.getQmsFontDatas()) {
			this.setQmsFontDatas(new TreeSet<QmsFontData>());
		}
		this.getQmsFontDatas().remove(qmsFontData);
	}
	public DocumentDef getDocumentdef() {
		return documentdef;
	}
	public void setDocumentdef(DocumentDef documentdef) {
		this.documentdef = documentdef;
	}
	
	////
	//-- equals, hashCode - using a String application identifier
	//--                    objects with a null id are never equal
	@Override
	public boolean equals(Object obj)
	{
		if (null == obj) return false;
		if (!(obj instanceof ChapterFormat)) return false;
		else
		{
			ChapterFormat chapterFormat = (ChapterFormat) obj;
			// Objects without an id never match, not even themselves.
			if (null == this.getId() || null == chapterFormat.getId()) return false;
			else return (this.getId().equals(chapterFormat.getId()));
		}
		
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId())
			{
				// Uncached identity hash until an id exists, so the hash changes once one is set.
				return super.hashCode();
			}
			else
			{
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				// Example: id "a" (hash 97) hashes "<runtime class name>:97"; the value stays
				// cached until setId.
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
	/**
	 * beforFormat and afterFormat are plain stored strings with no PROP_ name constants.
	 */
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
