/*
 * The top of the flat template tree. Its single child, built once and cached, is an XFileRootNode
 * with the same name, and that root lists every template. The top node shows no icon and has an
 * empty object id.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import java.util.ArrayList;
import java.util.List;

public class XFileTopNode extends AbstractXFileNode
{
    private XFileRootNode[] childs;

    public XFileTopNode(String name)
    {
        this.name = name;
    }

    protected String getImage()
    {
        return null;
    }

    public Object[] getChildNodes()
    {
        if (childs == null)
        {
            List<XFileRootNode> list = new ArrayList<XFileRootNode>();
            list.add(new XFileRootNode(this.name));
            childs = new XFileRootNode[list.size()];
            childs = list.toArray(childs);
        }
        return childs;
    }

    public String getObjectId()
    {

        return "";
    }
}
