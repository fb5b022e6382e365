/*
 * Shows a post of an outer organization, wrapping a QmsElement whose name becomes the label;
 * unlike the department and organization nodes it defines no getChildNodes of its own.
 */
package com.briraria.app.module.xflow.syn.treenode.outorg;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.model.QmsElement;

/**
 * 
 * 外部组织的岗位节点
 * 岗位节点为外部组织的最后一级。
 * 
 */

public class OuterOrganizationPostNode extends SynItemNode {
	
	//对应的外部组织的岗位的对象
	private QmsElement qmsElement;
	
	//代表岗位的图标
	private String image = "icons/084组织成员Organization Unit.gif";
	
	protected String getImage() {
		return image;
	}

	public QmsElement getQmsElement() {
		return qmsElement;
	}

	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;
	}

	public String getName() {
		return qmsElement.getName();
	}
}
