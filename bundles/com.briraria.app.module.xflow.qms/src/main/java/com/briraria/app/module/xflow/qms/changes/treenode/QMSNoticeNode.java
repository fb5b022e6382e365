/*
 * Notice node whose children are loaded fresh on every expansion. Top-level packages from the
 * common manager come first, each wrapped in an InformationDocumentPackageNode. They are followed
 * by top-level documents from the QMS document manager, wrapped as InformationDocumentNodes. The
 * last built list is kept for getChNodes. As an action filter, it gates the new-document action on
 * a chapter definition check.
 */
package com.briraria.app.module.xflow.qms.changes.treenode;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.base.util.ChapterDefUtil;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IActionFilter;

public class QMSNoticeNode extends QMSItemNode implements IActionFilter {
	private CommonManager cmanager = (CommonManager) ObjectFactory
			.getObject("commonManager");

	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory
			.getObject("qmsDocumentManager");

	private String image = "icons/2工作须知.gif";
	private QmsPackage qmsPackage;
	/**
	 * Cached result of testAttribute, which can also be set directly.
	 */
	private boolean actionEnableFlag = false;
	/**
	 * Last child list from getChildNodes; null before the first expansion.
	 */
	private List nodes;
	
	public boolean isActionEnableFlag() {
		return actionEnableFlag;
	}

	public void setActionEnableFlag(boolean actionEnableFlag) {
		this.actionEnableFlag = actionEnableFlag;
	}

	@Override
	protected String getImage() {
		return image;
	}

	@Override
	public String getName() {
		return "工作须知";
	}

	@Override
	public Object[] getChildNodes() {

		nodes = new ArrayList();

		// 包
		List<QmsPackage> packages = cmanager.getQmsPackagesOfRoot(4);

		// Packages go first, so they precede loose documents in the tree, and each package node
		// gets this node as its parent.
		for (int i = 0; i < packages.size(); i++) {
			QmsPackage qmsPackage = packages.get(i);
			InformationDocumentPackageNode node = new InformationDocumentPackageNode();
			node.setQmsPackage(qmsPackage);
			node.setParent(this);
			nodes.add(node);
		}

		// 文件
		List<Document> documents = qdmanager.getDocumentsOfRoot(3);
		for (int i = 0; i < documents.size(); i++) {
			Document document = documents.get(i);
			InformationDocumentNode node = new InformationDocumentNode(document);

			node.setParent(this);
			nodes.add(node);
		}

		return nodes.toArray();
	}

	public QmsPackage getQmsPackage() {
		return qmsPackage;
	}

	public void setQmsPackage(QmsPackage qmsPackage) {
		this.qmsPackage = qmsPackage;
	}

	public boolean testAttribute(Object target, String name, String value) {
		// Only this attribute name recomputes the flag; other names get the previous value.
		if (name.equals("NewInformationDocumentsAction")) {
			actionEnableFlag = ChapterDefUtil.isHavaDocumentDef(3);
		}
		return actionEnableFlag;
	}

	public List getChNodes() {
		return nodes;
	}
}
