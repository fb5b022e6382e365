/*
 * Persistent base for a chapter definition tied to a document definition, holding title, title
 * number, order, level and flags. A parent chapter and an ordered list of child chapters form a
 * tree. Identity is the id: equals compares ids, and hashCode comes from the class name and the
 * id, cached until setId resets it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.DocumentDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseChapterDef extends BaseBO implements Serializable {

	public static String REF = "ChapterDef";
	public static String PROP_PARENT = "parent";
	public static String PROP_CHANG_PAGE = "changPage";
	public static String PROP_DOCUMENTDEF = "documentdef";
	public static String PROP_ORDER_NUM = "orderNum";
	public static String PROP_ID = "id";
	public static String PROP_LEVEL = "level";
	public static String PROP_TITLE_NUM = "titleNum";
	public static String PROP_CONTENT = "content";
	public static String PROP_REMOVED = "removed";
	public static String PROP_TITLE = "title";

	// constructors
	public BaseChapterDef() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseChapterDef(String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	private int hashCode = Integer.MIN_VALUE;

	// fields
	private Integer content;
	private String titleNum;
	private String title;
	private boolean changPage;
	/**
	 * A new chapter starts as not removed, and changPage, as a primitive, also starts false.
	 */
	private boolean removed = false;
	private Integer orderNum;
	private Integer level;
	private Integer qmsElementIdx;

	private DocumentDef documentdef;
	/**
	 * addTochapterDefs does not set this, so callers set a child's parent themselves to keep both
	 * ends of the tree in step.
	 */
	private ChapterDef parent;

	// collections
	private List<ChapterDef> chapterDefs;

	public void setId(String id) {
		super.setId(id);
		// Clears the cached hash so the next call uses the new id.
		hashCode = Integer.MIN_VALUE;
	}

	public Integer getContent() {
		return content;
	}

	public void setContent(Integer content) {
		this.content = content;
	}

	public String getTitleNum() {
		return titleNum;
	}

	public void setTitleNum(String titleNum) {
		this.titleNum = titleNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isChangPage() {
		return changPage;
	}

	public void setChangPage(boolean changPage) {
		this.changPage = changPage;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public DocumentDef getDocumentdef() {
		return documentdef;
	}

	public void setDocumentdef(DocumentDef documentdef) {
		this.documentdef = documentdef;
	}

	public ChapterDef getParent() {
		return parent;
	}

	public void setParent(ChapterDef parent) {
		this.parent = parent;
	}

	public List<ChapterDef> getChapterDefs() {
		return chapterDefs;
	}

	public void setChapterDefs(List<ChapterDef> chapterDefs) {
		this.chapterDefs = chapterDefs;
	}

	public void addTochapterDefs(ChapterDef chapterDef) {
		if (null == getChapterDefs()) {
			// Created as an ArrayList, so children keep the order they were added in, and the same
			// chapter can be added twice.
			setChapterDefs(new ArrayList<ChapterDef>());
		}
		getChapterDefs().add(chapterDef);
	}

	public void removeTochapterDefs(ChapterDef chapterDef) {
		if (null == getChapterDefs()) {
			// Removing from a null list still leaves an empty list behind.
			setChapterDefs(new ArrayList<ChapterDef>());
		}
		// ArrayList removal matches with equals, which compares ids. It drops the first child with
		// the same id and finds nothing for a chapter whose id is null.
		getChapterDefs().remove(chapterDef);
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (!(obj instanceof ChapterDef)) {
			return false;
		} else {
			ChapterDef chapterDef = (ChapterDef) obj;
			// Unequal when either id is null; other fields play no part.
			if (null == this.getId() || null == chapterDef.getId()) {
				return false;
			} else {
				return (this.getId().equals(chapterDef.getId()));
			}
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) {
				// Without an id, the superclass hash is returned uncached, so the value may change
				// once an id is set.
				return super.hashCode();
			} else {
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				// For id "A", whose hashCode is 65, the hashed string is the class name followed
				// by ":65".
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public Integer getQmsElementIdx() {
		return qmsElementIdx;
	}

	public void setQmsElementIdx(Integer qmsElementIdx) {
		this.qmsElementIdx = qmsElementIdx;
	}

}
