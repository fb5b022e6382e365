/*
 * Builds the fixed list of five roles shown in the role table. From a user's admin flag,
 * permission level and QS-manager flag it decides which roles are checked and which can still be
 * toggled. Every list comes from create, which takes two five-element flag arrays in the order
 * basic, middle, advance, QS manager, admin.
 */
package com.briraria.ui.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.ui.user.object.Role;

import java.util.ArrayList;
import java.util.List;

public class HandlerRole {
	
	private static Role createRole(String name, String description, Integer kind, boolean isChecked, boolean isEnabled) {
		Role role = new Role();
		role.setName(name);
		role.setDescription(description); // 描述 （即别名）。如通用，审核 等。
		role.setKind(kind);   // Identify different functions system. 如:1为通用，2为质监 等,9为管理员
		role.setChecked(isChecked); // 是否在列表中被勾选上
		role.setEnabled(isEnabled);  // 此权限是否能被改动
		return role;
	}
	
	/**
	 * An administrator gets every role checked, and only the admin role stays changeable.
	 */
	private static List<Role> createRoles_admin() {
		// 顺序：basic, middle, advance, qs manager, admin
		// checked ;    enabled
		boolean[] isChecked = {true, true, true, true, true};
		boolean[] isEnabled = {false, false, false, false, true};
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
		boolean[] isChecked = {true, false, false, false, false};
		boolean[] isEnabled = {false, true, true, true, true};
		return create(isChecked, isEnabled);
	}
	
	/**
	 * Both arrays need at least five entries, and their indexes must follow the order in which the
	 * roles are added here; the kinds come out as 1, 1, 1, 2, 9.
	 */
	private static List<Role> create(boolean[] isChecked, boolean[] isEanbled) {
		List<Role> roles =  new ArrayList<Role>();
		
		Role role = createRole(Role.NAME_BASIC, Role.DESCRIPTION_BASIC, 1, isChecked[0], isEanbled[0]);
		roles.add(role);
		
		role = createRole(Role.NAME_MIDDLE, Role.DESCRIPTION_MIDDLE, 1, isChecked[1], isEanbled[1]);
		roles.add(role);
		
		role = createRole(Role.NAME_ADVANCE, Role.DESCRIPTION_ADVANCE, 1, isChecked[2], isEanbled[2]);
		roles.add(role);
		
		role = createRole(Role.NAME_QS_MANAGER, Role.DESCRIPTION_QS_MANAGER, 2, isChecked[3], isEanbled[3]);
		roles.add(role);
		
		role = createRole(Role.NAME_ADMIN, Role.DESCRIPTION_ADMIN, 9, isChecked[4], isEanbled[4]);
		roles.add(role);
		
		return roles;
	}
	
	/**
	 * Default list for a new user: only basic is checked, and it is locked.
	 */
	public static List<Role> createRoles() {
		return createRoles_permissionLevel_basic();
	}

	/**
	 * 创建角色列表，为Table作准备。
	 * 按用户的权限级别设置各角色是否被勾选（isChecked）以及是否可用（isEnabled）。
	 * @param user
	 * @return
	 */
	public static List<Role> createRoles(User user) {
		// Stays null only when user is null, which then falls through to the default list.
		List<Role> roles = null;
		if (user != null) {
			
			boolean isAdmin = user.isAdminUser();
			// Admins skip the level and QS checks entirely.
			if (isAdmin) {
				return createRoles_admin();
			}
			
			// 默认只有“基础级”为选中状态。
			boolean[] isChecked = {true, false, false, false, false}; // 初始化，勾上basic。
			// Basic is checked and locked in every non-admin result; admin is never checked here
			// but stays enabled.
			boolean[] isEnabled = {false, true, true, true, true};

			// 如果是编辑用户则选中用户的权限级别。
			if(user.getPermissionLevel() != null) {
				// Worked case: an advance-level user with QS flag 1 ends with checked {true, true,
				// true, true, false} and enabled {false, false, true, true, true}. A level that
				// matches none of the three keeps the defaults.
				if( user.getPermissionLevel().intValue() == User.PERMISSION_LEVEL_BASIC.intValue() ) {
					isChecked[0] = true;
					isEnabled[0] = false;
				}else if( user.getPermissionLevel().intValue() == User.PERMISSION_LEVEL_MIDDLE.intValue() ) {
					isChecked[1] = true;
					isEnabled[1] = true;
				}else if( user.getPermissionLevel().intValue() == User.PERMISSION_LEVEL_ADVANCE.intValue() ) {
					isChecked[1] = true;
					isEnabled[1] = false;
					isChecked[2] = true;
					isEnabled[2] = true;
				}
			}
			
			if(user.getIsQsManager() != null) {
				// The Integer is unboxed for the comparison; any value other than 1 leaves QS
				// manager unchecked.
				if(user.getIsQsManager() == 1) {
					isChecked[3] = true;
					isEnabled[3] = true;
				}
			}
			roles = create(isChecked, isEnabled);
		}
		if (roles == null) {
			roles = createRoles();
		}
		
		return roles;
	}
}
