/*
 * Top-level tree node for outer organization information, with a fixed label and icon. On each
 * getChildNodes call its children are rebuilt from the two managers. It adds one package node for
 * each root package returned for code 2, then one outer organization node for each root element
 * returned for "5". Every child gets this node as parent.
 */
package com.briraria.app.module.xflow.syn.treenode;

import com.briraria.app.module.xflow.syn.treenode.outorg.OuterOrganizationNode;
import com.briraria.app.module.xflow.syn.treenode.outorg.OuterOrganizationPackageNode;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class OuterOrganizationPackage extends SynItemNode {
	private CommonManager cmanager = (CommonManager) ObjectFactory.getObject("commonManager");
	private QMSElementManager manager = (QMSElementManager) ObjectFactory.getObject("qmsElementManager");//注入DAO
	private String image = "icons/外部组织信息节点.gif";
	
	@Override
	protected String getImage() {
		return image;
	}

	@Override
	public Object[] getChildNodes() {
		
		List nodes = new ArrayList();
		//-----外部组织包
		List<QmsPackage> packages = cmanager.getQmsPackagesOfRoot(2);//组织包
		for(int i=0;i<packages.size();i++){
			QmsPackage qmsPackage = packages.get(i);
			OuterOrganizationPackageNode node = new OuterOrganizationPackageNode();
			node.setQmsPackage(qmsPackage);
			node.setParent(this);
			nodes.add(node);
		}
		//-----外部组织
		List<QmsElement> qmsElements = manager.getQmsElementsOfRoot("5");//外部组织
		for(int i=0;i<qmsElements.size();i++){
			QmsElement qmsElement = qmsElements.get(i);
			OuterOrganizationNode wnode = new OuterOrganizationNode();
			wnode.setQmsElement(qmsElement);
			wnode.setParent(this);
			nodes.add(wnode);
		}
		return nodes.toArray();
	}

	@Override
	public String getName() {
		return "外部组织信息";
	}
}
