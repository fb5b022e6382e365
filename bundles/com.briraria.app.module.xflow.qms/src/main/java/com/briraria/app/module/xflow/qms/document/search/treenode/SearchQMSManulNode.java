/*
 * A quality-manual node for search that never expands, because it always reports no children.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.treenode.QMSManulNode;
import com.briraria.app.xflow.qms.model.Document;

/**
 *
 * 描述：搜索质量手册树节点
 *
 * */
public class SearchQMSManulNode extends QMSManulNode {

    public SearchQMSManulNode(Document doc) {
        super(doc);
    }

    public Object[] getChildNodes() {
        return NO_CHILDREN;
    }
}
