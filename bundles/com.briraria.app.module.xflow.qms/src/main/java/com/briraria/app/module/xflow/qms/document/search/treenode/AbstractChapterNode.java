/*
 * Represents a chapter as a tree node that numbers itself from its depth and its position among
 * its siblings. getChildNodes turns the chapter's sorted, non-removed sub-chapters into child
 * nodes through the createNode hook, and links each child back to this node. getName then builds
 * the number shown on screen from this node's level and order, its parent's serial and the
 * chapter's formats. A child can only build on its parent's serial after the parent's getName has
 * run, so labels should be requested from the top of the tree downward.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.document.search.provider.ChapterFormatManager;
import com.briraria.app.module.xflow.qms.document.search.provider.ChapterUtil;
import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 描述：章节树节点抽象类
 *
 * */
public abstract class AbstractChapterNode extends TreeNode {

    private String image = "icons/章节树节点.gif";

    /**
     * Level is the depth, where top chapters are 1 and each child is one deeper; order is the
     * 1-based position among sibling nodes that are not removed.
     */
    protected int level = 0;
    protected int order = 0;

    public AbstractChapterNode(Chapter chapter) {
        super(chapter);
        this.level = 1;
        this.order = 1;
        resolveNewChapter();
    }

    public AbstractChapterNode(Chapter chapter, int level, int order) {
        super(chapter);
        this.level = level;
        this.order = order;
        resolveNewChapter();
    }

    protected String getImage() {
        return image;
    }

    private void resolveNewChapter() {
        Chapter chapter = getChapter();
        if (chapter == null)
            return;

        String id = chapter.getId();
        if (id == null)
            return;
    }


    /**
     * Children get level + 1, and their order counts only kept chapters. For example, if a level 1
     * node has sorted sub-chapters A, B and C and B is removed, then A becomes (2, 1) and C
     * becomes (2, 2).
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

                aOrder++;
                AbstractChapterNode node = createNode(chapter, aLevel, aOrder);
                // The parent link is what getParentSerial follows, so a child without it would
                // build its number with a null parent serial.
                node.setParent(this);
                nodes.add(node);
            }
        }

        return nodes.toArray();
    }

    /**
     * Subclasses override this hook to choose the node type used for the whole subtree below them.
     */
    protected AbstractChapterNode createNode(Chapter chapter, int aLevel, int aOrder) {
        return new CommonChapterNode(chapter, aLevel, aOrder);
    }

    /**
     * The computed serial is stored on this node so that children can read it, and it is written
     * back to the chapter's title number as a side effect of building the label.
     */
    public String getName() {
        serial = ChapterSerialUtil.getChapterSerial(level, order, getParentSerial(), getFormats());

        getChapter().setTitleNum(serial);

        String title = ChapterSerialUtil.getTitle(getChapter());
        return serial + " " + title;
    }

    private List<ChapterFormat> getFormats() {
        return ChapterFormatManager.getInstance().getChapterFormatsFromMap(getChapter());
    }

    /**
     * Gives null when the parent is missing or is not a chapter node, and also when the parent's
     * getName has not run yet.
     */
    private String getParentSerial() {
        if ((getParent() != null) && (getParent() instanceof AbstractChapterNode)) {
            AbstractChapterNode pNode = (AbstractChapterNode) getParent();
            return pNode.serial;
        }
        return null;
    }

    public int getOrder() {
        return order;
    }

    public int getLevel() {
        return level;
    }

}
