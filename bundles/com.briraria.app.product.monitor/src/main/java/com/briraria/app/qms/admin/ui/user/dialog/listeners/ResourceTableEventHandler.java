/*
 * Turns role-table events into resource-tree updates. A selection change runs through
 * handlerSelectionChangedEvent and changeTreeViewerStatus, which enable tree items for the
 * selected role's kind. A check change first lets the table helpers recompute the row states. It
 * then runs changeTreeViewer, which picks the tree update by the role's kind. The class is
 * stateless; the previously selected role is held by the caller and passed in.
 */
package com.briraria.app.qms.admin.ui.user.dialog.listeners;

import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTableViewer;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTreeViewer;
import com.briraria.app.qms.admin.ui.user.object.Role;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class ResourceTableEventHandler {


	public static void handlerSelectionChangedEvent(CheckboxTableViewer cTableViewer,
			ContainerCheckedTreeViewer cTreeViewer, Role lastRole, Object o) {
		changeTreeViewerStatus(cTableViewer, cTreeViewer, lastRole, o);
	}

	/**
	 * Change status component in treeViewer when selected role
	 * 
	 * @param cTableViewer
	 * @param cTreeViewer
	 * @param lastRole
	 * @param object
	 */
	private static void changeTreeViewerStatus(CheckboxTableViewer cTableViewer, 
			ContainerCheckedTreeViewer cTreeViewer, Role lastRole, Object object) {
		// The element is cast to Role, so the table's input must hold Role objects.
		Role o = (Role) object;
		
		Object element = HandlerTableViewer.findObject(cTableViewer, Role.NAME_ADMIN);
		// While the admin row is checked, items of kind 9 are enabled whatever kind the selected
		// role has, and only when the selection moved to a different role.
		if (element != null && cTableViewer.getChecked(element)) {
			if (o != null && !o.equals(lastRole)) {
				lastRole = o;
				HandlerTreeViewer.setEnabled(cTreeViewer, 9, true);
			}
		} else if (cTableViewer.getChecked(o)) {
			cTreeViewer.getTree().setEnabled(true);
			if (o != null && !o.equals(lastRole)) {
				lastRole = o;
				HandlerTreeViewer.setEnabled(cTreeViewer, lastRole.getKind(), true);
			}
		} else {
			cTreeViewer.getTree().setEnabled(false);
		}
	}

	/*
	 * Event check item.
	 */
	public static void handlerCheckStateChangedEvent(CheckboxTableViewer cTableViewer,
			ContainerCheckedTreeViewer cTreeViewer, Object o) {
		// The table's checked and enabled states are updated before changeTreeViewer reads the
		// permission level, so that level reflects this check.
		HandlerTableViewer.setChecked(cTableViewer, o);
		HandlerTableViewer.setEnabled(cTableViewer, o);
		changeTreeViewer(cTableViewer, cTreeViewer, o);
	}

	/**
	 * Event check in table, change status and text in tree viewer
	 * 
	 * @param cTableViewer
	 * @param cTreeViewer
	 * @param o
	 */
	private static void changeTreeViewer(CheckboxTableViewer cTableViewer, 
			ContainerCheckedTreeViewer cTreeViewer, Object o) {
		Role element = (Role) o;
		int kind = element.getKind();
		boolean isChecked = cTableViewer.getChecked(element);
		boolean isEnabled = isChecked;
		
		Integer permissionLevel = HandlerTableViewer.getPermissionLevel(cTableViewer);
		// Kinds other than 1, 2 and 9 fall through the switch and leave the tree unchanged.
		switch (kind) {
		// Kind 1 ignores the row's own check: its items are enabled whenever the table yields a
		// non-null permission level, and their text is rewritten for that level.
		case 1:
			if (permissionLevel != null) {
				isEnabled = true;
			} else {
				isEnabled = false;
			}
			HandlerTreeViewer.setEnabled(cTreeViewer, kind, isEnabled);
			HandlerTreeViewer.changeText(cTreeViewer, permissionLevel, kind);
			break;
		// Kind 2 follows the row's check; unchecking also clears that kind's checked items and
		// resets their text.
		case 2:
			HandlerTreeViewer.setEnabled(cTreeViewer, kind, isEnabled);
			if (!isChecked) {
				HandlerTreeViewer.cancelChecked(cTreeViewer, kind);
				HandlerTreeViewer.setText(cTreeViewer, isChecked, permissionLevel);
			} 
			break;
		case 9:
			// Kind 9 enables and checks the whole tree together, so checking the row selects every
			// resource and unchecking clears them all.
			HandlerTreeViewer.setAllEnabled(cTreeViewer, isChecked);
			HandlerTreeViewer.setAllChecked(cTreeViewer, isChecked, permissionLevel);
			break;
		}
	}
	
	
}
