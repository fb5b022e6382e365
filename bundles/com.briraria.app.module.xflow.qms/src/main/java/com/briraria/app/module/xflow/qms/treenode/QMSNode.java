/*
 * Top tree node of the quality system, whose label is set by the caller and whose five child
 * sections are built once. QMSRootNode creates it and renames it on each request. The first child
 * wraps the document returned by the looked-up qmsDocumentManager. The other children are section
 * nodes that query their own managers when expanded.
 */
package com.briraria.app.module.xflow.qms.treenode;

import com.briraria.app.module.xflow.qms.treenode.xfile.QMSXFileTemplateNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

/********************************************
 *
 * 质量管理体系
 *
 *
 ********************************************/
public class QMSNode extends QMSItemNode {
    /**
     * Filled on the first getChildNodes call and never rebuilt, so later calls return the same
     * node objects and the manual node keeps the document fetched at that time.
     */
    private QMSItemNode childs[];
    private String image = "icons/002质量管理体系QMSSmall.gif";// 显示图标.
    private QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");

    public QMSNode(String name) {
        super();
        super.setName( name );
    }

    public String getImage() {
        return image;
    }

    public Object[] getChildNodes() {
        if (childs == null) {
            List<QMSItemNode> list = new ArrayList<QMSItemNode>(); // 质量管理体系下的节点

             //新的质量手册节点
            list.add(new QMSManulNode(manager
                    .getDocumentOfQMS()));
            list.add(new QMSProcedureNode());//程序文件
            list.add(new QMSNoticeNode());//工作须知
            list.add(new QMSXFileTemplateNode());
            list.add(new QMSChangsNode());//修改意见


            childs = new QMSItemNode[list.size()];
            childs = list.toArray(childs);
        }
        return childs;
    }
    public String getName() {
        return "质量管理体系";// 所显示的名称.
    }
}
