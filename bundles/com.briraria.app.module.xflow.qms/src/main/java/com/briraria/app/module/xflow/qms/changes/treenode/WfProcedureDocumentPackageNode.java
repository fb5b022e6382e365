/*
 * Package node listing its sub-packages followed by one WfProcedureDocumentNode per document in
 * the package, re-read on each expansion. docNodes keeps only the document nodes and is filled on
 * demand.
 */
package com.briraria.app.module.xflow.qms.changes.treenode;

import com.briraria.app.module.xflow.qms.document.search.treenode.AbstractPackageNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class WfProcedureDocumentPackageNode extends AbstractPackageNode {
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory
			.getObject("qmsDocumentManager");
	private List<BaseDocumentNode> docNodes = null;

	@Override
	public Object[] getChildNodes() {
		List nodes = getChildPackage();

		docNodes = new ArrayList<BaseDocumentNode>();

		List<Document> documents = qdmanager.getDocumentsOfQmsPackage(this
				.getQmsPackage().getId(), 1);
		for (int i = 0; i < documents.size(); i++) {
			Document document = documents.get(i);
			WfProcedureDocumentNode node = new WfProcedureDocumentNode(document);
			// Runs the base setDocument logic on top of the constructor's plain assignment.
			node.setDocument(document);
			node.setParent(this);
			nodes.add(node);
			docNodes.add(node);
		}

		return nodes.toArray();
	}

	public List<BaseDocumentNode> getDocNodes() {
		// The first call runs a full child load, which queries the manager and needs a package to
		// be set.
		if (docNodes == null) {
			getChildNodes();
		}
		return docNodes;
	}

	public void setDocNodes(List<BaseDocumentNode> docNodes) {
		this.docNodes = docNodes;
	}

	@Override
	protected AbstractPackageNode createNode() {
		return new WfProcedureDocumentPackageNode();
	}

}
