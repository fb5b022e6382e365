/*
 * Folder node for one QMS package in the procedure tree. getChildNodes builds child package nodes
 * from the package's own set of sub-packages. It then appends a document node for each document
 * the manager returns for the package id, so sub-packages always come before documents. The
 * package must be set before children or the name are requested.
 */
package com.briraria.app.module.xflow.syn.treenode;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProcedureDocumentPackageNode extends SynItemNode {
	
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");//注入DAO
	private String image = "icons/41-Package.gif";
	private QmsPackage qmsPackage;
	
	/**
	 * @return the qmsPackage
	 */
	public QmsPackage getQmsPackage() {
		return qmsPackage;
	}

	/**
	 * @param qmsPackage the qmsPackage to set
	 */
	public void setQmsPackage(QmsPackage qmsPackage) {
		this.qmsPackage = qmsPackage;
	}

	@Override
	public Object[] getChildNodes() {
		//----子包
		List<SynItemNode> nodes = getChildPackage();
		//----叶子
		List<Document> documents = qdmanager.getDocumentsOfQmsPackage(getQmsPackage().getId(),2);//文档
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
	protected String getImage() {
		return image;
	}
	
	private List<SynItemNode> getChildPackage(){
		List<SynItemNode> nodes = new ArrayList<SynItemNode>();
		try {
			// A missing package, a null package set or null entries just give fewer nodes. Any
			// exception is logged and the nodes built so far are returned, so a failure here does
			// not stop the documents from being listed.
			if(qmsPackage != null){
				Set<QmsPackage> packages = qmsPackage.getQmsPackages();
				if(packages != null){
					// Child package order follows the iteration order of the Set that the package
					// returns.
					for (QmsPackage pkg : packages) {
						if(pkg == null){
							continue;
						}
						QmsPackage qmsPackage = pkg;
						ProcedureDocumentPackageNode node = new ProcedureDocumentPackageNode();
						node.setQmsPackage(qmsPackage);
						node.setParent(this);
						nodes.add(node);
					}
				}
			}
		} catch (Exception e) {
			Activator.getDefault().error("获取当前包的子包时出错！",e);
			e.printStackTrace();
		}
		return nodes;
	}

	@Override
	public String getName() {
		return qmsPackage.getName();
	}

}
