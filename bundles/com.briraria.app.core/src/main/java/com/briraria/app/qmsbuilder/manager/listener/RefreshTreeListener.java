/*
 * Modify listener that RefreshManager asks to refresh a single tree node.
 */
package com.briraria.app.qmsbuilder.manager.listener;

public interface RefreshTreeListener extends BOModifyListener {
	public void refreshTreeNode(Object bo);
}
