/*
 * Package node whose children are its sub-packages followed by WfProcedureDocumentNode children
 * for those documents of its package whose isQms() is true. Sub-packages are built through
 * createNode as nodes of this same type. getDocNodes reruns getChildNodes so that docNodes matches
 * the latest manager query.
 */
package com.briraria.app.module.xflow.qms.treenode.other;

import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class WfProcedureDocumentPackageNode extends SearchPackageNode {
	
	public WfProcedureDocumentPackageNode(QmsPackage qmsPackage) {
		super(qmsPackage);
	}
	
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory
	.getObject("qmsDocumentManager");
	private List<DocumentNode>	docNodes	= null;

	public Object[] getChildNodes() {
		List<Object> nodes = getChildPackage();
		if (nodes == null)
			nodes = new ArrayList<Object>();

		// Rebuilt on each call, so documents gone since the last query drop out of docNodes.
		docNodes = new ArrayList<DocumentNode>();
		List<Document> documents = qdmanager.getDocumentsOfQmsPackage(getQmsPackage()
				.getId(), 1);
		for (int i = 0; i < documents.size(); i++) {
			Document document = documents.get(i);
			// Documents whose isQms() is false are left out of both the children and docNodes; for
			// example, three documents with one false give two document nodes.
			if (document.isQms()) {
				WfProcedureDocumentNode node = new WfProcedureDocumentNode(document);
				
				node.setDocument(document);
				node.setParent(this);
				nodes.add(node);
				docNodes.add(node);
			}
		}
		return nodes.toArray();
	}

	public List<DocumentNode> getDocNodes() {
		getChildNodes();
		return docNodes;
	}

	public void setDocNodes(List<DocumentNode> docNodes) {
		this.docNodes = docNodes;
	}
	
	/**
	 * Returns a node of this type for a sub-package.
	 */
	protected PackageNode createNode(QmsPackage qmsPackage) {

		return new WfProcedureDocumentPackageNode(qmsPackage);
	}
	
	public String getName() {
		return qmsPackage.getName();
	}
}
