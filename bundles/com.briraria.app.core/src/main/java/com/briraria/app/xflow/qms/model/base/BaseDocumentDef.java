/*
 * Defines a document: its type, name, hierarchy and generateIndex, ordered lists of chapter
 * formats and chapter definitions, a set of paragraph formats, and the formats for the cover, the
 * cover header and footer and the content header and footer. Each of those three formats is kept
 * both as a single field and as a set. The single-value setters replace the set with one holding
 * only the argument. The single-value getters return the set's first element when there is one and
 * fall back to the field otherwise. List and set fields start empty, and the add and remove
 * helpers recreate a collection that a setter has set to null.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.CoverFormat;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.HeaderFooterFormat;
import com.briraria.app.xflow.qms.model.Hierarchy;
import com.briraria.app.xflow.qms.model.ParagraphFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BaseDocumentDef extends BaseBO implements Serializable {

	public static String REF = "DocumentDef";
	public static String PROP_NAME = "name";
	public static String PROP_TYPE = "type";
	public static String PROP_ID = "id";
	public static String PROP_HIERARCHY = "hierarchy";


	// constructors
	public BaseDocumentDef () {
		initialize();
	}

    /**
     * Constructor for primary key
     */
    public BaseDocumentDef (String id) {
        this.setId(id);
        initialize();
    }

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// fields
	private Integer type;
	private String name;
    /**
     * Starts at 0 rather than null, so reading it before any set call yields a number.
     */
    private Integer generateIndex = 0;

	private Hierarchy hierarchy;
	// collections
	private List<ChapterFormat> chapterFormats = new ArrayList<ChapterFormat>();
	private List<ChapterDef> chapterDefs = new ArrayList<ChapterDef>();
	private Set<ParagraphFormat> paragraphFormats = new HashSet<ParagraphFormat>();
	private Set<CoverFormat> coverFormats = new HashSet<CoverFormat>();
	/**
	 * Backing sets for the single-value cover header/footer and content header/footer accessors
	 * further down.
	 */
	private Set<HeaderFooterFormat> coverHeaderFooterFormats = new HashSet<HeaderFooterFormat>();
	private Set<HeaderFooterFormat> conentHeaderFooterFormats = new HashSet<HeaderFooterFormat>();

	/**
	 * Fallback values, read only when the matching set is null or empty.
	 */
	private CoverFormat coverFormat;
	private HeaderFooterFormat coverHeaderFooterFormat;
	private HeaderFooterFormat conentHeaderFooterFormat;

	/**
	 * Clearing the cache keeps hashCode in step with the new id.
	 */
	public void setId(String id) {
		super.setId(id);
		hashCode = Integer.MIN_VALUE;
	}

	public Integer getType() {
		return type;
	}

	public void setType (Integer type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public Hierarchy getHierarchy () {
		return hierarchy;
	}

	public void setHierarchy (Hierarchy hierarchy) {
		this.hierarchy = hierarchy;
	}



	public List<ChapterFormat> getChapterFormats () {
		return chapterFormats;
	}

	public void setChapterFormats (List<ChapterFormat> chapterFormats) {
		this.chapterFormats = chapterFormats;
	}

	/**
	 * A null list, such as one left by setChapterFormats(null), is replaced by a new ArrayList
	 * before the add, so the call does not fail on null.
	 */
	public void addTochapterFormats (ChapterFormat chapterFormat) {
		if (null == getChapterFormats())
			setChapterFormats(new ArrayList<ChapterFormat>());
		getChapterFormats().add(chapterFormat);
	}
	
	/**
	 * On a null list this installs an empty list and then removes from it, so afterwards the field
	 * is an empty list rather than null.
	 */
	public void removeTochapterFormats (ChapterFormat chapterFormat) {
		if (null == getChapterFormats())
			setChapterFormats(new ArrayList<ChapterFormat>());
		getChapterFormats().remove(chapterFormat);
	}


	public List<ChapterDef> getChapterDefs () {
		return chapterDefs;
	}

	public void setChapterDefs (List<ChapterDef> chapterDefs) {
		this.chapterDefs = chapterDefs;
	}

	public void addTochapterDefs (ChapterDef chapterDef) {
		if (null == getChapterDefs())
			setChapterDefs(new ArrayList<ChapterDef>());
		getChapterDefs().add(chapterDef);
	}
	
	public void removeTochapterDefs (ChapterDef chapterDef) {
		if (null == getChapterDefs())
			setChapterDefs(new ArrayList<ChapterDef>());
		getChapterDefs().remove(chapterDef);
	}


	public Set<ParagraphFormat> getParagraphFormats () {
		return paragraphFormats;
	}

	public void setParagraphFormats (Set<ParagraphFormat> paragraphFormats) {
		this.paragraphFormats = paragraphFormats;
	}

	public void addToparagraphFormats (ParagraphFormat paragraphFormat) {
		if (null == getParagraphFormats())
			setParagraphFormats(new HashSet<ParagraphFormat>());
		getParagraphFormats().add(paragraphFormat);
	}




	/**
	 * Two definitions are equal only when both ids are non-null and match; name, type and the
	 * collections are ignored.
	 */
	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof DocumentDef)) return false;
		else {
			DocumentDef documentDef = (DocumentDef) obj;
			if (null == this.getId() || null == documentDef.getId()) return false;
			else return (this.getId().equals(documentDef.getId()));
		}
	}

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

	public String toString () {
		return super.toString();
	}


	// first element of the set if present, otherwise the single field
	public HeaderFooterFormat getConentHeaderFooterFormat() {
		if (this.conentHeaderFooterFormats != null) {
			Iterator<HeaderFooterFormat> it = conentHeaderFooterFormats.iterator();
			if (it.hasNext()) {
				HeaderFooterFormat element = it.next();
				return element;
			}
		}
		return this.conentHeaderFooterFormat;
	}

	/**
	 * Writes both forms, the field and a fresh one-element set, and discards any set installed
	 * earlier by setConentHeaderFooterFormats, so the two getters agree afterwards.
	 */
	public void setConentHeaderFooterFormat(HeaderFooterFormat conentHeaderFooterFormat) {
		this.conentHeaderFooterFormat = conentHeaderFooterFormat;
		this.conentHeaderFooterFormats = new HashSet<HeaderFooterFormat>();
		this.conentHeaderFooterFormats.add(conentHeaderFooterFormat);
	}

	public Set<HeaderFooterFormat> getConentHeaderFooterFormats() {
		return conentHeaderFooterFormats;
	}

	/**
	 * Replaces only the set and leaves the single field as it was. For example, after
	 * setConentHeaderFooterFormat(A) and then setConentHeaderFooterFormats(an empty set), the
	 * single getter returns A from the field.
	 */
	public void setConentHeaderFooterFormats(
			Set<HeaderFooterFormat> conentHeaderFooterFormats) {
		this.conentHeaderFooterFormats = conentHeaderFooterFormats;
	}

	// first element of the set if present, otherwise the single field
	public CoverFormat getCoverFormat() {
		if (this.coverFormats != null) {
			Iterator<CoverFormat> it = coverFormats.iterator();
			if (it.hasNext()) {
				CoverFormat element = it.next();
				return element;
			}
		}
		return this.coverFormat;
	}

	/**
	 * Same two-form write as the content header/footer setter: the field and a new set holding
	 * only coverFormat.
	 */
	public void setCoverFormat(CoverFormat coverFormat) {
		this.coverFormat = coverFormat;
		this.coverFormats = new HashSet<CoverFormat>();
		this.coverFormats.add(coverFormat);
	}

	public Set<CoverFormat> getCoverFormats() {
		return coverFormats;
	}

	/**
	 * Setting a set that contains B while the field holds A makes getCoverFormat return B, because
	 * the set is checked first.
	 */
	public void setCoverFormats(Set<CoverFormat> coverFormats) {
		this.coverFormats = coverFormats;
	}

	// first element of the set if present, otherwise the single field
	public HeaderFooterFormat getCoverHeaderFooterFormat() {
		if (this.coverHeaderFooterFormats != null) {
			Iterator<HeaderFooterFormat> it = coverHeaderFooterFormats.iterator();
			if (it.hasNext()) {
				HeaderFooterFormat element = it.next();
				return element;
			}
		}
		return this.coverHeaderFooterFormat;
	}

	public void setCoverHeaderFooterFormat(HeaderFooterFormat coverHeaderFooterFormat) {
		this.coverHeaderFooterFormat = coverHeaderFooterFormat;
		this.coverHeaderFooterFormats = new HashSet<HeaderFooterFormat>();
		this.coverHeaderFooterFormats.add(coverHeaderFooterFormat);
	}

	public Set<HeaderFooterFormat> getCoverHeaderFooterFormats() {
		return coverHeaderFooterFormats;
	}

	public void setCoverHeaderFooterFormats(
			Set<HeaderFooterFormat> coverHeaderFooterFormats) {
		this.coverHeaderFooterFormats = coverHeaderFooterFormats;
	}

    public Integer getGenerateIndex() {
        return generateIndex;
    }

    public void setGenerateIndex(Integer generateIndex) {
        this.generateIndex = generateIndex;
    }

}
