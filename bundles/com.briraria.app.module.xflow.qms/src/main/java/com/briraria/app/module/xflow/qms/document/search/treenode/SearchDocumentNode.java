/*
 * A document node for search results that never expands, because it always reports no children.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.treenode.other.InformationDocumentNode;
import com.briraria.app.xflow.qms.model.Document;

/**
 *
 * 描述：搜索文件树结点
 *
 * */
public class SearchDocumentNode extends InformationDocumentNode {

    public SearchDocumentNode(Document doc) {
        super(doc);
    }

    public Object[] getChildNodes() {
        return NO_CHILDREN;
    }

}
