/*
 * Section node that lists package nodes and then document nodes, rebuilt from the managers on
 * every getChildNodes call. Packages come from the common manager with argument 3, documents from
 * the document manager with arguments 2 and true. Each child is given this node as parent before
 * being returned.
 */
package com.briraria.app.module.xflow.qms.treenode;

import com.briraria.app.module.xflow.qms.treenode.other.WfProcedureDocumentNode;
import com.briraria.app.module.xflow.qms.treenode.other.WfProcedureDocumentPackageNode;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

/********************************************
 * 
 * 程序文件
 * 
 * 
 ********************************************/
public class QMSProcedureNode extends QMSItemNode{
	private CommonManager cmanager = (CommonManager)ObjectFactory.getObject("commonManager");
	private QMSDocumentManager qdmanager = (QMSDocumentManager)ObjectFactory.getObject("qmsDocumentManager");
	private String image = "icons/程序文件.gif";
	protected String getImage()
	{
		return image;
	}
	public String getName() {
	
		return "程序文件";
	}
	/**
	 * 获取程序文件下的节点
	  */
	public Object[] getChildNodes() {
		List<Object> nodes = new ArrayList<Object>();
		List<QmsPackage> packages = cmanager.getQmsPackagesOfRoot(3);
		for(int i=0; i<packages.size(); i++)
		{
			QmsPackage qmsPackage = packages.get(i);
			WfProcedureDocumentPackageNode node = new WfProcedureDocumentPackageNode(qmsPackage);
			node.setParent(this);
			nodes.add(node);
		}
		// Unlike the notice section, documents are not re-sorted here; they keep the order the
		// manager's two-argument call yields.
		List<Document> documents = qdmanager.getDocumentsOfRoot(2, true);
		for(int i=0; i<documents.size(); i++)
		{
			Document document = documents.get(i);
			WfProcedureDocumentNode node = new WfProcedureDocumentNode(document);
			node.setParent(this);
			nodes.add(node);
		}
		return nodes.toArray();
	}

}
