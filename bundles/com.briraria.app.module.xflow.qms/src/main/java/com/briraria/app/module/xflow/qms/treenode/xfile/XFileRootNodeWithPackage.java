/*
 * The root of the packaged template tree. On the first getChildNodes call it asks the package
 * manager for the root-level packages and the root-level templates, wraps them as XFilePackageNode
 * and XFileNodeWithoutChild, and caches the combined array. Each query catches its own failure, so
 * one that fails still leaves the other's nodes in place.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xfile.manager.XFileTemplatePackageManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;

import java.util.ArrayList;
import java.util.List;

public class XFileRootNodeWithPackage extends AbstractXFileNode
{

    /** 图标为：41-Package.gif。 * */
    private String image;

    private AbstractXFileNode[] childs;

    /**
     * One manager instance is shared by all roots and looked up when the class is initialised.
     */
    private static XFileTemplatePackageManager xfileTemplatePackageManager = (XFileTemplatePackageManager) ObjectFactory.getObject("xfileTemplatePackageManager");

    public XFileRootNodeWithPackage(String name)
    {
        this.image = "icons/41-Package.gif";
        this.name = name;
    }

    protected String getImage()
    {
        return image;
    }

    public Object[] getChildNodes()
    {
        // Filled once; deeper levels are still built fresh by each XFilePackageNode.
        if (childs == null)
        {
            List<AbstractXFileNode> list = new ArrayList<AbstractXFileNode>();
            // Packages are listed before loose templates, matching the order XFilePackageNode uses
            // one level down.
            list.addAll(getPackageNodes());
            list.addAll(getXFileNodes());
            childs = new AbstractXFileNode[list.size()];
            // The presized array is filled in place and returned, which gives the cache its
            // declared element type.
            childs = list.toArray(childs);
        }
        return childs;
    }

    /**
     * 根节点下的所有PACKAGE。
     * 
     * @return
     */
    private List<XFilePackageNode> getPackageNodes()
    {
        List<XFilePackageNode> result = new ArrayList<XFilePackageNode>();
        try
        {
            List<XfileTemplatePackage> list = xfileTemplatePackageManager.getRootXFileTemplatePackages();
            if (list != null)
            {
                for (XfileTemplatePackage pack : list)
                {
                    result.add(new XFilePackageNode(pack));
                }
            }
        }
        catch (Exception e)
        {
            // Any failure is printed and yields an empty or partial package list rather than
            // breaking tree expansion.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根节点下的所有TEMPLATE。
     * 
     * @return
     */
    private List<XFileNodeWithoutChild> getXFileNodes()
    {
        List<XFileNodeWithoutChild> result = new ArrayList<XFileNodeWithoutChild>();
        try
        {
            List<XfileTemplate> list = xfileTemplatePackageManager.getRootXFileTemplates();
            if (list != null)
            {
                for (XfileTemplate t : list)
                {
                    result.add(new XFileNodeWithoutChild(t));
                }
            }
        }
        catch (Exception e)
        {
            // As with packages, a failure here only shortens the template list.
            e.printStackTrace();
        }
        return result;
    }

    public String getObjectId()
    {

        // The root maps to no stored object, so its id is empty.
        return "";
    }
}
