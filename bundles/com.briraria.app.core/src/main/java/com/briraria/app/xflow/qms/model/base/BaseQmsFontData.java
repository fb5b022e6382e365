/*
 * Base class for a font description: a name, height, style and local value, plus links to a
 * paragraph format and a chapter format. It uses the same identity scheme as the other base
 * classes here: equals compares ids, and hashCode caches a hash derived from the runtime class
 * name and the id's hash. setId clears the cache, so the cache is recomputed on the next call.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.ParagraphFormat;

import java.io.Serializable;

public abstract class BaseQmsFontData  extends BaseBO implements Serializable {

	public static String REF = "QmsFontData";
	public static String PROP_NAME = "name";
	public static String PROP_LOCAL = "local";
	public static String PROP_STYLE = "style";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";


	// constructors
	public BaseQmsFontData () {
		// initialize is an empty hook for subclasses, called after any id has been set.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsFontData (java.lang.String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE means the hash has not been computed yet.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String name;
	/**
	 * Height and style are boxed Integers, so null means unset and unboxing a null value throws
	 * NullPointerException.
	 */
	private java.lang.Integer height;
	private java.lang.Integer style;
	private java.lang.String local;

	private ParagraphFormat paragraphFormat;
	private ChapterFormat chapterFormat;

	/**
	 * Set the unique identifier of this class
	 * @param id the new ID
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		// Resets the cached hash because it is derived from the id.
		this.hashCode = Integer.MIN_VALUE;
	}



	public java.lang.String getName () {
		return name;
	}

	public void setName (java.lang.String name) {
		this.name = name;
	}



	public java.lang.Integer getHeight () {
		return height;
	}

	public void setHeight (java.lang.Integer height) {
		this.height = height;
	}



	public java.lang.Integer getStyle () {
		return style;
	}

	public void setStyle (java.lang.Integer style) {
		this.style = style;
	}



	public java.lang.String getLocal () {
		return local;
	}

	public void setLocal (java.lang.String local) {
		this.local = local;
	}



	public com.briraria.app.xflow.qms.model.ChapterFormat getChapterFormat () {
		return chapterFormat;
	}

	public void setChapterFormat (com.briraria.app.xflow.qms.model.ChapterFormat chapterFormat) {
		this.chapterFormat = chapterFormat;
	}



	public com.briraria.app.xflow.qms.model.ParagraphFormat getParagraphFormat () {
		return paragraphFormat;
	}

	public void setParagraphFormat (com.briraria.app.xflow.qms.model.ParagraphFormat paragraphFormat) {
		this.paragraphFormat = paragraphFormat;
	}




	public boolean equals(Object obj) {
		if (null == obj) return false;
		// Matches only QmsFontData instances with the same non-null id; with a null id on either
		// side the result is false.
		if (!(obj instanceof com.briraria.app.xflow.qms.model.QmsFontData)) return false;
		else {
			com.briraria.app.xflow.qms.model.QmsFontData qmsFontData = (com.briraria.app.xflow.qms.model.QmsFontData) obj;
			if (null == this.getId() || null == qmsFontData.getId()) return false;
			else return (this.getId().equals(qmsFontData.getId()));
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Without an id the result comes from BaseBO and is not cached.
			if (null == this.getId()) return super.hashCode();
			else {
				// Hashes "<runtime class name>:<id hash>", so the result stays fixed for as long
				// as the id is unchanged.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public String toString() {
		return super.toString();
	}


}
