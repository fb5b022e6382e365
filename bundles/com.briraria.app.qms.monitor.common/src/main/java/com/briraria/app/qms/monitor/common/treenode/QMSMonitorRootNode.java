/*
 * Invisible navigation root, an Eclipse PlatformObject with no image, that creates a single
 * QMSMonitorNode on first request and returns that same instance afterwards.
 */
package com.briraria.app.qms.monitor.common.treenode;

import org.eclipse.core.runtime.PlatformObject;

/**
 * 监控平台导航根结点
 */
public class QMSMonitorRootNode extends PlatformObject {

	private QMSMonitorNode node;

	/**
	 * 获得图片的路径。
	 *
	 * @return 图片的路径。
	 */
	protected String getImage() {
		return null;
	}

	/**
	 * 获得平台根结点
	 * 
	 * @return: QMSMonitorNode
	 */
	public QMSMonitorNode getRootNode() {
		if (null == node) {
			node = new QMSMonitorNode();
		}
		return node;
	}
}
