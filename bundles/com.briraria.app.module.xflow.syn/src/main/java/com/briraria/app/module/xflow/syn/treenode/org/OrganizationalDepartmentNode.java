/*
 * A tree node for a department element. Its icon follows the element's QMS and sync flags. Each
 * call to getChildNodes fetches the sub-elements from the element manager, drops nulls and sorts
 * them by self type. It then wraps type "4" elements as post nodes and type "2" elements as nested
 * department nodes. Elements of other types are left out. Every child gets this node as parent and
 * the same inLevel flag.
 */
package com.briraria.app.module.xflow.syn.treenode.org;

import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrganizationalDepartmentNode extends QmsElementCommTreeNode {

	private QMSElementManager qmanager = (QMSElementManager) ObjectFactory.getObject("qmsElementManager");
	private String image = "icons/41-Package.gif";
	private String image1 = "icons/003qm部门yes.gif";
	private String image2 = "icons/独立职能部门1.gif";
	private String image3 = "icons/独立职能部门2.gif";
	


	public OrganizationalDepartmentNode(QmsElement qmsElement,boolean inLevel) {
		super(inLevel);	
		this.qmsElement = qmsElement;
	}

	/**
	 * Icons by flags: QMS only gives image1, QMS and sync give image3, sync only gives image2.
	 * Neither flag, or no element, gives image.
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

		// The lookup runs on every call, so each call builds fresh child node objects. The element
		// must already be set.
		List< QmsElement> qmsElements = qmanager.getSubQmsElementsOfQmsElement(qmsElement.getId());

		qmsElements = this.getSorted(qmsElements);
		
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

	// Orders the elements by ascending self type
	private List<QmsElement> getSorted(List<QmsElement> list) {
		// Null entries are copied out first, so the comparator never receives null.
		List<QmsElement> li = new ArrayList<QmsElement>();
		for (QmsElement qe : list) {
			if (qe != null) {
				li.add(qe);
			}
		}
		// a stable sort: the list order stays within one self type
		Collections.sort(li, new Comparator<QmsElement>() {
			public int compare(QmsElement a, QmsElement b) {
				// For example, elements A, B and C with self types 2, 1 and 2 come out as B, A, C.
				return a.getSelfType() - b.getSelfType();
			}
		});
		return li;
	}
	
	private Object createChildNode(QmsElement qmsElement) {
		Object result = null;
		if (qmsElement.getType().equals("4")) {
			OrganizationalPostNode wnode = new OrganizationalPostNode(qmsElement,inLevel);
			wnode.setQmsElement(qmsElement);
			// The parent link is what OpenDepartmentAction follows to find the parent element for
			// its relation map.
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
