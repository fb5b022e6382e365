/*
 * Chapter node that behaves exactly like ChapterNode; ChapterNode.createNode builds it for
 * chapters whose definition content is 280.
 */
package com.briraria.app.module.xflow.qms.treenode.document;

import com.briraria.app.xflow.qms.model.Chapter;

/********************************************
 * 
 * 多附件章节树节点
 * 
 * 
 ********************************************/
public class SpecialChapterNode extends ChapterNode {
	
	/********************************
	 * 
	 * @param chapter
	 * @param level
	 * @param order
	 ********************************/
	public SpecialChapterNode(Chapter chapter, int level, int order) {
		super(chapter, level, order);
		
	}

}
