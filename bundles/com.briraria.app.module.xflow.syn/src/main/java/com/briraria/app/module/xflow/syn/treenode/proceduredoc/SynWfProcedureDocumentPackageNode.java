/*
 * Builds one level of a tree from a document package. Child-package nodes come first, one for each
 * non-null entry in the package's set. Document nodes follow, one for each document the manager
 * returns for the package id. Each child node gets this node as its parent, and each child-package
 * node builds its own children the same way.
 */
package com.briraria.app.module.xflow.syn.treenode.proceduredoc;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 
 * 流程文档包节点对象
 * 对应激活面板的条目树中的流程文档包的节点。
 * 每一个流程文档包的最后一级是流程文档结点
 * 每个流程文档结点下面是流程
 */
public class SynWfProcedureDocumentPackageNode extends SynItemNode {
	
	/**
	 * Looked up by name from the object factory each time a node is created.
	 */
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	
	private String image = "icons/41-Package.gif";

	private QmsPackage qmsPackage;

	//取得投影时返回的图标。可以在重载该方法时，实现动态的图标返回。
	protected String getImage() {
		return image;
	}

	//取得投影时设置的标题。如果用户需要改变投影树的名字的话可以重载此方法。
	public String getName() {
		return qmsPackage.getName();
	}

	//对应的业务逻辑中的包的对象
	public QmsPackage getQmsPackage() {
		return qmsPackage;
	}

	public void setQmsPackage(QmsPackage qmsPackage) {
		this.qmsPackage = qmsPackage;
	}

	//取得当前节点下的所有子节点。如果用户需要自已过滤那时节点的话，可以实现该方法。
	public Object[] getChildNodes() {
		// Sub-package nodes are added first, so they always appear before the document nodes in
		// the result.
		List nodes = getChildPackage();
		// Needs setQmsPackage to have been called first; the 2 is passed to the manager as it
		// stands.
		List<Document> documents = qdmanager.getDocumentsOfQmsPackage(getQmsPackage().getId(), 2);
		for (int i = 0; i < documents.size(); i++) {
			Document document = documents.get(i);
			SynWfProcedureDocumentNode node = new SynWfProcedureDocumentNode();
			node.setDocument(document);
			node.setParent(this);
			nodes.add(node);
		}
		return nodes.toArray();
	}
	
	//取当前流程文档包下面的流程文档包
	private List getChildPackage() {
		List nodes = new ArrayList();
		try {
		      // A node with no package, or a package with no child set, yields no sub-package
		      // nodes.
		      if (qmsPackage != null) {
		        Set<QmsPackage> packages = qmsPackage.getQmsPackages();
		        if (packages != null) {
		          for (QmsPackage childPackage : packages)
		          {
		            if (childPackage != null) {
		              QmsPackage qmsPackage = childPackage;
		              SynWfProcedureDocumentPackageNode node = new SynWfProcedureDocumentPackageNode();
		              node.setQmsPackage(qmsPackage);
		              node.setParent(this);
		              nodes.add(node);
		            }
		          }
		        }
		      }
		    } catch (Exception e) {
		      // The error is logged and printed, and any nodes added before the failure are still
		      // returned.
		      Activator.getDefault().error("获取当前包的子包时出错！", e);
		      e.printStackTrace();
		    }
		return nodes;
	}
}
