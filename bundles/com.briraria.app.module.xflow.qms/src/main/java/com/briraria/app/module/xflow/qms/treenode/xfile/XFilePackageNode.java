/*
 * A tree node for one template package whose children are rebuilt on every getChildNodes call. The
 * result holds a node for each sub-package first, then a leaf for each template held directly in
 * the package. Sub-package nodes expand the same way, so the tree follows the package hierarchy
 * one level at a time. The id and name are read from the wrapped package.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class XFilePackageNode extends AbstractXFileNode
{

    private String image;

    private XfileTemplatePackage xpackage;

    public XFilePackageNode(XfileTemplatePackage xpackage)
    {
        super();
        // The package icon is fixed here and never changed later.
        this.image = "icons/41-Package.gif";
        this.xpackage = xpackage;
    }

    protected String getImage()
    {
        return image;
    }

    public String getObjectId()
    {
        return xpackage.getId();
    }

    public Object[] getChildNodes()
    {
        // Nothing is cached, so each call returns new leaf objects whose choosed flag starts false
        // again.
        List<AbstractXFileNode> result = new ArrayList<AbstractXFileNode>();
        // Packages are added before templates, which fixes their order in the tree.
        addXFilePackageNodes(result);
        addXFileNodes(result);
        return result.toArray();
    }

    private void addXFileNodes(List<AbstractXFileNode> result)
    {
        Set<XfileTemplate> set = xpackage.getXfileTemplates();
        // A package with no template set contributes no leaves instead of failing.
        if (set != null)
        {
            for (XfileTemplate xTemplate : set)
            {
                XFileNodeWithoutChild xNode = new XFileNodeWithoutChild(xTemplate);
                result.add(xNode);
            }
        }
    }

    private void addXFilePackageNodes(List<AbstractXFileNode> result)
    {
        Set<XfileTemplatePackage> set = xpackage.getXfileTemplatePackages();
        if (set != null)
        {
            for (XfileTemplatePackage pack : set)
            {
                XFilePackageNode xNode = new XFilePackageNode(pack);
                result.add(xNode);
            }
        }
    }

    public String getName()
    {
        return xpackage.getName();
    }

    public XfileTemplatePackage getXpackage()
    {
        return xpackage;
    }

    public void setXpackage(XfileTemplatePackage xpackage)
    {
        // Because children are rebuilt on each call, the next getChildNodes reflects the replaced
        // package.
        this.xpackage = xpackage;
    }

}
