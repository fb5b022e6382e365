/*
 * Workbench adapter for the navigation root; its one child is the shared QMSMonitorNode, which
 * becomes the tree's single top-level entry.
 */
package com.briraria.app.qms.monitor.common.treenode.adapter;

import com.briraria.app.qms.monitor.common.treenode.QMSMonitorRootNode;

import org.eclipse.ui.model.WorkbenchAdapter;

/**
 * 监控平台根结点适配器类。
 */
@SuppressWarnings("restriction")
public class QMSMonitorRootNodeAdapter extends WorkbenchAdapter {

	/**
	 * 获得子节点
	 */
	public Object[] getChildren(Object o) {
		QMSMonitorRootNode node = (QMSMonitorRootNode) o;
		return new Object[] { node.getRootNode() };
	}
}
