/*
 * Tree node for the organization structure. Its label is the name of the organization that the
 * manager reports for the own QMS element, and its icon depends on whether that element is a QMS
 * one. Each getChildNodes call reloads the own element from the manager and fetches its
 * sub-elements. It orders them by self type and wraps each in a post, department or
 * self-department node with this node as parent.
 */
package com.briraria.app.module.xflow.syn.treenode;

import com.briraria.app.module.xflow.syn.treenode.org.OrganizationalDepartmentNode;
import com.briraria.app.module.xflow.syn.treenode.org.OrganizationalPostNode;
import com.briraria.app.module.xflow.syn.treenode.org.QmsElementCommTreeNode;
import com.briraria.app.module.xflow.syn.treenode.org.QmsSelfDepartNode;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 组织结构
 * */
public class OrganizationNode extends QmsElementCommTreeNode {
	private String imageNo = "icons/003qm组织no.gif";
	private String imageYes = "icons/003qm组织yes.gif";
	/**
	 * Both managers are looked up from the Spring object factory when the node is built, and every
	 * label, icon and child list below is read live through them.
	 */
	private OrganizationManager manager = (OrganizationManager) ObjectFactory.getObject("organizationManager");	
	private QMSElementManager qmanager = (QMSElementManager) ObjectFactory.getObject("qmsElementManager");//注入DAO

	public OrganizationNode(QmsElement qmsElement,boolean inLevel){
		super(inLevel);
		this.qmsElement = qmsElement;
	}

	@Override
	protected String getImage() {
		// This is asked on every call, so the icon follows the current own element, not the one
		// passed to the constructor.
		QmsElement ownQmsElement = qmanager.getOwnQmsElement();
		if(ownQmsElement!= null && ownQmsElement.isQms()){
			return imageYes;
		}else{
			return imageNo;
		}
	}

	@Override
	public QmsElement getQmsElement() {
		return qmsElement;
	}
	
	@Override
	public void setQmsElement(QmsElement qmsElement){
		this.qmsElement = qmsElement;
	}

	@Override
	public String getName() {
		// The name comes from the manager, not from the stored qmsElement, so setQmsElement does
		// not change the label.
		Organization org = manager.getOrganizationOfOwnQmsElement();
		return org.getName();
	}

	@Override
	public Object[] getChildNodes() {
		List nodes = new ArrayList();
		// This overwrites whatever the constructor or setQmsElement stored. If the manager has no
		// own element, the node shows no children.
		this.qmsElement = qmanager.getOwnQmsElement();
		if(this.qmsElement == null){
			return nodes.toArray();
		}
		List<QmsElement> qmsElements = 
			qmanager.getSubQmsElementsOfQmsElement(this.qmsElement.getId());
		//排序
		qmsElements = getSorted(qmsElements);
		for(int i=0;i<qmsElements.size();i++){
			QmsElement qmsElement = qmsElements.get(i);
			Object wnode = createTextDef(qmsElement);
			// Elements whose type matches none of the handled codes come back as null and are left
			// out of the tree.
			if(wnode != null){
				nodes.add(wnode);
			}
		}
		return nodes.toArray();
	}
	
	/**
	 * Groups elements by ascending selfType and keeps list order within a group; null entries are
	 * dropped. For example, selfTypes 1, 0, 5 give the elements with 0, 1 and 5.
	 */
	private List<QmsElement> getSorted(List<QmsElement> list){
		List<QmsElement> li = new ArrayList<QmsElement>();
		for (QmsElement qe : list) {
			if (qe != null) {
				li.add(qe);
			}
		}
		// a stable sort: the list order stays within one self type
		Collections.sort(li, new Comparator<QmsElement>() {
			public int compare(QmsElement a, QmsElement b) {
				return a.getSelfType() - b.getSelfType();
			}
		});
		return li;
	}
	
	/**
	 * 根据qmsElement类型创建node
	 * @param qmsElement
	 * @return
	 */
	private Object createTextDef(QmsElement qmsElement){
		Object result = null;
		result = createChildNode(qmsElement);
		return result;
	}
	/**
	 * 根绝类型创建子节点
	 * @param qmsElement
	 * @return
	 */
	private Object createChildNode(QmsElement qmsElement){
		Object result = null;
		// Type "4" gives a post node, "2" a department node and "3" a self-department node. The
		// element is passed to the constructor and set again, and each child gets this node as
		// parent. Any other type returns null.
		if(qmsElement.getType().equals("4")){
			OrganizationalPostNode wnode = new OrganizationalPostNode(qmsElement,inLevel);
			wnode.setQmsElement(qmsElement);
			wnode.setParent(this);
			result = wnode;
		}else if(qmsElement.getType().equals("2")){
			OrganizationalDepartmentNode wnode = new OrganizationalDepartmentNode(qmsElement,inLevel);
			wnode.setQmsElement(qmsElement);
			wnode.setParent(this);
			result = wnode;
		}else if(qmsElement.getType().equals("3")){
			QmsSelfDepartNode wnode = new QmsSelfDepartNode(qmsElement,inLevel);
			wnode.setQmsElement(qmsElement);
			wnode.setParent(this);
			result = wnode;
		}
		return result;
	}
}
