/*
 * The hidden head of a chapter tree, with a single child: a ChapterRootNode for the same chapter
 * that shares the same UI manager.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.xflow.qms.model.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：章节树头节点
 *
 * */
public class ChapterTopNode extends QEChapterNode {

    private AbstractChapterNode[] childs;

    public ChapterTopNode(Chapter chapter, DocumentElement_UIManager de_UIManager) {
        super(chapter, de_UIManager);
    }

    /**
     * The child array is built on the first call and cached, so later calls return the same node
     * instances, each still parented to this node.
     */
    public Object[] getChildNodes() {
        if (childs == null) {
            List<AbstractChapterNode> list = new ArrayList<AbstractChapterNode>();

            ChapterRootNode chapterRootNode = new ChapterRootNode(getChapter(), getDe_UIManager());
            chapterRootNode.setParent(this);
            list.add(chapterRootNode);

            childs = new AbstractChapterNode[list.size()];
            childs = list.toArray(childs);
        }

        return childs;
    }
}
