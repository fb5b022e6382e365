/*
 * Shows one department of an outer organization in the item tree, wrapping a QmsElement. Children
 * are built on each call by fetching the element's sub-elements from the element manager and
 * turning them into post nodes or further department nodes, so departments can nest inside
 * departments. setQmsElement must be called before getName or getChildNodes, because both read the
 * element.
 */
package com.briraria.app.module.xflow.syn.treenode.outorg;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 外部组织的部门节点对象
 * 
 */

public class OuterOrganizationDepartmentNode extends SynItemNode {
	
	//对应的外部组织的部门的对象
	private QmsElement qmsElement;
	
	private QMSElementManager manager = (QMSElementManager) ObjectFactory.getObject("qmsElementManager");
	
	//代表部门的图标
	private String image = "icons/41-Package.gif";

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
		List<QmsElement> qmsElements = manager.getSubQmsElementsOfQmsElement(this.qmsElement.getId());
		for (int i = 0; i < qmsElements.size(); i++) {
			QmsElement qmsElement = qmsElements.get(i);
			// Type "4" becomes a post leaf and type "2" a nested department; elements of any other
			// type are left out of the tree.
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
