/*
 * The search tree's quality-system node, with three fixed children in this order: the manual, the
 * procedure folder and the notice folder.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.module.xflow.qms.treenode.QMSNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchQMSNode extends QMSNode {

    /**
     * Built once on the first getChildNodes call; the three fields keep references to the same
     * child instances.
     */
    private QMSItemNode[] childs;
    private SearchQMSManulNode searchmanulNode;
    private SearchQMSProcedureNode searchprocedureNode;
    private SearchQMSNoticeNode searchnoticeNode;
    private QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");

    public SearchQMSNode(String name) {
        super(name);
    }

    public Object[] getChildNodes() {
        if (childs == null) {
            List<QMSItemNode> list = new ArrayList<QMSItemNode>();
            // The manual node wraps the single document returned by the manager's
            // getDocumentOfQMS.
            searchmanulNode = new SearchQMSManulNode(manager.getDocumentOfQMS());
            list.add(searchmanulNode);
            searchprocedureNode = new SearchQMSProcedureNode();
            list.add(searchprocedureNode);
            searchnoticeNode = new SearchQMSNoticeNode();
            list.add(searchnoticeNode);
            childs = new QMSItemNode[list.size()];
            childs = list.toArray(childs);
        }

        return childs;
    }
}
