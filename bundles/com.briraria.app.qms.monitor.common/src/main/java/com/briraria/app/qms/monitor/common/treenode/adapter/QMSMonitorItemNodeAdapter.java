/*
 * Workbench adapter that lets Eclipse views show QMSMonitorItemNode objects by casting each
 * element and passing requests for children, image descriptor and label to the node.
 */
package com.briraria.app.qms.monitor.common.treenode.adapter;

import com.briraria.app.qms.monitor.common.treenode.QMSMonitorItemNode;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.WorkbenchAdapter;

/**
 * 监控平台测试点结点适配器类
 */
@SuppressWarnings("restriction")
public class QMSMonitorItemNodeAdapter extends WorkbenchAdapter {

	/**
	 * 获得节点下的子节点
	 */
	public Object[] getChildren(Object o) {
		// Elements of any other type fail this cast with a ClassCastException.
		QMSMonitorItemNode node = (QMSMonitorItemNode) o;
		return node.getChildNodes();
	}

	/**
	 * 获得节点的图片描述
	 */
	public ImageDescriptor getImageDescriptor(Object object) {
		QMSMonitorItemNode node = (QMSMonitorItemNode) object;
		return node.getImageDescriptor();
	}

	/**
	 * 获得节点的显示标签
	 */
	public String getLabel(Object o) {
		QMSMonitorItemNode node = (QMSMonitorItemNode) o;
		// A null name becomes an empty string, so this method never returns a null label.
		return null == node.getName() ? "" : node.getName();
	}
}
