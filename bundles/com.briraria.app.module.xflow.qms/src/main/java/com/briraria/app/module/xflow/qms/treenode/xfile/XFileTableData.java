/*
 * Turns the tree node shown by XFileView into the rows of its table. The input's class picks the
 * source: the whole-xfile node gives all template sets followed by all templates, a set node gives
 * the templates of that set, and a package node gives the templates held directly in the package.
 * Any other input gives an empty list. An exception is printed and reported in an error dialog,
 * and the rows gathered up to that point are still returned.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xfile.manager.XFileTemplatePackageManager;
import com.briraria.app.xfile.manager.XFileTemplateSetManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;
import com.briraria.xfile.model.XfileTemplateSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;

public class XFileTableData
{
    private static XFileTemplatePackageManager xfileTemplatePackageManager = (XFileTemplatePackageManager) ObjectFactory.getObject("xfileTemplatePackageManager");

    private static XFileTemplateSetManager xfileTemplateSetManager = (XFileTemplateSetManager) ObjectFactory.getObject("xfileTemplateSetManager");

    /**
     * 根据传入参数来得到表数据。
     * 
     * @param input
     * @return
     */
    public List getInputList(Object input)
    {
        // A raw list, because it can mix XfileTemplateSet and XfileTemplate rows; the label
        // provider handles each type by its own class.
        List result = new ArrayList();
        try
        {
            if (input instanceof QMSXFileTemplateNode)
            {
                // 如果传入的是XFILE下的所有节点。
                List<XfileTemplateSet> sets = xfileTemplateSetManager.getAllXFileTemplateSet();
                xfileTemplatePackageManager.getRootXFileTemplatePackages();
                List<XfileTemplate> templates = xfileTemplatePackageManager.getXFileTemplates();
                if (sets != null)
                {
                    // Sets are added before templates, so they come first until a sorter is
                    // applied.
                    result.addAll(sets);
                }
                if (templates != null)
                {
                    result.addAll(templates);
                }
            }
            else if (input instanceof QMSXFileTemplateSetNode)
            {
                // 如果传入的是表格集节点。
                QMSXFileTemplateSetNode set = (QMSXFileTemplateSetNode) input;
                // Templates come from the set object held by the node, without a new query.
                Set<XfileTemplate> templates = set.getXfileTemplateSet().getXfileTemplates();
                if (templates != null)
                {
                    for (XfileTemplate template : templates)
                    {
                        result.add(template);
                    }
                }
            }
            else if (input instanceof XFileTemplatePackageNode)
            {
                // 如果传入的是包节点。
                XFileTemplatePackageNode pNode = (XFileTemplatePackageNode) input;
                // Reads the package held on the node; XFileUtil.refreshXFileView reloads it by id
                // before calling back here, so changes made since the last load are picked up.
                XfileTemplatePackage p = pNode.getXfileTemplatePackage();
                p.getXfileTemplatePackages();
                Set<XfileTemplate> templates = p.getXfileTemplates();
                if (templates != null)
                {
                    for (XfileTemplate template : templates)
                    {
                        result.add(template);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A null parent shell lets the dialog open without a window reference.
            MessageDialog.openError(null, "错误信息", "读取表格数据失败！");
        }
        // Never null, so the viewer always receives a list, even when it is empty.
        return result;
    }
}
