/*
 * Wraps a Resource as a node of a checkbox tree shown by a CheckboxTreeViewer. Each node holds its
 * parent, its child nodes and a permission level that feeds its label. equals and hashCode compare
 * only resource ids, so viewer lookups and checked-element scans match any node built for the same
 * resource. getTreeItem finds the SWT item for the node, first through the viewer and then by
 * comparing labels across the whole tree, and caches what it finds.
 */
package com.briraria.app.qms.admin.ui.user.dialog.ui;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTreeViewer;
import com.briraria.common.ui.treenode.TreeEntryNode;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.widgets.TreeItem;

public class TreeNodeResource extends TreeEntryNode {

	private Resource resource;
	private TreeNodeResource parent;
	private List<TreeNodeResource> children;
	private CheckboxTreeViewer cTreeViewer;
	private TreeItem treeItem = null;
	private Integer permissionLevel;

	public TreeNodeResource(Resource resource, TreeNodeResource parent,
			Integer permissionLevel, CheckboxTreeViewer cTreeViewer) {
		this.resource = resource;
		this.parent = parent;
		this.permissionLevel = permissionLevel;
		this.cTreeViewer = cTreeViewer;
	}

	/**
	 * The viewer lookup is tried only while nothing is cached. The label search runs only when
	 * that lookup also returns null.
	 */
	public TreeItem getTreeItem() {
		if (treeItem == null) {
			treeItem = (TreeItem) cTreeViewer.testFindItem(this);
		}
		if (treeItem == null) {
			findTreeItem();
		}
		return treeItem;
	}

	private void findTreeItem() {
		TreeItem[] items = cTreeViewer.getTree().getItems();
		findItem(cTreeViewer, items);
	}

	/**
	 * Walks depth-first over every item with no early exit. Each item whose text equals this
	 * node's label overwrites treeItem, so the last match in walk order is kept.
	 */
	private void findItem(CheckboxTreeViewer cTreeViewer, TreeItem[] items) {
		for (int i = 0; i < items.length; i++) {
			TreeItem item = items[i];
			String itemName = item.getText();
			if (itemName.equals(this.getName())) {
				treeItem = item;
			}
			TreeItem[] subItems = item.getItems();
			findItem(cTreeViewer, subItems);
		}
	}

	@Override
	public List getChildren() {
		return children;
	}

	public String getName() {
		// The label is the resource name followed by a parenthesized suffix, and the label search
		// in findItem compares against this.
		String name = resource.getName() + getItemName();
		return name;
	}

	private String getItemName() {
		// Unchecked resources get this fixed suffix. Checked ones get a name from
		// HandlerTreeViewer built from this node and its permission level.
		String itemName = "(阅读、增加、修改、操作、删除)";
		if (resource.isChecked()) {
			itemName = "(" + HandlerTreeViewer.getNodeName(this, permissionLevel) + ")";
		}
		return itemName;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof TreeNodeResource) {
			TreeNodeResource tree = (TreeNodeResource) obj;
			// Parent, children and permission level are ignored. Both resources and their ids must
			// be non-null, or this call throws.
			if (getResource().getId().equals(tree.getResource().getId())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return getResource().getId().hashCode();
	}

	protected String getImage() {
		return null;
	}

	@Override
	public TreeEntryNode getParent() {
		return parent;
	}

	public Resource getResource() {
		return resource;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}
}
