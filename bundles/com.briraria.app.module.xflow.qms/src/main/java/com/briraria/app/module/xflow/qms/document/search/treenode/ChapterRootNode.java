/*
 * The visible root of a chapter tree, labelled with the title number already stored on its chapter
 * instead of one computed from level and order.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.Chapter;

/**
 *
 * 描述：章节树根节点
 *
 * */
public class ChapterRootNode extends QEChapterNode {

    public ChapterRootNode(Chapter chapter, DocumentElement_UIManager de_UIManager) {
        super(chapter, de_UIManager);
    }

    /**
     * Setting serial here gives the child chapter nodes a parent serial to build their own numbers
     * on.
     */
    public String getName() {
        serial = getChapter().getTitleNum();
        String title = ChapterSerialUtil.getTitle(getChapter());
        return serial + " " + title;
    }
}
