/*
 * Callback that SynchronousRefreshManager invokes with a tree node hash code string.
 */
package com.briraria.app.qmsbuilder.manager.listener;

public interface SynchronousRefreshListener {
	public void synchronousRefresh(String treeNodeHashCode);
}
