/*
 * A leaf tree node for one xfile template. It never reports children, and a choosed flag set from
 * outside swaps its icon for a check-mark image in place of the inherited one. Two such leaves
 * count as equal when their templates have the same id; otherwise the inherited equality decides.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.xfile.model.XfileTemplate;

import org.eclipse.jface.resource.ImageDescriptor;

public class XFileNodeWithoutChild extends XFileNode
{
    /**
     * Affects only the icon; false by default, so the inherited image is shown until a caller
     * marks the node.
     */
    private boolean choosed = false;

    public XFileNodeWithoutChild(XfileTemplate fileTemplate)
    {
        super(fileTemplate);
    }

    protected String getImage()
    {
        if (choosed)
        {
            return "icons/年度计划对勾.gif";
        }

        return super.getImage();
    }

    public Object[] getChildNodes()
    {
        return NO_CHILDREN;
    }

    public boolean isChoosed()
    {
        return choosed;
    }

    public void setChoosed(boolean choosed)
    {
        this.choosed = choosed;
    }

    public ImageDescriptor getImageDescriptor()
    {
        // getImage is consulted again for the lookup, so a choosed change between calls shows up
        // on the next request.
        if (this.getImage() == null)
            return null;
        else
            return Activator.getImageDescriptor(this.getImage());
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else
        {
            if (obj instanceof XFileNodeWithoutChild)
            {
                XFileNodeWithoutChild node = (XFileNodeWithoutChild)obj;
                // Compares the template ids, not the node objects, so separately built leaves for
                // the same template match.
                if (getXfileTemplate().getId().equals(node.getXfileTemplate().getId()))
                {
                    return true;
                }
            }
            return super.equals(obj);
        }
    }
}
