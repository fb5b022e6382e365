/*
 * Tree node for one document, labelled by its serial and name, whose children are its top-level
 * chapters. Each getChildNodes call asks the qmsDocumentManager for every chapter of the document
 * by id and sorts them with ChapterObjUtil. It skips removed chapters and wraps the rest as
 * level-1 ChapterNode objects. Numbered chapters get orders 1, 2, 3 in sorted order and chapters
 * without a serial get -1, the rule ChapterNode uses at deeper levels. Subclasses may override
 * createNode, getChapters and getImage.
 */
package com.briraria.app.module.xflow.qms.treenode.document;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

/********************************************
 * 
 * 文档节点
 * 
 * 在文档下面获取所有章节
 ********************************************/

public class DocumentNode extends QMSItemNode {
    private boolean choosDoc = false;

    private Document document = null;
    private String image = "icons/文件实例.gif";

    private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");

    /**
     * 创建新的文档节点.
     * 
     * @param doc
     */
    public DocumentNode(Document doc) {
        document = doc;
    }

    /**
     * 在文档下获取所有的章节
     */
    public Object[] getChildNodes() {
        List<ChapterNode> result = new ArrayList<ChapterNode>();
        int aOrder = 0;
        List<Chapter> chapters = getChapters();
        if (chapters != null) {
            for (Chapter chapter : chapters) {
                // 已经删除则节点不显示
                if (ChapterObjUtil.isRemoved(chapter))
                    continue;

                ChapterNode node = null;
                if (ChapterObjUtil.isChNoSerial(chapter)) {// 如果章节是不显示的章
                    node = createNode(chapter, 1, -1);
                } else {
                    aOrder++;
                    node = createNode(chapter, 1, aOrder);
                }
                node.setParent(this);
                result.add(node);
            }
        }
        return result.toArray();
    }

    // 创建章节节点
    protected ChapterNode createNode(Chapter chapter, int aLevel, int aOrder) {
        return new ChapterNode(chapter, aLevel, aOrder);
    }

    /**
     * 获取此文档下的所有章节.
     * 
     * @return list
     */
    protected List<Chapter> getChapters() {
        List<Chapter> result = null;
        // A null document gives null, so getChildNodes returns an empty array.
        if (document != null) {
            result = qdmanager.getAllChapterOfDocument(document.getId());
            result = ChapterObjUtil.sortChapters(result);
        }
        return result;
    }

    /**
     * 获取此文档节点图片
     */
    protected String getImage() {
        return image;
    }

    /**
     * 获取名称
     */
    public String getName() {
        // For example, serial "Q1" and name "Manual" give "Q1 Manual". A null serial gives "
        // Manual" with a leading space, and both null give an empty string.
        if (document == null)
            return null;

        String s = "";
        if (document.getSerial() != null)
            s += document.getSerial();
        if (document.getName() != null)
            s += " " + document.getName();

        return s;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setDocument(Document document, boolean are) {
        this.document = document;
    }

    public boolean isChoosDoc() {
        return choosDoc;
    }

    public void setChoosDoc(boolean choosDoc) {
        this.choosDoc = choosDoc;
    }

}
