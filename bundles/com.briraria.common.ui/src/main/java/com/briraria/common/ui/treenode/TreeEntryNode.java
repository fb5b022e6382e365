package com.briraria.common.ui.treenode;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.TreePath;

/**
 * A node of a tree viewer that knows its parent and its children. A node without children may
 * return null or an empty list.
 */
public abstract class TreeEntryNode implements TreeEntry {

	public abstract List getChildren();

	/**
	 * @return the parent node, or null for a root
	 */
	public abstract TreeEntryNode getParent();

	/**
	 * The path from the root down to this node, for tree viewers that address elements by path.
	 */
	public TreePath getSinglePath() {
		LinkedList<Object> segments = new LinkedList<Object>();
		for (TreeEntryNode node = this; node != null; node = node.getParent())
			segments.addFirst(node);
		return new TreePath(segments.toArray());
	}
}
