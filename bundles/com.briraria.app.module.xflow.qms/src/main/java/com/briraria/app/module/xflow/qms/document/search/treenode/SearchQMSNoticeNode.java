/*
 * A notice-folder node for search that lists root packages as SearchDocumentPackageNode children,
 * followed by root documents as leaf SearchDocumentNode children.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.treenode.QMSNoticeNode;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：搜索通知目录树节点
 *
 * */
public class SearchQMSNoticeNode extends QMSNoticeNode {

    private CommonManager cmanager = (CommonManager) ObjectFactory.getObject("commonManager");
    private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");

    /**
     * Replaced on every getChildNodes call, so the children are fetched again from the managers
     * each time the node expands.
     */
    private List nodes;

    /**
     * Packages come first and documents after them; both lists come from the managers using the
     * fixed arguments shown.
     */
    public Object[] getChildNodes() {
        nodes = new ArrayList();
        List<QmsPackage> packages = cmanager.getQmsPackagesOfRoot(4);

        for (int i = 0; i < packages.size(); i++) {
            QmsPackage qmsPackage = packages.get(i);
            SearchDocumentPackageNode node = new SearchDocumentPackageNode(qmsPackage);
            // The package is set again after construction, which matches the way
            // AbstractPackageNode fills in children it creates itself.
            node.setQmsPackage(qmsPackage);
            node.setParent(this);
            nodes.add(node);
        }

        List<Document> documents = qdmanager.getDocumentsOfRoot(3);
        for (int i = 0; i < documents.size(); i++) {
            Document document = documents.get(i);
            SearchDocumentNode node = new SearchDocumentNode(document);
            node.setParent(this);
            nodes.add(node);
        }

        return nodes.toArray();
    }

}
