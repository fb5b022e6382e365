/*
 * The default chapter node, which picks each child's type from that child's chapter.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.xflow.qms.model.Chapter;

/**
 *
 * 描述：普通树列表树节点
 *
 * */
public class CommonChapterNode extends AbstractChapterNode {

    public CommonChapterNode(Chapter chapter, int level, int order) {
        super(chapter, level, order);
    }

    /**
     * A child chapter with no definition gets a CasualChapterNode, and from then on its whole
     * subtree stays casual; any other child gets a CommonChapterNode.
     */
    protected AbstractChapterNode createNode(Chapter chapter, int aLevel, int aOrder) {
        if (chapter.getChapterDef() == null)
            return new CasualChapterNode(chapter, aLevel, aOrder);
        else
            return new CommonChapterNode(chapter, aLevel, aOrder);
    }
}
