/*
 * Package node whose children are its sub-packages followed by one InformationDocumentNode per
 * document in the package. The documents are fetched from the QMS document manager on every
 * expansion. The document nodes are also kept in docNodes for callers. As an action filter, it
 * enables the new-document action from a chapter definition check.
 */
package com.briraria.app.module.xflow.qms.changes.treenode;

import com.briraria.app.qms.monitor.common.treenode.qmspackage.AbstractPackageNode;
import com.briraria.app.xflow.qms.base.util.ChapterDefUtil;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IActionFilter;

public class InformationDocumentPackageNode extends AbstractPackageNode
implements IActionFilter{

private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory
	.getObject("qmsDocumentManager");
private List<BaseDocumentNode> docNodes = null;
private boolean actionEnableFlag = false; 

public boolean isActionEnableFlag() {
	return actionEnableFlag;
}

public void setActionEnableFlag(boolean actionEnableFlag) {
	this.actionEnableFlag = actionEnableFlag;
}

@Override
public Object[] getChildNodes() {
	List nodes = getChildPackage();

	docNodes = new ArrayList<BaseDocumentNode>();

	List<Document> documents = qdmanager.getDocumentsOfQmsPackage(this
			.getQmsPackage().getId(), 1);
	// Documents are appended after the sub-packages from getChildPackage, so packages list first;
	// docNodes is rebuilt on each call.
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
	// Only this attribute name refreshes the flag; any other name returns the last computed or set
	// value.
	if (name.equals("NewInformationDocumentsAction")) {
		actionEnableFlag = ChapterDefUtil.isHavaDocumentDef(3);
	}
	return actionEnableFlag;
}

public List<BaseDocumentNode> getDocNodes() {
	return docNodes;
}

public void setDocNodes(List<BaseDocumentNode> docNodes) {
	this.docNodes = docNodes;
}

@Override
protected AbstractPackageNode createNode() {
	return new InformationDocumentPackageNode();
}
}
