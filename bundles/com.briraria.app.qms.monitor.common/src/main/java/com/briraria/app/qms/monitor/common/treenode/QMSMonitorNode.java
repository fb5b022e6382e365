/*
 * Top-level monitoring tree node that supplies its own small icon path and builds its child-node
 * array on the first call, then returns that cached array on later calls.
 */
package com.briraria.app.qms.monitor.common.treenode;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控平台根结点
 */
public class QMSMonitorNode extends QMSMonitorItemNode {

	private QMSMonitorItemNode[] childs;

	private String image = "icons/002质量管理体系QMSSmall.gif";

	/**
	 * 覆盖父类的方法
	 */
	public String getImage() {
		return this.image;
	}

	/**
	 * 获得需展示的子节点
	 */
	public Object[] getChildNodes() {
		if (null == this.childs) {
			List<QMSMonitorItemNode> list = new ArrayList<QMSMonitorItemNode>();
			childs = new QMSMonitorItemNode[list.size()];
			childs = list.toArray(childs);
		}
		return childs;
	}
}
