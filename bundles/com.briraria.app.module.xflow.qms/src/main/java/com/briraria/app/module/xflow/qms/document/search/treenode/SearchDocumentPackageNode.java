/*
 * A package node for search that lists its sub-package nodes first and then a node for each
 * document the manager returns for this package. Both kinds of child are parented to this node.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.module.xflow.qms.treenode.other.InformationDocumentPackageNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchDocumentPackageNode extends InformationDocumentPackageNode {

    public SearchDocumentPackageNode(QmsPackage qmsPackage) {
        super(qmsPackage);
    }

    private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");

    /**
     * Rebuilt on every getChildNodes call, and holds only the document nodes, without the
     * sub-packages.
     */
    private List<DocumentNode> docNodes = null;

    /**
     * The package must be set, or getId throws. The list from getChildPackage is extended in
     * place, so the sub-packages come before the documents.
     */
    public Object[] getChildNodes() {
        List nodes = getChildPackage();
        docNodes = new ArrayList<DocumentNode>();
        List<Document> documents = qdmanager.getDocumentsOfQmsPackage(this.getQmsPackage().getId(), 1);
        for (int i = 0; i < documents.size(); i++) {
            Document document = documents.get(i);
            SearchDocumentNode node = new SearchDocumentNode(document);
            node.setParent(this);
            nodes.add(node);
            docNodes.add(node);
        }

        return nodes.toArray();
    }
}
