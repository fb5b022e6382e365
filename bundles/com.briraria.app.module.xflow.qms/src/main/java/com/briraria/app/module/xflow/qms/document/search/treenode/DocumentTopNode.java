/*
 * The hidden head of a document tree, with one DocumentRootNode child for the same document and UI
 * manager.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.xflow.qms.model.Document;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：文件树树头节点
 *
 * */
public class DocumentTopNode extends QEDocumentNode {

    private QEDocumentNode[] childs;

    public DocumentTopNode(Document doc, DocumentElement_UIManager de_UIManager) {
        super(doc, de_UIManager);
    }

    /**
     * The child is built on the first call and cached, so expanding the node again does not create
     * a new root node.
     */
    public Object[] getChildNodes() {
        if (childs == null) {
            List<QEDocumentNode> list = new ArrayList<QEDocumentNode>();

            list.add(new DocumentRootNode(getDocument(), getDe_UIManager()));

            childs = new QEDocumentNode[list.size()];
            childs = list.toArray(childs);
        }

        return childs;
    }
}
