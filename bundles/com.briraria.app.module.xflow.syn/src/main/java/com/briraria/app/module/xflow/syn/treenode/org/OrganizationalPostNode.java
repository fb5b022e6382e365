/*
 * A tree node for a post element. It shows one icon when the element is a QMS element and another
 * otherwise, and takes its name from the element.
 */
package com.briraria.app.module.xflow.syn.treenode.org;

import com.briraria.app.xflow.qms.model.QmsElement;

public class OrganizationalPostNode extends QmsElementCommTreeNode {

	private String image = "icons/005qm岗位.gif";
	private String imageno = "icons/084组织成员Organization Unit.gif";
	public OrganizationalPostNode(QmsElement qmsElement,boolean inLevel) {
		super(inLevel);
		this.qmsElement = qmsElement;
	}
	
	
	/**
	 * The element must be set; its QMS flag alone picks the icon.
	 */
	protected String getImage() {
		if (qmsElement.isQms()){
			return image;
		}else{
			return imageno;
		}
	}
	
	public QmsElement getQmsElement() {
		return qmsElement;
	}

	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;
	}

	
	public String getName() {
		return  this.qmsElement.getName();
	}
}
