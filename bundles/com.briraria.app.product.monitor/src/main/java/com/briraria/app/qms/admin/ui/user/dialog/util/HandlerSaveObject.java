/*
 * Copies the dialog's state back onto a User. savePermissionToUser reads the permission level and
 * QS-manager flag from the role table and returns the table's role list. saveResourcesToUser walks
 * the tree input and marks each Resource checked when its node is among the viewer's checked
 * elements. It rebuilds child lists and gathers a UserResource for each checked resource of type
 * 1. That new set replaces the user's resources.
 */
package com.briraria.app.qms.admin.ui.user.dialog.util;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserResource;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.qms.admin.ui.user.dialog.ui.TreeNodeResource;
import com.briraria.app.qms.admin.ui.user.object.Role;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class HandlerSaveObject {
	
	/**
	 * Looked up once, when the class is initialized, from ObjectFactory under the name
	 * userManager.
	 */
	private static UserManager userManager = (UserManager) ObjectFactory.getObject("userManager");

	public static List<Role> savePermissionToUser(User user, CheckboxTableViewer cTableViewer) {
		Integer permissionLevel = HandlerTableViewer.getPermissionLevel(cTableViewer);
		user.setPermissionLevel(permissionLevel);
		
		Boolean isQsManager = HandlerTableViewer.getIsQsManager(cTableViewer);
		// A null flag is stored as 0, the same as false.
		if (isQsManager != null && isQsManager) {
			user.setIsQsManager(1);
		} else {
			user.setIsQsManager(0);
		}
		
		List<Role> roles = (List<Role>) cTableViewer.getInput();
		return roles;
	}

	public static List<Resource> saveResourcesToUser(User user, ContainerCheckedTreeViewer cTreeViewer) {
		List<TreeNodeResource> nodes = (List<TreeNodeResource>) cTreeViewer.getInput();
		Set<UserResource> urSet = new HashSet<UserResource>();
		List<Resource> resources = null;
		//赋值资源集合到用户对象
		resources = saveTreeNodes(cTreeViewer, user, nodes, resources, urSet);
		user.setUserResources(urSet);
		return resources;
	}

	private static List<Resource> saveTreeNodes(ContainerCheckedTreeViewer cTreeViewer,
			User user, List<TreeNodeResource> nodes, List<Resource> resources,
			Set<UserResource> urSet) {
		if (nodes != null) {
			resources = new ArrayList<Resource>();
			for (int i = 0; i < nodes.size(); i++) {
				TreeNodeResource node = nodes.get(i);
				Resource resource = node.getResource();
				//根据树节点的选择状态设置Resource的选取状态
				setResourceCheckedState(node, cTreeViewer, resource);
				if (resource.isChecked()) {
					saveResourceToSet(user, resource, urSet);
				}
				
				// A node with a child list recurses, and the result replaces the resource's
				// children. A checked node without one goes to saveResource, which copies its
				// check onto the Resource's own children and collects those too.
				if (node.getChildren() != null) {
					List<Resource> children = null;
					resource.setChildren(saveTreeNodes(cTreeViewer, user, node.getChildren(), children, urSet));
				} else {
					if (resource.isChecked()){
						saveResource(resource, user, urSet);
					}
				}
				resources.add(resource);			
			}
		} else {
			return resources;
		}
		return resources;
	}

	private static void saveResource(Resource resource, User user,
			Set<UserResource> urSet) {
		List<Resource> children = resource.getChildren();
		if (children != null) {
			for (Resource r : children) {
				r.setChecked(resource.isChecked());
				saveResourceToSet(user, r, urSet);
			}
		} else {
			return;
		}
	}
	
	private static void setResourceCheckedState(TreeNodeResource node,
			CheckboxTreeViewer cTreeViewer, Resource resource) {
		Object[] checkObject = cTreeViewer.getCheckedElements();
		for (Object element : checkObject) {
			// Matches by resource id through equals. Each node costs one scan of all checked
			// elements.
			if (element.equals(node)) {
				resource.setChecked(true);
				return;
			}		
		}
		resource.setChecked(false);
	}

	private static void saveResourceToSet(User user, Resource resource,
			Set<UserResource> urSet) {
		// Only type 1 resources produce a UserResource; a null type throws here.
		if (resource.getType().intValue() == 1) {
			UserResource userResource = new UserResource();
			userResource.setUser(user);
			userResource.setResource(resource);
			urSet.add(userResource);
		}
	}
}
