/*
 * Prepares resource lists for the dialog and rebuilds resources from the tree's check state.
 * getUserResourcesAllChecked fetches resources through UserManager with a null argument. It then
 * marks every resource in the hierarchy as checked. The private helpers walk the tree's node
 * input, copy each node's checked state onto its Resource and rebuild child lists from the node
 * children.
 */
package com.briraria.app.qms.admin.ui.user.dialog.util;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.qms.admin.ui.user.dialog.ui.TreeNodeResource;
import com.briraria.app.qms.admin.ui.user.object.Role;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTreeViewer;

public class HandlerResources {

	//只给页面赋值用户可用的资源，并将权限都设定为最高权限
	public static List<Resource> getUserResourcesAllChecked(UserManager userManager) {
		List<Resource> resources = userManager.getUserResourcesWithChecked(null);
		changeUserResourcesAllChecked(resources);
		return resources;
	}

	/**
	 * Recurses through getChildren, and a null child list ends that branch.
	 */
	private static void changeUserResourcesAllChecked(List<Resource> resources) {
		if (resources != null) {
			for (int i = 0; i < resources.size(); i++) {
				Resource r = resources.get(i);
				r.setChecked(true);
				changeUserResourcesAllChecked(r.getChildren());
			}
		} else {
			return;
		}
	}
	
	@SuppressWarnings("unused")
	private static void saveRoleResourceToMap(Role role, CheckboxTreeViewer cTreeViewer,
			List<Resource> resources) {
		List<TreeNodeResource> nodes = (List<TreeNodeResource>) cTreeViewer.getInput();
		if (nodes != null) {
			for (int i = 0; i < nodes.size(); i++) {
				TreeNodeResource node = nodes.get(i);
				Resource resource = setResourceChildren(node, cTreeViewer);
				boolean checked = getCheckState(node, cTreeViewer);
				resource.setChecked(checked);
				resources.add(resource);
			}
		}
	}

	/**
	 * Replaces res's child list with the Resource objects held by the child nodes. These are the
	 * same objects, not copies, so the node tree and the returned resources share state.
	 */
	private static Resource setResourceChildren(TreeNodeResource pNode, CheckboxTreeViewer cTreeViewer) {
		Resource res = pNode.getResource();
		List<TreeNodeResource> nodes = pNode.getChildren();
		if (nodes != null) {
			List<Resource> resources = new ArrayList<Resource>();
			for (int i = 0; i < nodes.size(); i++) {
				TreeNodeResource node = nodes.get(i);
				Resource resource = setResourceChildren(node, cTreeViewer);
				boolean checked = getCheckState(node, cTreeViewer);
				resource.setChecked(checked);
				resources.add(resource);
			}
			res.setChildren(resources);
			return res;
		} else {
			return res;
		}
	}

	private static boolean getCheckState(TreeNodeResource node,
			CheckboxTreeViewer cTreeViewer) {
		// Compares by resource id through TreeNodeResource.equals. This runs once per node, so the
		// cost grows with node count times checked count.
		Object[] checkObject = cTreeViewer.getCheckedElements();
		for (Object element : checkObject) {
			if (element.equals(node)) {
				return true;
			}		
		}
		return false;
	}
}
