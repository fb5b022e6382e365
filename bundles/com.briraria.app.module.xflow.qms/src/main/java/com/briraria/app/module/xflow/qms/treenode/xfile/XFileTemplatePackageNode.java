/*
 * A tree node for a template package whose children are only sub-package nodes; the package's
 * templates are shown in the table through XFileTableData. Each expansion reloads the package by
 * id from the package manager and keeps the fresh copy in place of the old one, so later reads on
 * this node see current data. Each child node is given this node as its parent.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xfile.manager.XFileTemplatePackageManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplatePackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class XFileTemplatePackageNode extends QMSItemNode
{

    /**
     * Shared by all package nodes and resolved when the class is initialised.
     */
    private static XFileTemplatePackageManager xfileTemplatePackageManager = (XFileTemplatePackageManager) ObjectFactory.getObject("xfileTemplatePackageManager");

    private String image = "icons/41-Package.gif";

    private XfileTemplatePackage xpackage;

    public XfileTemplatePackage getXfileTemplatePackage()
    {
        return xpackage;
    }

    public void setXfileTemplatePackage(XfileTemplatePackage xpackage)
    {
        this.xpackage = xpackage;
    }

    protected String getImage()
    {
        return image;
    }

    public Object[] getChildNodes()
    {
        // Not cached: every expansion queries the manager and builds new child nodes.
        List nodes = getChildPackage();
        return nodes.toArray();
    }

    /**
     * 找到它下属的所有Package Node TreeNode.
     * 
     * @return
     */
    protected List getChildPackage()
    {
        List nodes = new ArrayList();
        XFileTemplatePackageNode node;
        try
        {
            if (xpackage != null)
            {
                // Replaces the held package with the reloaded one, so getName and XFileTableData
                // use it afterwards; if the reload throws, the old package stays and the list is
                // empty.
                xpackage = xfileTemplatePackageManager.getXFileTemplatePackage(xpackage.getId());
                Set<XfileTemplatePackage> packages = xpackage.getXfileTemplatePackages();
                if (packages != null)
                {
                    for (XfileTemplatePackage childPackage : packages)
                    {
                        // Null entries in the set are skipped rather than turned into nodes.
                        if (childPackage != null)
                        {
                            node = new XFileTemplatePackageNode();
                            node.setXfileTemplatePackage(childPackage);
                            node.setParent(this);
                            nodes.add(node);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return nodes;
    }

    public String getName()
    {
        // A package must have been set before the name is asked for.
        return xpackage.getName();
    }

}
