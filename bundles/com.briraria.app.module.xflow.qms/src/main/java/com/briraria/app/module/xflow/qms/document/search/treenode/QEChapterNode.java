/*
 * A chapter node that carries a UI manager and passes it down to every descendant. Its children
 * are built directly as QEChapterNode instead of through the createNode hook, so the manager is
 * never lost partway down the tree.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.document.search.provider.ChapterUtil;
import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.model.Chapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 描述：章节树节点
 *
 * */
public class QEChapterNode extends AbstractChapterNode {

    /**
     * The same manager instance is shared by this node, its parent document node and all its
     * descendants.
     */
    private DocumentElement_UIManager de_UIManager;

    public QEChapterNode(Chapter chapter, int level, int order, DocumentElement_UIManager de_UIManager) {
        super(chapter, level, order);
        this.de_UIManager = de_UIManager;
    }

    /**
     * Used for top-level nodes, which start at level 1 and order 1.
     */
    public QEChapterNode(Chapter chapter, DocumentElement_UIManager de_UIManager) {
        super(chapter);
        this.de_UIManager = de_UIManager;
    }

    /**
     * Numbering follows the base class: the level is one deeper than this node, and the order
     * counts only the chapters that are kept.
     */
    public Object[] getChildNodes() {
        List nodes = new ArrayList();

        int aLevel = level + 1;
        int aOrder = 0;

        List<Chapter> chapters = ChapterUtil.getSortedChapters(getChapter());
        if (chapters != null) {
            Iterator<Chapter> it = chapters.iterator();
            while (it.hasNext()) {
                Chapter chapter = it.next();

                if (ChapterObjUtil.isRemoved(chapter))
                    continue;

                if(!isValid(chapter))
                    continue;

                aOrder++;
                QEChapterNode node = new QEChapterNode(chapter, aLevel, aOrder, getDe_UIManager());
                node.setParent(this);
                nodes.add(node);
            }
        }

        return nodes.toArray();
    }


    private boolean isValid(Chapter chapter){
        return true;
    }

    protected DocumentElement_UIManager getDe_UIManager() {
        return de_UIManager;
    }
}
