/*
 * Holds font settings for a QmsFontData: a name, a height, a style and a local string, together
 * with links to a ChapterFormat and a ParagraphFormat. Identity is by id against any QmsFontData.
 * The hash comes from the runtime class name and the id, and it is cached until setId clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.ParagraphFormat;
import com.briraria.app.xflow.qms.model.QmsFontData;

import java.io.Serializable;

public abstract class BaseQmsFontData
    extends BaseBO
    implements Serializable
{

	public static String REF = "QmsFontData";
	public static String PROP_NAME = "name";
	public static String PROP_LOCAL = "local";
	public static String PROP_STYLE = "style";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";


	public BaseQmsFontData()
	{
		initialize();
	}


	public BaseQmsFontData(String id) {
		setId(id);
		initialize();
	}

	protected void initialize()
	{
	}

	/**
	 * Integer.MIN_VALUE marks the cached hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;
	private String name;
	/**
	 * Height and style are Integer objects, so either can be null while unset; no range is
	 * checked.
	 */
	private Integer height;
	private Integer style;
	private String local;
	private ChapterFormat chapterFormat;
	private ParagraphFormat paragraphFormat;

	/**
	 * 主键
	 */

	@Override
	public void setId(String id) {
		super.setId(id);
		// Resetting the cache makes hashCode follow the new id.
		this.hashCode = Integer.MIN_VALUE;
	}

	/**
	 * 字体名称
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 字高
	 */
	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * 字类型
	 */
	public Integer getStyle() {
		return style;
	}

	public void setStyle(Integer style) {
		this.style = style;
	}

	/**
	 * 所属地区名称
	 */
	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public ChapterFormat getChapterFormat() {
		return chapterFormat;
	}

	public void setChapterFormat(ChapterFormat chapterFormat) {
		this.chapterFormat = chapterFormat;
	}

	public ParagraphFormat getParagraphFormat() {
		return paragraphFormat;
	}

	public void setParagraphFormat(ParagraphFormat paragraphFormat) {
		this.paragraphFormat = paragraphFormat;
	}


	@Override
	public boolean equals(Object obj) {
	   	if (null == obj) return false;
		if (!(obj instanceof QmsFontData)) return false;
		else {
			QmsFontData qmsFontData = (QmsFontData) obj;
			// False whenever either id is null, even for the same instance; name, size and formats
			// play no part.
			if (null == this.getId() || null == qmsFontData.getId()) return false;
			else return (this.getId().equals(qmsFontData.getId()));
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// An id-less font uses the superclass hash uncached, so its hash changes once an id is
			// assigned.
			if (null == this.getId()) return super.hashCode();
			else {
				// With id "a" the hashed string is the class name plus ":97".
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

}
