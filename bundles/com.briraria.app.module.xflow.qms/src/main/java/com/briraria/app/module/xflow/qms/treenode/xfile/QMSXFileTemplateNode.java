/*
 * Builds the children of the template root node anew on every getChildNodes call. There is one
 * XFileTemplatePackageNode per root template package, each parented to this node, followed by one
 * QMSXFileTemplateSetNode per template set. Both managers are fetched once from ObjectFactory into
 * static fields, so every instance shares them. The qmsPackage field is only stored and returned
 * here.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xfile.manager.XFileTemplatePackageManager;
import com.briraria.app.xfile.manager.XFileTemplateSetManager;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplatePackage;
import com.briraria.xfile.model.XfileTemplateSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格模板根节点
 * */
public class QMSXFileTemplateNode extends QMSItemNode {

	private String image = "icons/表格.gif";
	private QmsPackage qmsPackage;

	/**
	 * Static, so the lookup runs once when the class is initialized, not once per node.
	 */
	private static XFileTemplatePackageManager xfileTemplatePackageManager = (XFileTemplatePackageManager) ObjectFactory.getObject("xfileTemplatePackageManager");
	private static XFileTemplateSetManager xfileTemplateSetManager = (XFileTemplateSetManager) ObjectFactory.getObject("xfileTemplateSetManager");
	
	
	protected String getImage() {
		return image;
	}

	public String getName() {
		return "表格";
	}
	
	public Object[] getChildNodes() {
		// A fresh list per call means nothing is cached, and each expansion reflects the managers'
		// current data.
		List nodes = new ArrayList();
		// Packages are listed first, then template sets.
		addPackages(nodes);
		addXfileTemplateSets(nodes);
	    return nodes.toArray();
	}
	
	/**
	 * If loading packages fails, the node shows only the template sets.
	 */
	private void addPackages(List nodes) {
		try{
			List<XfileTemplatePackage> packages = xfileTemplatePackageManager.getRootXFileTemplatePackages();
			// A null package list throws here and is caught below. Nodes added before an exception
			// in the loop stay in the list.
			for (int i = 0; i < packages.size(); i++) {
				XfileTemplatePackage xpackage = packages.get(i);
				XFileTemplatePackageNode node = new XFileTemplatePackageNode();
				node.setXfileTemplatePackage(xpackage);
				node.setParent(this);
				nodes.add(node);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private void addXfileTemplateSets(List nodes) {
		// Unlike addPackages, this call is not guarded, so its exceptions propagate out of
		// getChildNodes. A null list adds no set nodes.
		List<XfileTemplateSet> list = xfileTemplateSetManager.getAllXFileTemplateSet();
		if(list != null){
			for(XfileTemplateSet set : list){
				QMSXFileTemplateSetNode node = new QMSXFileTemplateSetNode(set);
				// Set nodes get a null parent, while package nodes get this node as parent.
				node.setParent(null);
				nodes.add(node);
			}
		}
	}
	public QmsPackage getQmsPackage() {
		return qmsPackage;
	}

	public void setQmsPackage(QmsPackage qmsPackage) {
		this.qmsPackage = qmsPackage;
	}
	
}
