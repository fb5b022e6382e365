/*
 * A shared holder that links the table view to the tree node it last showed, so other code can
 * redraw the table after data changes. XFileView.setInput records the view and its input here.
 * refreshXFileView then reloads the package of a package node by id and passes the same node back
 * to the view's setInput. It does nothing until a view has registered.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplatePackage;

/**
 * 刷新视图。
 * 
 */
public class XFileUtil
{

    private static XFileTemplateManager manager = (XFileTemplateManager) ObjectFactory.getObject("xfileTemplateManager");

    private static XFileUtil instance;

    static
    {
        instance = null;
    }

    private XFileView fileView;

    private Object xfileTreeNode;

    public XFileUtil()
    {
        fileView = null;
        xfileTreeNode = null;
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static XFileUtil getInstance()
    {
        if (instance == null)
        {
            instance = new XFileUtil();
        }
        return instance;
    }

    public XFileView getFileView()
    {
        return fileView;
    }

    public void setFileView(XFileView fileView)
    {
        this.fileView = fileView;
    }

    public Object getXfileTreeNode()
    {
        return xfileTreeNode;
    }

    public void setXfileTreeNode(Object xfileTreeNode)
    {
        this.xfileTreeNode = xfileTreeNode;
    }

    public void refreshXFileView()
    {
        // Reads the shared instance, not this object, so the call behaves the same on any
        // XFileUtil.
        if (getInstance().getFileView() == null)
        {
            return;
        }
        Object o = getInstance().getXfileTreeNode();
        if (o instanceof XFileTemplatePackageNode)
        {
            XFileTemplatePackageNode node = (XFileTemplatePackageNode) o;
            String id = node.getXfileTemplatePackage().getId();
            // The reload matters because XFileTableData reads templates straight from the package
            // held on the node; without it the table would repeat the old contents.
            XfileTemplatePackage templatePackage = manager.get(new XfileTemplatePackage(), id);
            node.setXfileTemplatePackage(templatePackage);
        }
        // setInput registers the same view and node again, so the stored state stays the same.
        getInstance().getFileView().setInput(o);
    }
}
