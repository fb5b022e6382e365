/*
 * Holds the chapter-editing state shared across callers in a single lazily created instance: the
 * document, the current and parent chapters, and the selected tree node. HandleChapterBasicInfoUI
 * reads the document and the selected node from here, so both must be set before its methods are
 * called.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;

public class ChapterUIManager
{
    
    public Document     document;                   // 章节所属文档
    
    private Chapter     currentChapter;
    /**
     * Only AbstractChapterNode and DocumentNode values are recognised by HandleChapterBasicInfoUI;
     * any other value is treated as no selection.
     */
    private Object selectNode;							//选择节点
    
    public static ChapterUIManager getInstance() {
    	if(instance == null)
    		instance = new ChapterUIManager();
        return instance;
    }
    
    
    private static ChapterUIManager instance = null;
    
    /** 删除单例 **/
    public static void removeInstance()
    {
        // The next getInstance call builds a new instance with every field null.
        instance = null;
    }
    
    public Chapter getCurrentChapter() {
        return currentChapter;
    }
    
    public void setCurrentChapter(Chapter currentChapter) {
        this.currentChapter = currentChapter;
    }
    
    public Chapter getParentChapter() {
        return parentChapter;
    }
    
    public void setParentChapter(Chapter parentChapter) {
        this.parentChapter = parentChapter;
    }
    
    
    private Chapter parentChapter;
    
    public Document getDocument() {
        return document;
    }
    
    public void setDocument(Document document) {
        this.document = document;
    }


	public Object getSelectNode() {
		return selectNode;
	}


	public void setSelectNode(Object selectNode) {
		this.selectNode = selectNode;
	}
    
}
