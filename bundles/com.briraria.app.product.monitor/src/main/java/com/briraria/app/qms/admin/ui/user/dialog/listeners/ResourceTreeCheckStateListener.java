/*
 * Handles check changes in the resource tree. An item whose foreground equals EditUserUI's gray
 * color is treated as disabled: its check change is reverted. Any other item gets its text
 * rewritten from its new check state and the role table's current permission level. The tree
 * viewer is taken from each event's source and stored in a field, so the helpers act on the viewer
 * that raised the event.
 */
package com.briraria.app.qms.admin.ui.user.dialog.listeners;

import com.briraria.app.qms.admin.ui.user.dialog.ui.EditUserUI;
import com.briraria.app.qms.admin.ui.user.dialog.ui.TreeNodeResource;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTableViewer;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTreeViewer;
import com.briraria.app.qms.admin.ui.user.object.Role;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class ResourceTreeCheckStateListener implements ICheckStateListener {

	private ContainerCheckedTreeViewer cTreeViewer;
	private CheckboxTableViewer cTableViewer;

	public ResourceTreeCheckStateListener(CheckboxTableViewer tableViewer) {
		this.cTableViewer = tableViewer;
	}

	@Override
	public void checkStateChanged(CheckStateChangedEvent event) {
		// Set on every event before any helper runs, because unChangeCheckState uses this field.
		cTreeViewer = (ContainerCheckedTreeViewer) event.getSource();
		boolean isEnabled = getEnabled(event);
		if (isEnabled) {
			changeCheckState(event);
		} else {
			unChangeCheckState(event);
		}
	}

	private boolean getEnabled(CheckStateChangedEvent event) {
		TreeNodeResource node = (TreeNodeResource) event.getElement();
		TreeItem treeItem = node.getTreeItem();
		// Gray foreground is the disabled marker; a node without a tree item counts as enabled.
		if (treeItem != null && treeItem.getForeground().equals(EditUserUI.getColorGray())) {
			return false;
		}
		return true;
	}

	/**
	 * Config text for item after check item
	 * 
	 * @param event
	 */
	private void changeCheckState(CheckStateChangedEvent event) {
		boolean isChecked = event.getChecked();
		handleChecked(event, isChecked);
	}

	private void handleChecked(CheckStateChangedEvent event, boolean isChecked) {
		TreeNodeResource node = (TreeNodeResource) event.getElement();
		
		// Read from the table on every check, so the text always matches the table's current role
		// selection.
		Integer permissionLevel = HandlerTableViewer.getPermissionLevel(cTableViewer);
		HandlerTreeViewer.setTreeItemText(node, isChecked,  permissionLevel);
	}

	/**
	 * Get name of role choose
	 * 
	 * @return
	 */
	private String getItemName() {
		StructuredSelection selection = (StructuredSelection) cTableViewer.getSelection();
		if (selection != null && selection.getFirstElement() instanceof Role) {
			Role role = (Role) selection.getFirstElement();
			if (cTableViewer.getChecked(role)) {
				return role.getDescription();
			}
		}
		return null;
	}

	private void unChangeCheckState(CheckStateChangedEvent event) {
		Object element = event.getElement();
		// Sets the opposite of the event's new state, restoring the check the item had before the
		// click.
		boolean isChecked = !event.getChecked();
		cTreeViewer.setChecked(element, isChecked);
	}
}
