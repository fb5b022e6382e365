/*
 * Workbench adapter for QMSRootNode whose children are always one element: the root's QMSNode,
 * relabelled on each call.
 */
package com.briraria.app.module.xflow.qms.treenode.adapter;

import com.briraria.app.module.xflow.qms.treenode.QMSRootNode;

import org.eclipse.ui.model.WorkbenchAdapter;

public class QMSRootNodeAdapter extends WorkbenchAdapter {
	
	/**
	 * 获取显示其他的节点
	 */
	public Object[] getChildren(Object object) {
		QMSRootNode node = (QMSRootNode)object;
		return new Object[]{node.getResourceMasterMateNode()};
	}
}
