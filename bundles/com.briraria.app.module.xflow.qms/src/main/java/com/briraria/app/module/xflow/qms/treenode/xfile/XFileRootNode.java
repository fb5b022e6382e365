/*
 * A flat root node that lists every template as an XFileNode. The template manager, obtained
 * through ObjectFactory, is queried on the first getChildNodes call and the result is cached in an
 * array. Later calls return that same array.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;

import java.util.ArrayList;
import java.util.List;

public class XFileRootNode extends AbstractXFileNode
{
    private XFileNode[] childs;

    /**
     * Shared by all instances and resolved once, when the class is initialised.
     */
    private static XFileTemplateManager xfileTemplateManager = (XFileTemplateManager) ObjectFactory
            .getObject("xfileTemplateManager");

    public XFileRootNode(String name)
    {
        this.name = name;
    }

    public Object[] getChildNodes()
    {
        // Filled only once, so templates added afterwards appear only under a new root node.
        if (childs == null)
        {
            List<XFileNode> list = new ArrayList<XFileNode>();
            list.addAll(getAllNodes());
            childs = new XFileNode[list.size()];
            childs = list.toArray(childs);
        }
        return childs;
    }

    private List<XFileNode> getAllNodes()
    {
        List<XFileNode> result = new ArrayList<XFileNode>();
        try
        {
            List<XfileTemplate> list = xfileTemplateManager.getAllXFileTemplates();
            if (list != null)
            {
                for (XfileTemplate t : list)
                {
                    result.add(new XFileNode(t));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public String getObjectId()
    {

        // The root stands for no stored object, so its id is empty.
        return "";
    }
}
