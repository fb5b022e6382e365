/*
 * Tree node wrapping a QmsPackage whose children are rebuilt on each request, one per non-null
 * subpackage, through the subclass factory createNode, so every level of the package tree uses the
 * same concrete node type.
 */
package com.briraria.app.qms.monitor.common.treenode.qmspackage;

import com.briraria.app.qms.monitor.common.Activator;
import com.briraria.app.qms.monitor.common.treenode.QMSMonitorItemNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * @description:包子节点
 */
public abstract class AbstractPackageNode extends QMSMonitorItemNode {
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory
			.getObject("qmsDocumentManager");
	private String image = "icons/41-Package.gif";
	/**
	 * 当前节点所对应的qmsPackage对象
	 */
	private QmsPackage qmsPackage;

	/**
	 * 获取当前节点所对应的qmsPackage对象
	 * 
	 * */
	public QmsPackage getQmsPackage() {
		return qmsPackage;
	}

	/**
	 * 设置当前节点所对应的qmsPackage对象
	 * 
	 * */
	public void setQmsPackage(QmsPackage qmsPackage) {
		this.qmsPackage = qmsPackage;
	}

	/**
	 * 重写父类方法
	 * 
	 * */
	protected String getImage() {
		return this.image;
	}

	/**
	 * 重写父类方法
	 * 
	 * */
	public Object[] getChildNodes() {
		// Nothing is cached, so each expansion produces new node objects.
		List nodes = this.getChildPackage();
		return nodes.toArray();

	}

	/**
	 * 获取当前包的所有子包
	 * 
	 * */
	protected List getChildPackage() {
		List nodes = new ArrayList();
		try {
			// A node with no package yet, or a package whose subpackage set is null, yields an
			// empty list.
			if (qmsPackage != null) {
				Set<QmsPackage> packages = qmsPackage.getQmsPackages();
				if (packages != null) {
					Iterator<QmsPackage> iterator = packages.iterator();
					while (iterator.hasNext()) {
						QmsPackage childPackage = iterator.next();
						if (childPackage != null) {
							QmsPackage qmsPackage = childPackage;
							// Each child gets its package and a parent link back to this node
							// after creation.
							AbstractPackageNode node = this.createNode();

							node.setQmsPackage(qmsPackage);
							node.setParent(this);
							nodes.add(node);
						}
					}
				}
			}
		} catch (Exception e) {
			Activator.getDefault().error("获取当前包子包时出错！", e);
			e.printStackTrace();
		}
		return nodes;
	}

	/**
	 * Subclasses return a fresh node of their own type; the caller then sets its package and
	 * parent.
	 */
	protected abstract AbstractPackageNode createNode();

	/**
	 * 返回节点显示名称
	 * */
	public String getName() {		
		// Requires setQmsPackage to have been called first; with no package this call throws a
		// NullPointerException.
		return qmsPackage.getName();
	}

}
