/*
 * Builds the fixed list of five roles with per-role checked and enabled flags, which come from two
 * parallel boolean arrays. Preset arrays cover admin and each permission level. createRoles(User)
 * derives the arrays from the user's admin flag, permission level and QS-manager flag. A null user
 * falls back to the basic preset.
 */
package com.briraria.app.product.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.product.user.object.Role;

import java.util.ArrayList;
import java.util.List;

public class HandlerRole  {
	
	/**
	 * Copies every argument onto a new Role; kind is 1 for the level roles, 2 for QS manager and 9
	 * for admin, as create passes it.
	 */
	private static Role createRole(String name,String desc,Integer kind , boolean isChecked,boolean isEnabled){
		Role role = new Role();
		role.setName(name);
		role.setDescription(desc);
		role.setKind(kind);
		role.setChecked(isChecked);
		role.setEnabled(isEnabled);
		return role;
	}
	
	
	
	/**
	 * Admin ticks all five roles but enables only the admin row, so the other rows cannot be
	 * changed while it is ticked.
	 */
	private static List<Role> createRoles_admin(){
		boolean[] isChecked = {true,true,true,true,true};
		
		boolean[] isEnabled ={false,false,false,false,true};
		
		return create(isChecked,isEnabled);
	}
	

	private static List<Role> createRoles_qsManager(){

		boolean[] isChecked = {true,false,false,true,false};
		boolean[] isEnabled = {false,true,true,true,true};
		return create(isChecked,isEnabled);
	} 
	
	
	private static List<Role> createRoles_permissionLevel_advance(){
		boolean[] isChecked = {true,true,true,false,false};
		boolean[] isEnabled = {false,false,true,true,true};
		return create(isChecked,isEnabled);
	}

	private static List<Role> createRoles_permissionLevel_middle(){
		
		boolean[] isChecked = {true,true,false,false,false};
		boolean[] isEnabled = {false,true,true,true,true};
		return create(isChecked,isEnabled);
	}
	
	private static List<Role> createRoles_permissionLevel_basic(){
		
		boolean[] isChecked = {true,false,false,false,false};
		boolean[] isEnabled = {false,true,true,true,true};
		return create(isChecked,isEnabled);
	}
	
	
	// role order: basic, middle, advance, QS manager, admin
	private static List<Role> create(boolean[] isChecked,boolean[] isEanbled){
		
		// Both arrays need at least five entries, and index i drives the i-th role in the order
		// noted above.
		List<Role> listRole = new ArrayList<Role>();
		Role role = createRole(Role.NAME_BASIC,Role.DESCRIPTION_BASIC,1,isChecked[0],isEanbled[0]);
		listRole.add(role);
		
		role = createRole(Role.NAME_MIDDLE,Role.DESCRIPTION_MIDDLE,1,isChecked[1],isEanbled[1]);
		listRole.add(role);
		
		role = createRole(Role.NAME_ADVANCE,Role.DESCRIPTION_ADVANCE,1,isChecked[2],isEanbled[2]);
		listRole.add(role);
		
		role = createRole(Role.NAME_QS_MANAGER,Role.DESCRIPTION_QS_MANAGER,2,isChecked[3],isEanbled[3]);
		listRole.add(role);
		
		role = createRole(Role.NAME_ADMIN,Role.DESCRIPTION_ADMIN,9,isChecked[4],isEanbled[4]);
		listRole.add(role);
		return listRole;
	}
	
	
	public static List<Role> createRoles(){

		return createRoles_permissionLevel_basic();
	}
	
	/**
	 * Example: a non-admin user at ADVANCE level with isQsManager 1 gets checked {T,T,T,T,F} and
	 * enabled {F,F,T,T,T}. Basic stays checked and locked whatever the level.
	 */
	public static List<Role> createRoles(User user){
		List<Role> listRole = null;
		if(user!=null){
			boolean[] isChecked = {true,false,false,false,false};
			boolean[] isEnabled = {false,true,true,true,true};
			boolean isAdmin = user.isAdminUser();
			
			// Admin returns early, so the permission level and QS flag are ignored.
			if(isAdmin){		
				return createRoles_admin();
			}
			
			if(user.getPermissionLevel()!=null){
				// The BASIC branch leaves the arrays as initialised. A level that matches none of
				// the three behaves the same way.
				if(user.getPermissionLevel().intValue()==User.PERMISSION_LEVEL_BASIC.intValue()){
					isChecked[0] = true;
					isEnabled[0] = false;
				}else if(user.getPermissionLevel().intValue()==User.PERMISSION_LEVEL_MIDDLE.intValue()){
					isChecked[1] = true;
					isEnabled[1] = true;
				}else if(user.getPermissionLevel().intValue()==User.PERMISSION_LEVEL_ADVANCE.intValue()){
					isChecked[1] = true;
					isEnabled[1] = false;
					isChecked[2] = true;
					isEnabled[2] = true;
				}
			}
			
			if(user.getIsQsManager()!=null){
				if(user.getIsQsManager().intValue()==1){
					isChecked[3] = true;
					isEnabled[3] = true;
				}
			}
			
			listRole = create(isChecked,isEnabled);
		}
		
		// listRole is still null here only when user was null.
		if(listRole==null){
			listRole = createRoles();
		}
		return listRole;
	}
}
