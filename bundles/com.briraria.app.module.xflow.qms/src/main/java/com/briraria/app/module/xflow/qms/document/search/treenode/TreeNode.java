/*
 * The base for chapter tree nodes. It holds the wrapped chapter, defines equality by chapter id,
 * and keeps the serial string that subclasses fill in and child nodes read.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.model.Chapter;

public abstract class TreeNode extends QMSItemNode {

    private Chapter chapter = null;

    private  String image = "icons/41-Package.gif";


    public TreeNode(Chapter chapter) {
        super();

        this.chapter = chapter;
    }

    /**
     * Gives no icon here; the chapter node subclasses override it.
     */
    protected String getImage(){
        return null;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    /**
     * Two tree nodes are equal when their chapters' ids match; any other comparison falls back to
     * the superclass. Both nodes need a non-null chapter with a non-null id, or the comparison
     * throws a NullPointerException.
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof TreeNode) {
            TreeNode other = (TreeNode) obj;
            if (this.getChapter().getId().equals(other.getChapter().getId()))
                return true;
        }

        return super.equals(obj);
    }

    /**
     * Stays null until a subclass's getName sets it; a child node reads its parent's serial as the
     * prefix for its own number.
     */
    protected String serial;

    public String getSerial() {
        return serial;
    }

}
