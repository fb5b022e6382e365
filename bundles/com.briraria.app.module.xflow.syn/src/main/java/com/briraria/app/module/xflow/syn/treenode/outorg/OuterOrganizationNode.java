/*
 * Shows an outer organization in the item tree, wrapping a QmsElement. Its children are the
 * manager's sub-elements of that element, mapped to post and department nodes by the same type
 * rule a department node uses, so both levels build children alike. The element must be set before
 * getName or getChildNodes.
 */
package com.briraria.app.module.xflow.syn.treenode.outorg;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 外部组织节点对象
 * 该对象对应激活面板中的条目树中的外部组织节点。
 * 组织节点无子包，如果有子节点对应部门或者岗位。
 */


public class OuterOrganizationNode extends SynItemNode {
	
	//对应的外部组织的对象
	private QmsElement qmsElement;
	
	/**
	 * Fetched by name from the object factory for each new node.
	 */
	private QMSElementManager manager = (QMSElementManager) ObjectFactory.getObject("qmsElementManager");
	
	//代表组织的图标
	private String image = "icons/082组织Organization.gif";

	protected String getImage() {
		return image;
	}

	public QmsElement getQmsElement() {
		return qmsElement;
	}

	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;
	}

	public Object[] getChildNodes() {
		List nodes = new ArrayList();
		// A fresh list is fetched and new node objects are built on every call; nothing is cached
		// between calls.
		List<QmsElement> qmsElements = manager.getSubQmsElementsOfQmsElement(this.qmsElement.getId());
		for (int i = 0; i < qmsElements.size(); i++) {
			QmsElement qmsElement = qmsElements.get(i);
			if (qmsElement.getType().equals("4")) {
				OuterOrganizationPostNode wnode = new OuterOrganizationPostNode();
				wnode.setQmsElement(qmsElement);
				wnode.setParent(this);
				nodes.add(wnode);
			} else if (qmsElement.getType().equals("2")) {
				OuterOrganizationDepartmentNode wnode = new OuterOrganizationDepartmentNode();
				wnode.setQmsElement(qmsElement);
				wnode.setParent(this);
				nodes.add(wnode);
			}
		}
		return nodes.toArray();
	}

	public String getName() {
		return qmsElement.getName();
	}
}
