/*
 * Chapter model that can be built straight from the flat column values of a query row. Its two
 * wide constructors turn id strings into stub Document, parent Chapter and ChapterDef objects that
 * carry little more than an id, and turn a child count into a boolean. Lists of logs, laws and
 * work logs start as null and are filled in later by callers through the setters.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseChapter;

import java.util.List;

public class Chapter extends BaseChapter {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays false unless a constructor receives a positive child count or setHasChildren is
	 * called.
	 */
	private boolean children = false;

	private List<QmsLog> qmsLogs = null;
	public List<QmsLaw> qmsLaws = null;
	public List<WorkLog> workLogs = null;

	/**
	 * The integer codes match the string codes "1" to "5" in Paragraph's TYPE constants.
	 */
	public static final int TYPE_O = 1;//组织结构
	public static final int TYPE_R = 2;//职能描述
	public static final int TYPE_P = 3;//工作流程
	public static final int TYPE_A = 4;//绩效考核
	public static final int TYPE_E = 5;//效果模拟

	public Chapter() {

	}

	public Chapter(String id) {
		super(id);
	}

	public Chapter(String id, String title_num, String title, Integer order_num, String chapter_def_id,
							Integer content, String def_title_num, String def_title,boolean removed,
							String document_id,String parent_id, Long hasChildren) {
		this.setId(id);
		this.setTitleNum(title_num);
		this.setTitle(title);
		this.setOrderNum(order_num);
		// The definition stub is made only for a real id, so an empty string or the text "null"
		// leaves chapterDef as the base class sets it.
		if(chapter_def_id != null && !chapter_def_id.equals("") && !chapter_def_id.equals("null")) {
			ChapterDef def = new ChapterDef();
			def.setId(chapter_def_id);
			def.setContent(content);
			def.setTitleNum(def_title_num);
			def.setTitle(def_title);
			def.setRemoved(removed);
			this.setChapterDef(def);
		}
		if(document_id != null && !document_id.equals("") && !document_id.equals("null")) {
			this.setDocument(new Document(document_id));
		}
		if(parent_id != null && !parent_id.equals("") && !parent_id.equals("null")) {
			this.setParent(new Chapter(parent_id));
		}
		if(hasChildren != null && !hasChildren.equals("null")) {
			// A count of 3 gives true and 0 gives false; a null count leaves the flag false.
			this.children = hasChildren > 0? true:false;
		}

	}

	/**
	 * Unlike the twelve-argument constructor, this one does not filter the text "null", so it
	 * would become the id of a stub document or parent.
	 */
	public Chapter(String id, String titleNum, String title, Integer orderNum,String document_id,
							 String parent_id, Long hasChildren) {
		this.setId(id);
		this.setTitleNum(titleNum);
		this.setTitle(title);
		this.setOrderNum(orderNum);
		if(document_id != null && !document_id.equals("")) {
			this.setDocument(new Document(document_id));
		}
		if(parent_id != null && !parent_id.equals("")) {
			this.setParent(new Chapter(parent_id));
		}
		if(hasChildren != null) {
			this.children = hasChildren > 0? true:false;
		}
	}

	
	public List<QmsLaw> getQmsLaws() {
		return qmsLaws;
	}

	public void setQmsLaws(List<QmsLaw> qmsLaws) {
		this.qmsLaws = qmsLaws;
	}

	public List<QmsLog> getQmsLogs() {
		return qmsLogs;
	}

	public void setQmsLogs(List<QmsLog> qmsLogs) {
		this.qmsLogs = qmsLogs;
	}

	public List<WorkLog> getWorkLogs() {
		return workLogs;
	}

	public void setWorkLogs(List<WorkLog> workLogs) {
		this.workLogs = workLogs;
	}

	public void setHasChildren(boolean children) {
		this.children = children;
	}

	public boolean hasChildren() {
		return children;
	}

}
