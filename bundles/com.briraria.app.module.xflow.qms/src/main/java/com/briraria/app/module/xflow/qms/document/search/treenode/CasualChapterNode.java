/*
 * A chapter node for a chapter with no definition; it overrides createNode so that every node
 * beneath it is also a casual node.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.xflow.qms.model.Chapter;

/**
 *
 * 描述：不规范章节树节点
 *
 * */
public class CasualChapterNode extends AbstractChapterNode {

    public CasualChapterNode(Chapter chapter, int level, int order) {
        super(chapter, level, order);
    }

    protected AbstractChapterNode createNode(Chapter chapter, int aLevel, int aOrder) {
        return new CasualChapterNode(chapter, aLevel, aOrder);
    }
}
