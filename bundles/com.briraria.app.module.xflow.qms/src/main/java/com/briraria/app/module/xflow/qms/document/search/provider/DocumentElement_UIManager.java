/*
 * Holds the state of the document-element editor in one lazily created instance: the document, its
 * document and chapter top nodes, the default and current selection, the element type, and the
 * handler for the basic-info area. The add, remove and update overrides do nothing, so the class
 * serves as a shared store read and written through its accessors. Setting the handler also
 * decides whether paragraph editing is active. removeInstance drops all state so the next
 * getInstance starts over.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.module.xflow.qms.document.search.treenode.AbstractChapterNode;
import com.briraria.app.module.xflow.qms.document.search.treenode.ChapterRootNode;
import com.briraria.app.module.xflow.qms.document.search.treenode.ChapterTopNode;
import com.briraria.app.module.xflow.qms.document.search.treenode.DocumentTopNode;
import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;

/** 文档要素逻辑处理类 **/
public class DocumentElement_UIManager extends UILogicManager
{
    private static DocumentElement_UIManager instance = null;
    
    /** 类型:文档、章节、模板、段落 */
    private int                                     type      = -1;
    
    /** 处理文档要素的基本信息区的类 */
    private HandleDocumentElement_basicInfo         handleDocumentElement;
    
    /** 根据选择的模板树和 文档树**/
    private Document                                document;
    
    private DocumentTopNode documentTopNode;
    
    private ChapterTopNode chapterTopNode;
    
    /**
     * The default selection is kept both as a tree node and as its chapter; the two are set
     * separately and are not kept in step here.
     */
    private QMSItemNode defaultSelectNode;
    private Chapter defaultSelectChapter;
    
    private Chapter currentChapter;
    private QMSItemNode currentNode;
    
	public static DocumentElement_UIManager getInstance() {
        if(instance == null) {
            instance = new DocumentElement_UIManager();
        }
        return instance;
    }
    
    /** 删除单例 */
    public static void removeInstance()
    {
        // After this, getInstance returns a fresh instance with type -1 and both edit flags false.
        instance = null;
    }
    
    @Override
    public void add(Object bo) {
        
    }
    
    @Override
    public void remove(Object bo) {
        
    }
    
    @Override
    public void update(Object bo) {
        
    }
    
    /** 获得类型:文档、章节、模板、段落 */
    public int getType()
    {
        return type;
    }
    
    /** 设置类型:文档、章节、模板、段落 */
    public void setType(Integer type)
    {
        // A null argument is ignored, so the previous type, initially -1, is kept.
        if(type != null)
            this.type = type;
    }
    
    /** 处理文档要素的基本信息区的类 */
    public HandleDocumentElement_basicInfo getHandleDocumentElement()
    {
        return handleDocumentElement;
    }
    
    /** 处理文档要素的基本信息区的类 */
    public void setHandleDocumentElement(HandleDocumentElement_basicInfo handleDocumentElement)
    {
        this.handleDocumentElement = handleDocumentElement;
        // isEditParagraph has no setter of its own. It is true only while the handler is a
        // HandleParagraph_basicInfo, so replacing the handler resets it.
        if(handleDocumentElement instanceof HandleParagraph_basicInfo) {
        	isEditParagraph = true;
        } else {
        	isEditParagraph = false;
        }
    }

	/**
	 * Reads and writes chapterTopNode, which is kept apart from documentTopNode.
	 */
	public ChapterTopNode getTopNode() {
		return chapterTopNode;
	}

	public void setTopNode(ChapterTopNode topNode) {
		this.chapterTopNode = topNode;
	}

	public Chapter getCurrentChapter() {
		return currentChapter;
	}

	public void setCurrentChapter(Chapter currentChapter) {
		this.currentChapter = currentChapter;
	}

	public QMSItemNode getDefaultSelectNode() {
		return defaultSelectNode;
	}

	public void setDefaultSelectNode(QMSItemNode defaultSelectNode) {
		this.defaultSelectNode = defaultSelectNode;
	}

	public Chapter getDefaultSelectChapter() {
		return defaultSelectChapter;
	}

	public void setDefaultSelectChapter(Chapter defaultSelectChapter) {
		this.defaultSelectChapter = defaultSelectChapter;
	}

	public DocumentTopNode getDocumentTopNode() {
		return documentTopNode;
	}

	public void setDocumentTopNode(DocumentTopNode documentTopNode) {
		this.documentTopNode = documentTopNode;
	}

	public boolean isEditParagraph() {
		return isEditParagraph;
	}

	private boolean isEditParagraph;
	
	/** 根据选择的模板树和 文档树**/
	public Document getDocument() {
		return document;
	}

	/** 根据选择的模板树和 文档树**/
	public void setDocument(Document document) {
		this.document = document;
	}
	
	/**
	 * A plain flag set by callers; nothing in this class reads it.
	 */
	private boolean isEdit = false;

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public Object getParentOfCurrentNode() {
		// A ChapterRootNode yields null, and any other AbstractChapterNode yields its own parent.
		// A null node or any other node type also yields null.
		if(currentNode instanceof ChapterRootNode) {
			return null;
		} else if(currentNode instanceof AbstractChapterNode) {
			AbstractChapterNode cNode = (AbstractChapterNode) currentNode;
			return cNode.getParent();
		}
		return null;
	}
	
	public QMSItemNode getCurrentNode() {
		return currentNode;
	}

	public void setCurrentNode(QMSItemNode currentNode) {
		this.currentNode = currentNode;
	}
	
}
