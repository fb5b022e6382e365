/*
 * Tree node with a fixed label and icon. It lists the root procedure document packages first, then
 * the documents at the root, and last a single obsolete-process-instance package node. Its
 * children come from the two managers and are built as new nodes on every getChildNodes call.
 */
package com.briraria.app.module.xflow.syn.treenode;

import com.briraria.app.module.xflow.syn.treenode.proceduredoc.ObsoleteProcessInstancePackageNode;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.SynWfProcedureDocumentNode;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.SynWfProcedureDocumentPackageNode;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class PrecedureInfoNode extends SynItemNode {
	
	private String image = "icons/协同工作程序.gif";
	/**
	 * Both managers are fetched from the Spring object factory once per node instance and queried
	 * again on every expansion.
	 */
	private CommonManager cmanager = (CommonManager) ObjectFactory.getObject("commonManager");//注入DAO
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");//注入DAO
	
	@Override
	protected String getImage() {
		return image;
	}

	@Override
	public String getName() {
		return "协同工作程序";
	}

	@Override
	public Object[] getChildNodes() {
		List nodes = new ArrayList();
		//----获取程序文档包
		List<QmsPackage> packages = cmanager.getQmsPackagesOfRoot(1);
		for(int i=0;i<packages.size();i++){
			QmsPackage qmsPackage = packages.get(i);
			SynWfProcedureDocumentPackageNode node = new SynWfProcedureDocumentPackageNode();
			node.setQmsPackage(qmsPackage);
			node.setParent(this);
			nodes.add(node);
		}
		//----获取根下的文档
		List<Document> documents = qdmanager.getDocumentsOfRoot(2,false);//文档
		for(int i=0;i<documents.size();i++){
			Document document = documents.get(i);
			SynWfProcedureDocumentNode node = new SynWfProcedureDocumentNode();// 文档节点创建
			node.setDocument(document);
			node.setParent(this);
			nodes.add(node);
		}
		
		//----废弃过程实例包
		ObsoleteProcessInstancePackageNode node = new ObsoleteProcessInstancePackageNode();
		nodes.add(node);
		return nodes.toArray();
	}

}
