/*
 * Copies the role table's check state into a User before saving: a permission level and a
 * QS-manager flag of 0 or 1.
 */
package com.briraria.ui.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.ui.user.object.Role;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;

public class HandlerSaveObject {
	
	/**
	 * 把table中被勾选的等级返回给user，以备数据库保存。
	 * @param user
	 * @param cTableViewer
	 * @return table的输入角色列表
	 */
	public static List<Role> savePermissionToUser(User user, CheckboxTableViewer cTableViewer) {
		Integer permissionLevel = HandlerTableViewer.getPermissionLevel(cTableViewer);
		user.setPermissionLevel(permissionLevel);
		
		Boolean isQsManager = HandlerTableViewer.getIsQsManager(cTableViewer);
		// A null result counts as not a QS manager, so the flag is written as 0 or 1 and never
		// left unset.
		if(isQsManager != null && isQsManager) {
			user.setIsQsManager(1);
		}else {
			user.setIsQsManager(0);
		}
		
		// The cast is unchecked; it returns whatever list was set as the viewer's input.
		List<Role> roles = (List<Role>) cTableViewer.getInput();
		return roles;
	}
}
