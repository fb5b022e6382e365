/*
 * Checks the navigator tree through the IWorkbenchAdapter that QMSMonitorAdapterFactory returns.
 * The root node must have exactly one child, a QMSMonitorNode with no children. A package node
 * must list the sub-packages of its package by label. The packages are saved through the
 * commonManager bean, and the node is given the parent reloaded from the database, so its children
 * come from stored data rather than from the objects built here.
 */
package com.briraria.app.qms.monitor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.model.IWorkbenchAdapter;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.qms.monitor.common.treenode.QMSMonitorNode;
import com.briraria.app.qms.monitor.common.treenode.QMSMonitorRootNode;
import com.briraria.app.qms.monitor.common.treenode.qmspackage.AbstractPackageNode;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

/**
 * The monitor's root in the navigator through the adapters its Activator registers, and a
 * package node listing its sub-packages from the database.
 */
public class QMSMonitorTreeTest {

	/** A package node as the modules' trees make them (007, 008). */
	static class PackageNode extends AbstractPackageNode {
		/**
		 * Returns a new node of this same test subclass whenever AbstractPackageNode asks for one.
		 */
		protected AbstractPackageNode createNode() {
			return new PackageNode();
		}
	}

	private final QMSMonitorAdapterFactory factory = new QMSMonitorAdapterFactory();

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	private IWorkbenchAdapter adapter(Object node) {
		// Each node is looked up through the same factory instance, and its result is cast to
		// IWorkbenchAdapter.
		return (IWorkbenchAdapter) factory.getAdapter(node, IWorkbenchAdapter.class);
	}

	private static QmsPackage pkg(String name, QmsPackage parent) {
		QmsPackage pkg = new QmsPackage();
		pkg.setName(name);
		pkg.setParent(parent);
		((CommonManager) ObjectFactory.getObject("commonManager")).save(pkg);
		return pkg;
	}

	@Test
	public void theRootShowsTheMonitorNodeAndPackagesListTheirSubPackages() {
		QMSMonitorRootNode root = new QMSMonitorRootNode();
		Object[] top = adapter(root).getChildren(root);
		assertEquals(1, top.length);
		assertTrue(top[0] instanceof QMSMonitorNode);
		assertEquals(0, adapter(top[0]).getChildren(top[0]).length);

		QmsPackage parent = pkg("文件包", null);
		pkg("作业文件", parent);
		pkg("记录", parent);
		AbstractPackageNode node = new PackageNode();
		node.setQmsPackage(((CommonManager) ObjectFactory.getObject("commonManager")).get(QmsPackage.class, parent.getId()));
		List<String> names = new ArrayList<String>();
		for (Object child : adapter(node).getChildren(node))
			names.add(adapter(child).getLabel(child));
		// The names are sorted so the check does not depend on the order of the children; the
		// expected string is the sorted list's toString.
		Collections.sort(names);
		assertEquals("[作业文件, 记录]", names.toString());
	}
}
