/*
 * Top node of the procedure tree with a fixed label and icon. Each getChildNodes call queries the
 * managers again and returns the root procedure document packages first, then the documents at the
 * root. Each is wrapped in a new node with this node as parent. Unlike PrecedureInfoNode, it adds
 * no obsolete-instance package node.
 */
package com.briraria.app.module.xflow.syn.treenode;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class ProcedureTreeTopNode extends SynItemNode {

	private SynItemNode[] childs;//子节点 
	private String image = "icons/协同工作程序.gif";
	private CommonManager cmanager = (CommonManager) ObjectFactory.getObject("commonManager");//注入DAO
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");//注入DAO

	public ProcedureTreeTopNode() {
	}

	@Override
	public Object[] getChildNodes() {
		List<SynItemNode> nodes = new ArrayList<SynItemNode>();
		//----获取程序文档包
		List<QmsPackage> packages = cmanager.getQmsPackagesOfRoot(1);
		for(int i=0;i<packages.size();i++){
			QmsPackage qmsPackage = packages.get(i);
			ProcedureDocumentPackageNode node = new ProcedureDocumentPackageNode();
			node.setQmsPackage(qmsPackage);
			node.setParent(this);
			nodes.add(node);
		}
		//----获取根下的文档
		List<Document> documents = qdmanager.getDocumentsOfRoot(2,false);//文档
		for(int i=0;i<documents.size();i++){
			Document document = documents.get(i);
			ProcedureDocumentNode node = new ProcedureDocumentNode();
			node.setDocument(document);
			node.setParent(this);
			nodes.add(node);
		}
		
		return nodes.toArray();
	}

	@Override
	public String getImage() {
		return image;
	}

	@Override
	public String getName() {
		return "协同工作程序";
	}
	
}
