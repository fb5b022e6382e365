/*
 * Tree node for a QmsPackage whose children are nodes for its non-null sub-packages.
 * getChildPackage creates each child through createNode(QmsPackage), so a subclass that overrides
 * createNode gets its own type throughout the whole subtree. getChildNodes stores that list in
 * nodes and returns it as an array.
 */
package com.briraria.app.module.xflow.qms.treenode.other;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PackageNode extends QMSItemNode {
	
	protected QmsPackage qmsPackage;
	/**
	 * Replaced on every getChildPackage call, so it holds the last list built and is not a cache.
	 */
	private List nodes;
	
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	
	public PackageNode(QmsPackage qmsPackage) {
		this.qmsPackage = qmsPackage;
	}
	
	private String image = "icons/41-Package.gif";
	
	public Object[] getChildNodes() {
		nodes = getChildPackage();
		
		return nodes.toArray();
	}
	
	protected List<Object> getChildPackage()
	{
		nodes = new ArrayList<Object>();
		// A null package or a null sub-package set gives an empty list, never null.
		if (qmsPackage != null) {
			Set<QmsPackage> packages = qmsPackage.getQmsPackages();
			if (packages != null) {
				
				// Child order follows the iteration order of the set returned by getQmsPackages.
				for (QmsPackage pkg : packages) {
					if (pkg != null) {
						PackageNode node = createNode(pkg);
						node.setParent(this);
						nodes.add(node);
					}
				}
			}
		}
		
		return nodes;
	}
	
	protected PackageNode createNode() {
		return null;
	}
	
	protected PackageNode createNode(QmsPackage qmsPackage) {
		return new PackageNode(qmsPackage);
	}
	
	public String getName() {
		return qmsPackage.getName();
	}
	
	public QmsPackage getQmsPackage() {
		return qmsPackage;
	}
	
	public void setQmsPackage(QmsPackage qmsPackage) {
		this.qmsPackage = qmsPackage;
	}
	
	protected String getImage() {
		return this.image;
	}
}
