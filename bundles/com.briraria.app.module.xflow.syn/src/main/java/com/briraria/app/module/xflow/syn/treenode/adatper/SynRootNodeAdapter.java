/*
 * A workbench adapter giving each SynRootNode exactly one child, its resource master mate node.
 */
package com.briraria.app.module.xflow.syn.treenode.adatper;

import com.briraria.app.module.xflow.syn.treenode.SynRootNode;

import org.eclipse.ui.model.WorkbenchAdapter;

public class SynRootNodeAdapter extends WorkbenchAdapter {

	public Object[] getChildren(Object object) {
		SynRootNode node = (SynRootNode) object;
		return new Object[]{node.getResourceMasterMateNode()};
	}

	
}
