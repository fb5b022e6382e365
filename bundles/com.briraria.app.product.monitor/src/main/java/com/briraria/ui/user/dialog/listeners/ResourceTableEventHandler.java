/*
 * Handles role-table events for ResourceTableListener. A selection change enables the resource
 * tree only when the selected role row is checked, and leaves the tree untouched while the admin
 * row is checked. A check change reapplies HandlerTableViewer's check and enable rules to that
 * element.
 */
package com.briraria.ui.user.dialog.listeners;

import com.briraria.ui.user.dialog.util.HandlerTableViewer;
import com.briraria.ui.user.object.Role;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class ResourceTableEventHandler {

	public static void handlerSelectionChangedEvent(
			CheckboxTableViewer cTableViewer, ContainerCheckedTreeViewer cTreeViewer, Role lastRole, Object selected) {
		//1.改变树状列表的状态
		changeTreeViewerStatus(cTableViewer, cTreeViewer, lastRole, selected);
	}

	/**
	 * Example: with admin checked the method returns at once; with admin unchecked, a checked
	 * selected role enables the tree and an unchecked one disables it.
	 */
	private static void changeTreeViewerStatus(
			CheckboxTableViewer cTableViewer, ContainerCheckedTreeViewer cTreeViewer, Role lastRole, Object selected) {
		Role role = (Role)selected;
		Object element = HandlerTableViewer.findObject(cTableViewer, Role.NAME_ADMIN);
		//1.判断是否admin权限被选中，如果被选中：
		if (element != null && cTableViewer.getChecked(element)) {
			if (role != null && !role.equals(lastRole)) {
				lastRole = role;
			}
			return;
		}
		//2.判断新的权限是否被选中
		if (cTableViewer.getChecked(role)) {
			cTreeViewer.getTree().setEnabled(true);
			if (role != null && !role.equals(lastRole)) {
				lastRole = role;
			}
		} else {
			cTreeViewer.getTree().setEnabled(false);
		}
	}

	/**
	 * These are the same two steps the resource buttons in HandlerListeners run after changing the
	 * admin row.
	 */
	public static void handlerCheckStateChangedEvent(CheckboxTableViewer cTableViewer,
			ContainerCheckedTreeViewer cTreeViewer, Object element) {
		//1.判断元素是否被选中，如果未被选中，则高亮显示选中元素
		HandlerTableViewer.setChecked(cTableViewer, element);
		//2.如果权限等级为管理员则该元素不可编辑，否则可编辑。
		HandlerTableViewer.setEnabled(cTableViewer, element);
		changeTreeViewer(cTableViewer, cTreeViewer, element);		
	}

	private static void changeTreeViewer(CheckboxTableViewer cTableViewer,
			ContainerCheckedTreeViewer cTreeViewer, Object element) {
		
		
	}

}
