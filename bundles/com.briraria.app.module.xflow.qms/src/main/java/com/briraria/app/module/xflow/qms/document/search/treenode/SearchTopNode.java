/*
 * The hidden head of the search tree, with a single SearchQMSNode child that has an empty name.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：搜索头节点
 *
 * */
public class SearchTopNode extends QMSItemNode {

    private QMSItemNode[] childs;
    private String image = "icons/002质量管理体系QMSA.gif";

    @Override
    public String getImage() {
        return image;
    }

    /**
     * Built on the first call and cached, so the same SearchQMSNode instance and its own cached
     * children are reused.
     */
    public Object[] getChildNodes() {
        if (childs == null) {
            List<QMSItemNode> list = new ArrayList<QMSItemNode>();
            list.add(new SearchQMSNode(""));
            childs = new QMSItemNode[list.size()];
            childs = list.toArray(childs);
        }

        return childs;
    }
}
