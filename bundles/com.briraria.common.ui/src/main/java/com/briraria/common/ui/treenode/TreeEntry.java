package com.briraria.common.ui.treenode;

/**
 * An element of a tree viewer that has a name to show.
 */
public interface TreeEntry {

	public String getName();
}
