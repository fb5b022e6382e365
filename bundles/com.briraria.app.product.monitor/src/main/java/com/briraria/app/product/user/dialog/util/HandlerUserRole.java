/*
 * Appends form-text markup describing a user's rights to a caller-supplied buffer, as paragraphs
 * wrapped in one form element. The private role path renders checked roles from HandlerRole as
 * name-and-description paragraphs.
 */
package com.briraria.app.product.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.product.user.object.Role;
import com.briraria.common.ui.util.LoginManager;

import java.util.List;

public class HandlerUserRole {

	public static void giveStringbuffer(StringBuffer buf,User user){

		buf.append("<form>");
		// A null user still produces the empty form wrapper.
		if(user!=null){
			givePermission(buf,user);
		}
		buf.append("</form>");
	}

	/**
	 * The regular-user paragraph is always appended, while the other two depend on the user
	 * holding the matching right.
	 */
	private static void givePermission(StringBuffer buf,User user){

		if(user!=null&&user.isExistRight(LoginManager.USER_RIGHTS_MANAGER)){
			buf.append("<p>");
			buf.append("人事管理员：        增、删、改、读员工信息");
			buf.append("</p>");
		}
		if(user!=null&&user.isExistRight(LoginManager.USER_RIGHTS_LISTENER)){
			buf.append("<p>");
			buf.append("流程监控员：       查看所有流程执行记录");
			buf.append("</p>");
		}
		buf.append("<p>");
		buf.append("普通用户：       根据岗位参与流程并查看执行记录");
		buf.append("</p>");
	}
	public static List<Role> getRolesByUser(User user){
		return HandlerRole.createRoles(user);
	}

	/**
	 * Lists only the roles flagged checked, in HandlerRole's fixed order.
	 */
	private static void giveUserInfo(StringBuffer buf,User user){
		if(user!=null){
			List<Role> listRole = getRolesByUser(user);
			showRoleInfo(buf,listRole);
		}
	}

	private static void showRoleInfo(StringBuffer buf,List<Role> listRole){
		if(listRole!=null){
			for(Role role:listRole){
				if(role!=null&&role.isChecked()){
					giveRoleStringbuffer(buf,role);
				}
			}
		}
	}
	/**
	 * A null name or description is skipped. Example: name n and description d give "<p>n:d</p>".
	 */
	private static void giveRoleStringbuffer(StringBuffer buf,Role role){
	
		buf.append("<p>");
		if(role.getName()!=null){
			buf.append(role.getName());
		}	
		if(role.getDescription()!=null){
			buf.append(new StringBuilder(":").append(role.getDescription()).toString());
			
		}
		buf.append("</p>");
	}

}
