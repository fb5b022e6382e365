/*
 * A tree node for a quality package whose children are nodes for its direct sub-packages. Each
 * child's node type comes from the abstract createNode hook, and each child gets its package and
 * this node as its parent. The list from the last getChildNodes call is kept, so getChildPackags
 * returns it afterwards.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AbstractPackageNode extends QMSItemNode {
    private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
    private String image = "icons/41-Package.gif";
    private QmsPackage qmsPackage;

    public QmsPackage getQmsPackage() {
        return qmsPackage;
    }

    public void setQmsPackage(QmsPackage qmsPackage) {
        this.qmsPackage = qmsPackage;
    }

    @Override
    protected String getImage() {
        return image;
    }

    /**
     * Stays null until getChildNodes runs; after that it holds the list from the most recent call.
     */
    private List nodes;

    @Override
    public Object[] getChildNodes() {
        nodes = getChildPackage();
        return nodes.toArray();
    }

    /**
     * Returns an empty list when there is no package or it has no sub-package set, and skips null
     * entries. If an exception occurs, it logs the error and returns whatever nodes were built
     * before the failure.
     */
    protected List getChildPackage() {

        List nodes = new ArrayList();

        try {
            if (qmsPackage != null) {
                Set<QmsPackage> packages = qmsPackage.getQmsPackages();
                if (packages != null) {
                    Iterator<QmsPackage> it = packages.iterator();
                    while (it.hasNext()) {
                        QmsPackage childPackage = it.next();

                        if (childPackage == null)
                            continue;

                        QmsPackage qmsPackage = childPackage;
                        // The node is created blank, so it must get its package before anything
                        // calls getName on it.
                        AbstractPackageNode node = createNode();

                        node.setQmsPackage(qmsPackage);

                        node.setParent(this);

                        nodes.add(node);
                    }
                    return nodes;
                }
            }
        } catch (Exception e) {
            Activator.getDefault().error("获取当前包的子包时出错！", e);
            e.printStackTrace();
        }

        return nodes;
    }

    protected abstract AbstractPackageNode createNode();

    /**
     * Needs qmsPackage to be set first, or the call throws a NullPointerException.
     */
    @Override
    public String getName() {
        return qmsPackage.getName();
    }


    public List getChildPackags() {
        return nodes;
    }
}
