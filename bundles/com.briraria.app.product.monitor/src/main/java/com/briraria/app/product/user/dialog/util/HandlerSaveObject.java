/*
 * Writes the permission level and QS-manager flag read from the role table onto the user, then
 * returns the table's input list. The level is null when no level row is checked.
 */
package com.briraria.app.product.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.product.user.object.Role;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;

public class HandlerSaveObject {

	public static List<Role> savePermissionToUser(User user,CheckboxTableViewer cTableViewer){
		Integer permisionLevel = HandlerTableViewer.getPermissionLevel(cTableViewer);
		user.setPermissionLevel(permisionLevel);

		// A null result counts as not a manager and is stored as 0.
		Boolean isQsManager = HandlerTableViewer.getIsQsManager(cTableViewer);
		if(isQsManager!=null&&isQsManager){
			user.setIsQsManager(1);
		}else{
			user.setIsQsManager(0);
		}
		
		List<Role> listRole = (List<Role>)cTableViewer.getInput();
		return listRole;
	}
}
