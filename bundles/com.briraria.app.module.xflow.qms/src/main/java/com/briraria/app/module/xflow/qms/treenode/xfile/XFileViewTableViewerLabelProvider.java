/*
 * Supplies cell text and icons for the template table. Templates fill all six columns: number,
 * name, serial, description, publish date and editor. Packages and template sets fill only column
 * 1, with their name and an icon. Null values become empty strings. Images are cached in JFace's
 * shared ImageRegistry under keys that start with this class name.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;
import com.briraria.xfile.model.XfileTemplateSet;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

public class XFileViewTableViewerLabelProvider extends TableViewerLabelProviderAdaptor
{

    public String getColumnText(Object element, int columnIndex)
    {
        if (element == null)
        {
            return "";
        }
        // Default for every column that a row's type leaves empty.
        String result = "";
        if (element instanceof XfileTemplate)
        {
            XfileTemplate o = (XfileTemplate) element;
            switch (columnIndex)
            {
                case 0:
                    result = o.getNo1();
                    break;
                case 1:
                    result = o.getName();
                    break;
                case 2:
                    // The version column shows the template's serial.
                    result = o.getSerial();
                    break;
                case 3:
                    result = o.getDescription();
                    break;
                case 4:
                    // A 19-character value keeps its first 10 characters, and a value of 10 or
                    // fewer characters is shown whole.
                    String d = o.getPublishTime();
                    if (d != null)
                    {
                        // the time is kept as text "yyyy-MM-dd HH:mm:ss": its date part
                        result = d.length() > 10 ? d.substring(0, 10) : d;
                    }
                    break;
                case 5:
                    result = o.getEditor();
                default:
                    break;
            }
        }
        if (element instanceof XfileTemplatePackage)
        {
            XfileTemplatePackage o = (XfileTemplatePackage) element;
            switch (columnIndex)
            {
                case 1:
                    result = o.getName();
                    break;
            }
        }
        if (element instanceof XfileTemplateSet)
        {
            XfileTemplateSet o = (XfileTemplateSet) element;
            switch (columnIndex)
            {
                case 1:
                    result = o.getName();
                    break;
            }
        }
        // Getters may return null; the table cell receives an empty string instead.
        if (result == null)
        {
            result = "";
        }
        return result;
    }

    public Image getColumnImage(Object element, int columnIndex)
    {
        // Only column 1 gets icons for packages and sets; templates and all other columns use the
        // adaptor's default.
        if (columnIndex == 1)
        {
            if (element instanceof XfileTemplatePackage)
            {
                return getImage("icons/41-Package.gif");
            }
            else if (element instanceof XfileTemplateSet)
            {
                return getImage("icons/1表格集.gif");
            }
        }
        return super.getColumnImage(element, columnIndex);

    }

    private Image getImage(String path)
    {
        // The class-name prefix keeps these entries from clashing with other keys in the shared
        // registry.
        String key = XFileViewTableViewerLabelProvider.class.getName() + ":" + path;
        ImageRegistry registry = JFaceResources.getImageRegistry();
        Image image = registry.get(key);
        // On the first request the descriptor is stored, and the second get makes the Image; the
        // registry keeps it for every later call.
        if (image == null)
        {
            ImageDescriptor imageDesc = Activator.getImageDescriptor(path);
            registry.put(key, imageDesc);
            image = registry.get(key);
        }
        return image;
    }

}
