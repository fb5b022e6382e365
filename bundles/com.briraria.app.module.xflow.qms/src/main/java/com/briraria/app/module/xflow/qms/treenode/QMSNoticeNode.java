/*
 * Section node whose children are package nodes followed by document nodes, fetched from two
 * Spring-registered managers each time the tree asks. Packages come from the common manager with
 * argument 4, kept in the order returned. Documents come from the document manager with argument 3
 * and are sorted in place by creation time before being wrapped. Every child gets this node as
 * parent, and nothing is cached, so each expansion reflects current data.
 */
package com.briraria.app.module.xflow.qms.treenode;

import com.briraria.app.module.xflow.qms.treenode.other.InformationDocumentNode;
import com.briraria.app.module.xflow.qms.treenode.other.InformationDocumentPackageNode;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/********************************************
 * 
 * 工作须知
 * 
 * 
 ********************************************/
public class QMSNoticeNode extends QMSItemNode{
	private CommonManager cmanager = (CommonManager)ObjectFactory.getObject("commonManager");
	private QMSDocumentManager qdmanager = (QMSDocumentManager)ObjectFactory.getObject("qmsDocumentManager");
	private String image = "icons/2工作须知.gif";
	/**
	 * 获取工作须知下的节点
	  */
	public Object[] getChildNodes() {
		List<Object> nodes = new ArrayList<Object>();
		List<QmsPackage> packages = cmanager.getQmsPackagesOfRoot(4);
		for(int i=0; i<packages.size(); i++)
		{
			QmsPackage qmsPackage = packages.get(i);
			InformationDocumentPackageNode node = new InformationDocumentPackageNode(qmsPackage);
			node.setParent(this);
			nodes.add(node);
		}
		List<Document> documents = qdmanager.getDocumentsOfRoot(3);
		// Sorts the list in place and ignores the return value, which matters because
		// sortDocuments returns null for zero- or one-element lists while leaving them unchanged.
		sortDocuments(documents);
		for(int i=0; i<documents.size(); i++)
		{
			Document document = documents.get(i);
			InformationDocumentNode node = new InformationDocumentNode(document);
			node.setParent(this);
			nodes.add(node);
		}
		return nodes.toArray();
	}
	
	/**
	 * Orders Document objects by ascending createTime, so one created earlier comes before one
	 * created later. Equal times give 0, and Collections.sort is stable, so such documents keep
	 * their relative order.
	 */
	class MyComparator implements Comparator {

		public int compare(Object object1, Object object2) {
			Document document1 = (Document) object1;
			Document document2 = (Document) object2;
			
			if(document1.getCreateTime().compareTo(document2.getCreateTime())==0)
				return 0;
			else if(document1.getCreateTime().compareTo(document2.getCreateTime())>0)
				return 1;
			else
				return -1;
		}
	}
	
	/**
	 * Returns the same list, now sorted, when it holds two or more elements; returns null for
	 * null, empty or one-element input without touching it.
	 */
	public List<Document> sortDocuments(List<Document> list)
	{
		if(list != null && list.size() > 1)
		{
			Collections.sort(list, new MyComparator());
			return list;
		}
		else
			return null;
	}

	
	protected String getImage()
	{
		return image;
	}
	public String getName() {
		return "工作须知";
	}
}
