/*
 * Shows a package of outer organizations in the item tree, building on the package node base
 * class. Its children are the sub-package nodes from the base class, followed by one organization
 * node for each element the manager lists for the current package.
 */
package com.briraria.app.module.xflow.syn.treenode.outorg;

import com.briraria.app.qms.monitor.common.treenode.qmspackage.AbstractPackageNode;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.List;

public class OuterOrganizationPackageNode extends AbstractPackageNode {
	
	private QMSElementManager manager = (QMSElementManager) ObjectFactory.getObject("qmsElementManager");
	
	private QmsElement qmsElement;

	public QmsElement getQmsElement() {
		return qmsElement;
	}

	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;
	}
	
	@Override
	public Object[] getChildNodes() {
		List nodes = getChildPackage();
		// Uses the package id from the base class, not the qmsElement field, which this method
		// never reads.
		List<QmsElement> qmsElements = manager.getQmsElementsOfQmsPackage(getQmsPackage().getId());
		for (int i = 0; i < qmsElements.size(); i++) {
			QmsElement qmsElement = qmsElements.get(i);
			OuterOrganizationNode wnode = new OuterOrganizationNode();
			wnode.setQmsElement(qmsElement);
			wnode.setParent(this);
			nodes.add(wnode);
		}

		return nodes.toArray();
	}

	@Override
	protected AbstractPackageNode createNode() {
		return new OuterOrganizationPackageNode();
	}
}
