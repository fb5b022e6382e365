/*
 * Base for x-file tree nodes: subclasses supply an object id, and no image is shown.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;

public abstract class AbstractXFileNode extends QMSItemNode {
	public abstract String getObjectId();
	
	protected String getImage() {
		return null;
	}
}
