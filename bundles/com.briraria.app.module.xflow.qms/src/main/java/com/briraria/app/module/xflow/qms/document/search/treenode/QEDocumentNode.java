/*
 * A document node whose children are its top-level chapters, shown as QEChapterNode instances at
 * level 1. It leaves out removed chapters, and also the chapter the UI manager reports as current,
 * so that chapter never appears in its own tree. The manager is passed to every chapter node it
 * creates.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *
 * 描述：文件树节点
 *
 * */
public class QEDocumentNode extends DocumentNode {

    private Document document = null;
    private DocumentElement_UIManager de_UIManager;

    public QEDocumentNode(Document doc, DocumentElement_UIManager de_UIManager) {
        super(doc);
        this.document = doc;
        this.de_UIManager = de_UIManager;
    }

    /**
     * Order counts only the chapters that are kept. For example, with sorted chapters A, B and C
     * where B is the current chapter, A gets order 1 and C gets order 2. An empty array is
     * returned when getChapters returns null.
     */
    public Object[] getChildNodes() {
        List<QEChapterNode> result = new ArrayList<QEChapterNode>();

        int aOrder = 0;

        List<Chapter> chapters = getChapters();
        if (chapters != null) {
            Iterator<Chapter> it = chapters.iterator();
            while (it.hasNext()) {
                Chapter chapter = it.next();

                if (ChapterObjUtil.isRemoved(chapter))
                    continue;

                if(!isValid(chapter))
                    continue;

                aOrder++;
                QEChapterNode node = new QEChapterNode(chapter, 1, aOrder, this.getDe_UIManager());
                node.setParent(this);
                result.add(node);
            }
        }

        return result.toArray();
    }

    /**
     * A chapter is excluded only when its id equals the current chapter's id. When there is no
     * manager or no current chapter, every chapter passes. This assumes the current chapter's id
     * is not null.
     */
    private boolean isValid(Chapter chapter){
        if(this.getDe_UIManager() == null)
            return true;

        Chapter current = this.getDe_UIManager().getCurrentChapter();
        if(current != null){
            if(current.getId().equals(chapter.getId()))
                return false;
        }
        return true;
    }

    /**
     * Returns null when there is no document or the document has no chapter set; otherwise it
     * returns the chapters sorted by ChapterObjUtil.
     */
    protected List<Chapter> getChapters() {
        List<Chapter> result = null;

        if (document != null) {
            Set<Chapter> cList = document.getChapters();
            if (cList != null)
                result = ChapterObjUtil.sortChapters(cList);
        }

        return result;
    }

    protected DocumentElement_UIManager getDe_UIManager() {
        return de_UIManager;
    }
}
