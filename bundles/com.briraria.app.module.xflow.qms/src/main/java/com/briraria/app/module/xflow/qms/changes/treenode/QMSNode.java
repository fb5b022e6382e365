/*
 * Root tree node with three fixed children (manual, procedure and notice), created once on first
 * expansion and then cached.
 */
package com.briraria.app.module.xflow.qms.changes.treenode;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始节点 获取质量管理体系
 * 
 * 
 */
public class QMSNode extends QMSItemNode {

	private QMSItemNode[] childs;
	private String image = "icons/002质量管理体系QMSA.gif";
	private QMSManulNode manulNode;
	private QMSProcedureNode procedureNode;
    private QMSNoticeNode noticeNode;
	public QMSNode(String name) {
		super.setName(name);
	}

	@Override
	public String getImage() {
		return image;
	}

	@Override
	public Object[] getChildNodes() {
		// Built only once; later calls return the same array and node instances, which the getters
		// below expose.
		if (childs == null) {
			List<QMSItemNode> list = new ArrayList<QMSItemNode>();
			manulNode = new QMSManulNode(null);
			list.add(manulNode);
			procedureNode = getQMSProcedureNode();
			list.add(procedureNode);
           noticeNode = new QMSNoticeNode();
           list.add(noticeNode);
			childs = new QMSItemNode[list.size()];
			childs = list.toArray(childs);
		}
		
		return childs;
	}

	private QMSProcedureNode getQMSProcedureNode() {
		// 程序文件

		QMSProcedureNode procedureNode = new QMSProcedureNode();

		return procedureNode;
	}

	/**
	 * The label is fixed here regardless of the name given to the constructor.
	 */
	public String getName() {
		return "质量管理体系";
	}

	/**
	 * Null until getChildNodes has run, as are the procedure and notice getters.
	 */
	public QMSManulNode getManulNode() {
		return manulNode;
	}

	public QMSNoticeNode getNoticeNode() {
		return noticeNode;
	}

	public QMSProcedureNode getProcedureNode() {
		return procedureNode;
	}
	

}
