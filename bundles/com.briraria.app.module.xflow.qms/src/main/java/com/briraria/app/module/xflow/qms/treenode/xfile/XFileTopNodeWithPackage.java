package com.briraria.app.module.xflow.qms.treenode.xfile;

import java.util.ArrayList;
import java.util.List;

/**
 * @overview
 * 
 * <p>
 * 这个类的功能：
 * </p>
 * 
 * <pre>
 *  解释 XFile 图例
 *  1 － XFileTopNodeWithPackage  提供了 XFile 的全部内容
 *  2 － XFileRootNodeWithPackage extends AbstractXFileNode :　
 *      提供了获取 XFile 根List - XFilePackageNode &amp;&amp;  XFileNodeWithoutChild
 *      的方法
 *  2a - XFileNodeWithoutChild extends XFileNode :   XFile 模板没有子节点
 *  2b - XFilePackageNode extends AbstractXFileNode :  XFile 模板包，它可以有
 *       子节点 -- XFilePackageNode &amp;&amp; XFileNodeWithoutChild
 * </pre>
 */

public class XFileTopNodeWithPackage extends AbstractXFileNode
{
    private XFileRootNodeWithPackage[] childs;

    public XFileTopNodeWithPackage(String name)
    {
        this.name = name;
    }

    protected String getImage()
    {
        return null;
    }

    /**
     * Exactly one packaged root is made, on first request, with this node's name. Later calls
     * return the same instance, so that root's cached children persist too.
     */
    public Object[] getChildNodes()
    {
        if (childs == null)
        {
            List<XFileRootNodeWithPackage> list = new ArrayList<XFileRootNodeWithPackage>();
            list.add(new XFileRootNodeWithPackage(this.name));
            childs = new XFileRootNodeWithPackage[list.size()];
            childs = list.toArray(childs);
        }
        return childs;
    }

    public String getObjectId()
    {

        return "";
    }
}
