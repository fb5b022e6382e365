/*
 * Workbench adapter that lets viewers show QMSItemNode elements by casting each element and
 * delegating children, image descriptor and label to it. A null name becomes an empty label.
 */
package com.briraria.app.module.xflow.qms.treenode.adapter;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.WorkbenchAdapter;

/********************************************
 * 
 * 质量管理模块支持适配
 * 
 * 
 ********************************************/
public class QMSItemNodeAdapter extends WorkbenchAdapter {

	
	/**
	 * 获取显示其他的节点
	 */
	public Object[] getChildren(Object object) {
		// Each node computes its own children; some types rebuild them on every call, others cache
		// them.
		QMSItemNode node = (QMSItemNode)object;
		return node.getChildNodes();
	}

	/**
	 * 获取节点图片
	 */
	public ImageDescriptor getImageDescriptor(Object object) {
		QMSItemNode node = (QMSItemNode)object;
		return node.getImageDescriptor();
	}

	/**
	 * 获取节点标签
	 */
	public String getLabel(Object object) {
		QMSItemNode node = (QMSItemNode)object;
		return node.getName() == null ? "" : node.getName();
	}
	
}
