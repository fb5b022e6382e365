/*
 * Converts a stored template's data-definition bytes into an XFileTemp through XFileManager, keyed
 * by the template id. It returns null for a null template or for one with no data definition, and
 * conversion errors go to the caller.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.passsyn.xfile.XFileManager;
import com.briraria.passsyn.xfile.XFileTemp;
import com.briraria.xfile.model.XfileTemplate;

public class XFileTempUtil
{

    public static XFileTemp getXFileTemp(XfileTemplate xfileTemplate) throws Exception
    {
        if (xfileTemplate == null)
        {
            return null;
        }

        byte[] bDatadef = xfileTemplate.getDatadefContent();
        XFileTemp xFileTemp = null;
        if (bDatadef != null)
        {
            xFileTemp = XFileManager.toXFileTemplate(bDatadef, xfileTemplate.getId());
        }

        return xFileTemp;
    }

}
