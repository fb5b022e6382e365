/*
 * A workbench adapter that lets viewers show SynItemNode objects, passing children, icon and label
 * requests to the node itself. Each method casts its argument, so it must be a SynItemNode.
 */
package com.briraria.app.module.xflow.syn.treenode.adatper;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.WorkbenchAdapter;

public class SynItemNodeAdapter extends WorkbenchAdapter {

	public Object[] getChildren(Object object) {
		SynItemNode node = (SynItemNode) object;
		return node.getChildNodes();
	}

	public ImageDescriptor getImageDescriptor(Object object) {
		SynItemNode node = (SynItemNode) object;
		return node.getImageDescriptor();
	}

	public String getLabel(Object object) {
		SynItemNode node = (SynItemNode) object;
		// A null name becomes an empty label.
		return node.getName() == null?"":node.getName();
		
	}

}
