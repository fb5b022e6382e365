/*
 * A tree node for a department element, built like OrganizationalDepartmentNode. Its icon follows
 * the element's QMS and sync flags. Each call to getChildNodes fetches sub-elements from the
 * element manager and wraps type "4" ones as post nodes and type "2" ones as department nodes.
 * Each child gets this node as parent. It keeps the manager's order without sorting and without
 * removing null entries first.
 */
package com.briraria.app.module.xflow.syn.treenode.org;

import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class QmsSelfDepartNode extends QmsElementCommTreeNode {

	private QMSElementManager qmanager = (QMSElementManager) ObjectFactory.getObject("qmsElementManager");
	private String image = "icons/41-Package.gif";
	private String image1 = "icons/003qm组织.gif";
	private String image2 = "icons/独立职能部门1.gif";
	private String image3 = "icons/独立职能部门2.gif";


	public QmsSelfDepartNode(QmsElement qmsElement,boolean inLevel) {
		super(inLevel);	
		this.qmsElement = qmsElement;
	}

	/**
	 * The same flag table as the department node, except that the QMS-only case uses its own icon,
	 * image1.
	 */
	protected String getImage() {
		if (qmsElement != null) {
			if (qmsElement.isQms() && !qmsElement.isSyn()){
				return image1;
			}else if (qmsElement.isQms() && qmsElement.isSyn()){
				return image3;
			}else if (!qmsElement.isQms() && qmsElement.isSyn()){
				return image2;
			}else{
				return image;
			}
		} else {
			return image;
		}
	}

	public QmsElement getQmsElement() {
		return qmsElement;
	}

	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;

	}

	public Object[] getChildNodes() {

		List nodes = new ArrayList();

		// The element must be set, and the manager must return a list, before the tree expands
		// this node.
		List< QmsElement> qmsElements = qmanager.getSubQmsElementsOfQmsElement(qmsElement.getId());

		for (int i = 0; i < qmsElements.size(); i++) {
			QmsElement qmsElement = qmsElements.get(i);
			Object wnode = createTextDef(qmsElement);
			if (wnode != null) {
				nodes.add(wnode);				
			}
		}
		return nodes.toArray();

	}

	private Object createTextDef(QmsElement qmsElement) {
		Object result = null;
		result = createChildNode(qmsElement);

		return result;
	}

	
	/**
	 * Any type other than "4" or "2" yields null, and getChildNodes then leaves that element out.
	 */
	private Object createChildNode(QmsElement qmsElement) {
		Object result = null;
		if (qmsElement.getType().equals("4")) {
			OrganizationalPostNode wnode = new OrganizationalPostNode(qmsElement,inLevel);
			wnode.setQmsElement(qmsElement);
			wnode.setParent(this);
			result = wnode; 
		}else if(qmsElement.getType().equals("2")){
			OrganizationalDepartmentNode wnode = new OrganizationalDepartmentNode(qmsElement,inLevel);
			wnode.setQmsElement(qmsElement);
			wnode.setParent(this);
			result = wnode; 
		}
		return result;
	}

	public String getName() {
		return this.qmsElement.getName();
	}

}
