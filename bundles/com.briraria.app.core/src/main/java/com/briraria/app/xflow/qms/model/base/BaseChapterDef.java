/*
 * Abstract base for a chapter definition: content, title number, title, page-change and removed
 * flags, order number and level, plus the owning DocumentDef. It also holds a parent chapter and
 * an ordered list of child chapters. Identity rests on the id alone: equals matches ChapterDef
 * instances with equal non-null ids, and hashCode is cached from the class name and the id and
 * reset by setId. Parent and children are separate references: setParent leaves the parent's list
 * unchanged, and addTochapterDefs does not set the child's parent.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.DocumentDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseChapterDef
	extends BaseBO
	implements Serializable
{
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
	
	protected void initialize() {}
	
	////
	//-- Constructor(s) --\\
	public BaseChapterDef()
	{
		initialize();
	}
											   
	// Constructor for primary key
	public BaseChapterDef(String id)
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
	
	private int hashCode = Integer.MIN_VALUE;
	
	////
	//-- Instance Variables --\\
	private Integer content;
	private String titleNum;
	private String title;
	private boolean changPage;
	/**
	 * New chapters start as not removed; here the flag is only a stored value.
	 */
	private boolean removed = false;
	private Integer orderNum;
	private Integer level;
	private Integer qmsElementIdx;
	private DocumentDef documentdef;
	private ChapterDef parent;
	/**
	 * A List keeps insertion order and allows the same chapter to appear twice.
	 */
	private List<ChapterDef> chapterDefs;
	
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
	
	/**
	 * Creates an ArrayList on first use and appends at the end, without checking for duplicates.
	 */
	public void addTochapterDefs(ChapterDef chapterDef) {
		if(null == this.getChapterDefs()) {
			this.setChapterDefs(new ArrayList<ChapterDef>());
		}
		this.getChapterDefs().add(chapterDef);
	}
	
	/**
	 * Also creates an empty list when none exists; List.remove drops only the first entry equal by
	 * id, and a chapter with a null id equals nothing, so such a chapter is never removed.
	 */
	public void removeTochapterDefs(ChapterDef chapterDef) {
		if(null == this.getChapterDefs()) {
			this.setChapterDefs(new ArrayList<ChapterDef>());
		}
		this.getChapterDefs().remove(chapterDef);
	}
	
	////
	//-- equals, hashCode - using a String application identifier
	//--                    objects with a null id are never equal
	@Override
	public boolean equals(Object obj)
	{
		if (null == obj) return false;
		if (!(obj instanceof ChapterDef)) return false;
		else
		{
			ChapterDef chapterDef = (ChapterDef) obj;
			// Objects without an id never match, not even themselves.
			if (null == this.getId() || null == chapterDef.getId()) return false;
			else return (this.getId().equals(chapterDef.getId()));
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
				// For id "a" (hash 97) this hashes "<runtime class name>:97"; the result is kept
				// until setId resets it.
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
     * Plain accessor for qmsElementIdx, which, unlike most fields, has no PROP_ name constant.
     */
    public Integer getQmsElementIdx() {
        return qmsElementIdx;
    }
    
    public void setQmsElementIdx(Integer qmsElementIdx) {
        this.qmsElementIdx = qmsElementIdx;
    }
	
}
