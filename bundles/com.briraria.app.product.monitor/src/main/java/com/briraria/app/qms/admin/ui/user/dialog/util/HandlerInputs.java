/*
 * Fills the role table and the resource tree of the user dialog. changeTableInput sets the roles
 * as table input and refreshes, so table items exist before roles are checked or disabled.
 * changeTreeInput builds TreeNodeResource nodes from the resources, keeping only those marked to
 * show in assignment. It then sets check and enabled state depending on whether the logged-in user
 * is an admin.
 */
package com.briraria.app.qms.admin.ui.user.dialog.util;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.common.bo.user.User;
import com.briraria.app.qms.admin.ui.user.dialog.ui.TreeNodeResource;
import com.briraria.app.qms.admin.ui.user.object.Role;
import com.briraria.common.ui.util.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class HandlerInputs {

	//给权限列表赋值
	public static void changeTableInput(CheckboxTableViewer cTableViewer, List<Role> roles) {
		// roles may be null; the two helpers below then do nothing.
		cTableViewer.setInput(roles);
		cTableViewer.refresh();
		
		setTableChecked(cTableViewer, roles);
		setTableEnabled(cTableViewer, roles);
	}

	private static void setTableChecked(CheckboxTableViewer tableViewer,
			List<Role> roles) {
		if (roles != null) {
			for (int i = 0; i < roles.size(); i++) {
				Role role = roles.get(i);
				// Checks are only turned on, so roles not flagged checked keep the viewer's
				// current state.
				if (role.isChecked()) {
					tableViewer.setChecked(role, true);
				}
			}
		} else {
			return;
		}
	}
	
	private static void setTableEnabled(CheckboxTableViewer cTableViewer,
			List<Role> roles) {
		if (roles != null) {
			for (int i = 0; i < roles.size(); i++) {
				Role role = roles.get(i);
				boolean isEnabled = role.isEnabled();
				// Only disabled roles are looked up by name and updated; enabled roles are left
				// untouched.
				if (!isEnabled) {
					HandlerTableViewer.findAndSetEnabled(cTableViewer, role.getName(), isEnabled);
				}
			}
		} else {
			return;
		}
	}
	
	private static Role setTableSelection(
			CheckboxTableViewer cTableViewer, List<Role> roles) {
		if ((roles != null) && (roles.size() > 0)){
			StructuredSelection s = new StructuredSelection(roles.get(0));
			cTableViewer.setSelection(s);
			Role role = roles.get(0);
			return role;
		} else {
			return null;
		}
	}
	
	//给资源树赋值
	public static void changeTreeInput(ContainerCheckedTreeViewer cTreeViewer, List<Resource> resources,
			User user, Integer permissionLevel) {
		giveTreeInputWithoutChecked(cTreeViewer, resources, permissionLevel);
		
		// For an admin login, every node is enabled and checked at the advance level. Otherwise
		// the checks come from HandlerTreeViewer.setChecked. The setEnabled call with 2 follows
		// the edited user's QS-manager flag, which is true only when it equals 1, and the call
		// with 1 is always true.
		if (LoginManager.isAdmin()) {
			HandlerTreeViewer.setAllEnabled(cTreeViewer, true);
			HandlerTreeViewer.setAllChecked(cTreeViewer, true, User.PERMISSION_LEVEL_ADVANCE);
		} else {
			HandlerTreeViewer.setChecked(cTreeViewer);
			
			Boolean isQsManager;
			if (user.getIsQsManager() != null && user.getIsQsManager() == 1) {
				isQsManager = true;
			} else {
				isQsManager = false;
			}			
			HandlerTreeViewer.setEnabled(cTreeViewer, 2, isQsManager);
			HandlerTreeViewer.setEnabled(cTreeViewer, 1, true);
		}
	}

	public static void giveTreeInputWithoutChecked(ContainerCheckedTreeViewer cTreeViewer,
			List<Resource> resources, Integer permissionLevel) {
		List<TreeNodeResource> resourceNodes = createTreeRoot(cTreeViewer, resources, permissionLevel);
		cTreeViewer.setInput(resourceNodes);
		cTreeViewer.refresh();
	}
	
	/**
	 * A resource that is not shown is dropped together with its whole subtree, even if some
	 * descendants are shown. Roots get a null parent. A null list gives an empty list.
	 */
	private static List createTreeRoot(ContainerCheckedTreeViewer cTreeViewer, List<Resource> resources,
			Integer permissionLevel) {
		List treeNodes = new ArrayList();
		if (resources != null) {
			for (int i = 0; i < resources.size(); i++) {
				Resource resource = resources.get(i);
				boolean state = getState(resource);
				if (state) {
					TreeNodeResource node = new TreeNodeResource(resource, null, permissionLevel, cTreeViewer);
					treeNodes.add(node);
					if (resource.getChildren() != null) {
						node.setChildren(createTreeNodes(cTreeViewer, resource.getChildren(),
								node, permissionLevel));
					}
				} 
			}
		} else {
			return treeNodes;
		}
		return treeNodes;
	}
	
	private static List<TreeNodeResource> createTreeNodes(ContainerCheckedTreeViewer cTreeViewer, List<Resource> resources,
			TreeNodeResource parentNode, Integer permissionLevel) {
		// Returns null only for a null list. When every child is hidden it returns an empty list,
		// which the content provider treats as a leaf.
		List<TreeNodeResource> children = null;
		if (resources != null) {
			children = new ArrayList<TreeNodeResource>();
			for (int i = 0; i < resources.size(); i++) {					
				Resource resource = resources.get(i);
				boolean state = getState(resource);
				if (state) {
					TreeNodeResource node = new TreeNodeResource(resource, parentNode, permissionLevel, cTreeViewer);
					if (resource.getChildren() != null) {
						node.setChildren(createTreeNodes(cTreeViewer, resource.getChildren(),
								node, permissionLevel));
					}
					children.add(node);
				}
			}
		} else {
			return children;
		}
		return children;
	}

	private static boolean getState(Resource resource) {
		boolean state;
		// Only an isShowInAssign of exactly 1 shows the resource; null or any other value hides
		// it.
		if (resource.getIsShowInAssign() != null && resource.getIsShowInAssign() == 1) {
			state = true;
		} else {
			state = false;
		}
		return state;
	}
}
