/*
 * Holds the stored fields of a chapter and its links: the owning document, an optional parent
 * chapter, a definition, a set of child chapters and an ordered list of paragraphs. Each field has
 * a plain getter and setter, and the addTo and removeTo helpers create their collection on first
 * use, so callers need not set it first. Identity rests on the id alone: equals compares ids, and
 * hashCode builds a value from the runtime class name and the id, caches it, and drops the cache
 * whenever setId runs. Subclasses hook in through initialize, which both constructors call.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;

import java.io.Serializable;

/**
 * Base of the Chapter entity. A chapter hangs on a document, optionally under a parent chapter,
 * and holds sub-chapters and paragraphs. Equality and hashing use the id only.
 */
public abstract class BaseChapter extends BaseBO implements Serializable {

	/**
	 * Property names as strings, each equal to a field name below; REF is the entity name.
	 */
	public static String REF = "Chapter";
	public static String PROP_TITLE_NUM = "titleNum";
	public static String PROP_TITLE = "title";
	public static String PROP_ORDER_NUM = "orderNum";
	public static String PROP_LEVEL = "level";
	public static String PROP_TYPE = "type";
	public static String PROP_LINK_ID = "linkId";
	public static String PROP_OUTPUT_SELF = "outputSelf";
	public static String PROP_OUTPUT_PARAGRAPH = "outputParagraph";
	public static String PROP_CHAPTER_DEF = "chapterDef";
	public static String PROP_DOCUMENT = "document";
	public static String PROP_PARENT = "parent";
	public static String PROP_ID = "id";


	// constructors
	public BaseChapter () {
		// initialize is an empty hook for subclasses; because it runs inside this constructor, an
		// override runs before the subclass's own field initializers are applied.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseChapter (String id) {
		// The id is set before initialize, so an override can already read it.
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash; Integer.MIN_VALUE marks it as not yet computed, and a computed hash that
	 * happens to equal that value is simply worked out again on each call.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String titleNum;
	private String title;
	private Integer orderNum;
	private int level;
	/**
	 * One of Chapter.TYPE_O to TYPE_E (an activity's chapter has 4); null when unset.
	 */
	private Integer type;
	private String linkId;
	private boolean outputSelf;
	private boolean outputParagraph;

	// many to one
	private ChapterDef chapterDef;
	private Document document;
	private Chapter parent;

	// collections
	private java.util.Set<Chapter> chapters;
	private java.util.List<Paragraph> paragraphs;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (String id) {
		super.setId(id);
		// Clears the cached hash so the next hashCode follows the new id; changing the id of a
		// chapter that already sits in a HashSet leaves it in the wrong bucket.
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getTitleNum () {
		return titleNum;
	}

	public void setTitleNum (String titleNum) {
		this.titleNum = titleNum;
	}

	public String getTitle () {
		return title;
	}

	public void setTitle (String title) {
		this.title = title;
	}

	public Integer getOrderNum () {
		return orderNum;
	}

	public void setOrderNum (Integer orderNum) {
		this.orderNum = orderNum;
	}

	public int getLevel () {
		return level;
	}

	public void setLevel (int level) {
		this.level = level;
	}

	public Integer getType () {
		return type;
	}

	public void setType (Integer type) {
		this.type = type;
	}

	public String getLinkId () {
		return linkId;
	}

	public void setLinkId (String linkId) {
		this.linkId = linkId;
	}

	public boolean isOutputSelf () {
		return outputSelf;
	}

	public void setOutputSelf (boolean outputSelf) {
		this.outputSelf = outputSelf;
	}

	public boolean isOutputParagraph () {
		return outputParagraph;
	}

	public void setOutputParagraph (boolean outputParagraph) {
		this.outputParagraph = outputParagraph;
	}

	public ChapterDef getChapterDef () {
		return chapterDef;
	}

	public void setChapterDef (ChapterDef chapterDef) {
		this.chapterDef = chapterDef;
	}

	public Document getDocument () {
		return document;
	}

	public void setDocument (Document document) {
		this.document = document;
	}

	public Chapter getParent () {
		return parent;
	}

	public void setParent (Chapter parent) {
		this.parent = parent;
	}

	public java.util.Set<Chapter> getChapters () {
		return chapters;
	}

	public void setChapters (java.util.Set<Chapter> chapters) {
		this.chapters = chapters;
	}

	public void addTochapters (Chapter chapter) {
		// The set is built on Chapter.equals, so a second chapter with the same non-null id is not
		// added again.
		if (null == getChapters()) setChapters(new java.util.HashSet<Chapter>());
		getChapters().add(chapter);
	}

	public void removeTochapters (Chapter chapter) {
		// Even a remove leaves a non-null, possibly empty set behind.
		if (null == getChapters()) setChapters(new java.util.HashSet<Chapter>());
		getChapters().remove(chapter);
	}

	public java.util.List<Paragraph> getParagraphs () {
		return paragraphs;
	}

	public void setParagraphs (java.util.List<Paragraph> paragraphs) {
		this.paragraphs = paragraphs;
	}

	public void addToparagraphs (Paragraph paragraph) {
		if (null == getParagraphs()) setParagraphs(new java.util.ArrayList<Paragraph>());
		getParagraphs().add(paragraph);
	}

	public void removeToparagraphs (Paragraph paragraph) {
		if (null == getParagraphs()) setParagraphs(new java.util.ArrayList<Paragraph>());
		// List.remove goes by equals, which is false for an unsaved paragraph (null id), so the same
		// instance is looked for first.
		java.util.List<Paragraph> list = getParagraphs();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == paragraph) {
				list.remove(i);
				return;
			}
		}
		// Reached only when no element is the very same instance; removes at most the first
		// element that is equal by equals.
		list.remove(paragraph);
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof Chapter)) return false;
		else {
			Chapter chapter = (Chapter) obj;
			// With a null id on either side the result is false, so two unsaved chapters never
			// match, even when all their fields agree.
			if (null == this.getId() || null == chapter.getId()) return false;
			else return (this.getId().equals(chapter.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Without an id nothing is cached, so this value differs from the id-based hash that
			// is computed once an id is assigned.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id "7" has String hash 55, so hashStr is the runtime class name
				// followed by ":55", and the hash of that whole string is cached.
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
