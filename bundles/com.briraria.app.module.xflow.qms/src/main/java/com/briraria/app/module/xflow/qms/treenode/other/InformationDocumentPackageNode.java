/*
 * Package node whose children are its sub-packages followed by InformationDocumentNode children
 * for the documents of its package, and which also serves as an Eclipse IActionFilter. getDocNodes
 * reruns getChildNodes so that docNodes matches the latest manager query. testAttribute sets
 * actionEnableFlag from ChapterDefUtil only for the NewInformationDocumentsAction attribute; for
 * other names it returns the value stored earlier.
 */
package com.briraria.app.module.xflow.qms.treenode.other;

import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.base.util.ChapterDefUtil;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IActionFilter;

public class InformationDocumentPackageNode extends SearchPackageNode implements IActionFilter {
	
	public InformationDocumentPackageNode(QmsPackage qmsPackage) {
		super(qmsPackage);
	}
	
	/**
	 * Each instance fetches the document manager from ObjectFactory when it is created.
	 */
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory
	.getObject("qmsDocumentManager");
	/**
	 * Null until getChildNodes or setDocNodes assigns it.
	 */
	private List<DocumentNode>	docNodes	= null;

	/**
	 * Starts false and is returned as the filter result, so it carries over between testAttribute
	 * calls.
	 */
	private boolean actionEnableFlag = false;

	public boolean isActionEnableFlag() {
		return actionEnableFlag;
	}

	public void setActionEnableFlag(boolean actionEnableFlag) {
		this.actionEnableFlag = actionEnableFlag;
	}

	/**
	 * Child packages come first, then one node per document of this package. docNodes is rebuilt
	 * and the manager is queried on every call. Sub-packages go through createNode(QmsPackage),
	 * so they become nodes of this type.
	 */
	public Object[] getChildNodes() {
		// This is the same list object that PackageNode stores in its nodes field, so the document
		// nodes added below also end up in that field.
		List<Object> nodes = getChildPackage();
		// PackageNode's getChildPackage never returns null, so this branch only matters if a
		// subclass overrides it.
		if (nodes == null)
			nodes = new ArrayList<Object>();

		docNodes = new ArrayList<DocumentNode>();
		List<Document> documents = qdmanager.getDocumentsOfQmsPackage(getQmsPackage()
				.getId(), 1);
		for (int i = 0; i < documents.size(); i++) {
			Document document = documents.get(i);
			InformationDocumentNode node = new InformationDocumentNode(document);
			node.setParent(this);
			nodes.add(node);
			docNodes.add(node);
		}
		return nodes.toArray();
	}

	public boolean testAttribute(Object target, String name, String value) {
		// Any other attribute name leaves the flag unchanged.
		if (name.equals("NewInformationDocumentsAction")) {
			actionEnableFlag = ChapterDefUtil
					.isHavaDocumentDef(3);
		}
		return actionEnableFlag;
	}

	public List<DocumentNode> getDocNodes() {
		// Called only for its side effect of rebuilding docNodes; the returned array is discarded.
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

		return new InformationDocumentPackageNode(qmsPackage);
	}
	
}
