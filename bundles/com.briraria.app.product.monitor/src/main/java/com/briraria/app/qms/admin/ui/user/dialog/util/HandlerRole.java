/*
 * Builds the role list for the dialog's permission table. Every list comes from create, which
 * always makes two roles: basic with kind 1 and admin with kind 9. Their checked and enabled flags
 * come from indexes 0 and 1 of the two arrays. createRoles(User) uses the admin preset for admin
 * users and fixed flags for other users; a null user falls back to the basic preset.
 */
package com.briraria.app.qms.admin.ui.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.qms.admin.ui.user.object.Role;

import java.util.ArrayList;
import java.util.List;

public class HandlerRole {
	
	private static Role createRole(String name, String description, Integer kind, boolean isChecked, boolean isEnabled){
		Role role = new Role();
		role.setName(name);
		role.setDescription(description);
		role.setKind(kind);
		role.setChecked(isChecked);
		role.setEnabled(isEnabled);
		return role;
	}
	
	private static List<Role> createRoles_admin() {
		// Admin preset: both roles checked, basic locked, admin editable.
		boolean[] isChecked = {true, true};
		boolean[] isEnabled = {false, true};
		return create(isChecked, isEnabled);
	}
	
	private static List<Role> createRoles_qsManager() {
		boolean[] isChecked = {true, false, false, true, false};
		boolean[] isEnabled = {false, true, true, true, true};
		return create(isChecked, isEnabled);
	}
	
	private static List<Role> createRoles_permissionLevel_advance() {
		boolean[] isChecked = {true, true, true, false, false};
		boolean[] isEnabled = {false, false, true, true, true};
		return create(isChecked, isEnabled);
	}
	
	private static List<Role> createRoles_permissionLevel_middle() {
		boolean[] isChecked = {true, true, false, false, false};
		boolean[] isEnabled = {false, true, true, true, true};
		return create(isChecked, isEnabled);
	}
	
	private static List<Role> createRoles_permissionLevel_basic() {
		boolean[] isChecked = {true, false};
		boolean[] isEnabled = {false, true};
		return create(isChecked, isEnabled);
	}

	/**
	 * Both arrays need at least two entries. Only indexes 0 and 1 are read, so extra entries, as
	 * in the five-entry presets, have no effect.
	 */
	private static List<Role> create(boolean[] isChecked, boolean[] isEanbled) {
		List<Role> roles = new ArrayList<Role>();
		
		Role role = createRole(Role.NAME_BASIC, Role.DESCRIPTION_BASIC, 
					1, isChecked[0], isEanbled[0]);
		roles.add(role);
		role = createRole(Role.NAME_ADMIN, Role.DESCRIPTION_ADMIN,
					9, isChecked[1], isEanbled[1]);
		roles.add(role);
		
		return roles;
	}

	public static List<Role> createRoles() {
		return createRoles_permissionLevel_basic();
	}

	public static List<Role> createRoles(User user) {
		List<Role> roles = null;
		if (user != null) {
			// Basic is checked and locked, admin unchecked and editable. For a basic-level user
			// the branch below writes the same values again.
			boolean[] isChecked = {true, false};
			boolean[] isEnabled = {false, true};
			if (user.isAdminUser()) {
				roles = createRoles_admin();
				return roles;
			} else {
				if (user.getPermissionLevel() != null &&
						user.getPermissionLevel().intValue() == User.PERMISSION_LEVEL_BASIC.intValue()) {
					isChecked[0] = true;
					isEnabled[0] = false;
				}
			}
			roles = create(isChecked, isEnabled);
		} 

		// Reached only for a null user. It gives the same flags as the non-admin defaults above.
		if (roles == null) {
			roles = createRoles();
		}
		return roles;
	}
}
