/*
 * Refreshes a resource node's children when the tree expands. Their texts are rewritten from the
 * node's check state and the role table's current permission level. When the node has a tree item,
 * its enabled state is passed on to the children. Collapsing changes nothing.
 */
package com.briraria.app.qms.admin.ui.user.dialog.listeners;

import com.briraria.app.qms.admin.ui.user.dialog.ui.TreeNodeResource;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTableViewer;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTreeViewer;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class ResourceTreeListener implements ITreeViewerListener {

	private CheckboxTableViewer cTableViewer;

	public ResourceTreeListener(CheckboxTableViewer cTableViewer) {
		this.cTableViewer = cTableViewer;
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
		
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		ContainerCheckedTreeViewer cTreeViewer = (ContainerCheckedTreeViewer) event.getSource();
		TreeNodeResource node = (TreeNodeResource) event.getElement();
		TreeItem treeItem = node.getTreeItem();
		boolean isChecked = cTreeViewer.getChecked(node);
		
		// Read at expansion time, so children created or shown later still get text for the
		// current role selection.
		Integer permissionLevel = HandlerTableViewer.getPermissionLevel(cTableViewer);
		HandlerTreeViewer.changeChildrenTexts(node.getChildren(), isChecked, permissionLevel);
		// Child texts are updated even without a tree item, but enabled state is only passed on
		// when the node has one.
		if (treeItem != null) {
			boolean isEnabled = HandlerTreeViewer.getEnabled(node);
			HandlerTreeViewer.setChildrenEnabled(cTreeViewer, node, isEnabled);
		}
	}
}
