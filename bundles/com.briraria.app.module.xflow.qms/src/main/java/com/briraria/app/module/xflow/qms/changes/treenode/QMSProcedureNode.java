/*
 * Lists the children of a procedure-file tree node. Each getChildNodes call asks CommonManager for
 * root packages and QMSDocumentManager for root documents, wraps each in a package or document
 * node parented to this node, and keeps the combined list for getChNodes.
 */
package com.briraria.app.module.xflow.qms.changes.treenode;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class QMSProcedureNode  	extends QMSItemNode {
	/**
	 * Both managers are looked up by name when the node is constructed.
	 */
	private CommonManager cmanager = (CommonManager) ObjectFactory
			.getObject("commonManager");

	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory
			.getObject("qmsDocumentManager");

	private String image = "icons/程序文件.gif";
	private List nodes;

	@Override
	protected String getImage() {
		return image;
	}

	@Override
	public String getName() {
		return "程序文件";
	}

	/**
	 * Rebuilt with fresh nodes on every call: root packages first, then root-level documents.
	 * getChNodes returns this latest list.
	 */
	@Override
	public Object[] getChildNodes() {

		// A new list is built on each call, so earlier child nodes are dropped.
		nodes = new ArrayList();

		// 包
		int wfProcedureType = 3;
		List<QmsPackage> packages = cmanager.getQmsPackagesOfRoot(wfProcedureType);

		for (int i = 0; i < packages.size(); i++) {
			QmsPackage qmsPackage = packages.get(i);
			WfProcedureDocumentPackageNode node = new WfProcedureDocumentPackageNode();
			node.setQmsPackage(qmsPackage);
			node.setParent(this);
			nodes.add(node);
		}

		// Documents are fetched with code 2 while packages use 3, so the two queries are not
		// interchangeable.
		List<Document> documents = qdmanager.getDocumentsOfRoot(
				2, true);
		for (int i = 0; i < documents.size(); i++) {
			Document document = documents.get(i);
			WfProcedureDocumentNode node = new WfProcedureDocumentNode(document);
			node.setParent(this);
			nodes.add(node);
		}

		return nodes.toArray();
	}

	/**
	 * Returns null until getChildNodes has run once.
	 */
	public List getChNodes() {
		return nodes;
	}

}
