/*
 * Builds form text for a user's contact details. giveStringbuffer wraps three paragraphs, for
 * phone, mobile number and email, in a form element and appends them to the caller's buffer. Each
 * field falls back to the same placeholder when the user, its info or the value is null or empty.
 * Role lines come from HandlerRole.createRoles and keep only checked roles.
 */
package com.briraria.ui.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.ui.user.object.Role;

import java.util.List;

public class HandlerUserRole {
	
	/**
	 * 生成用户联系信息的表单文本
	 * @param buf
	 * @param user
	 */
	public static void giveStringbuffer(StringBuffer buf, User user) {
		buf.append("<form>");
		
		BaseUserInfo userInfo = null;
		// A null user leaves userInfo null, so every field gets the placeholder instead of
		// failing.
		if (user != null) {
			userInfo = user.getUserInfo();
		}
		
		// >>>>>>显示电话
		giveTel(buf, userInfo);
		
		// >>>>>>显示手机号
		giveMobilePhoneNumber(buf, userInfo);
		
		// >>>>>>显示电子邮件
		giveEMail(buf, userInfo);
		
		buf.append("</form>");
	}
	
	/**
	 * 显示电话信息
	 * @param buf
	 * @param userInfo
	 */
	private static void giveTel(StringBuffer buf, BaseUserInfo userInfo) {
		buf.append("<p>");
		buf.append("电话：");
		if (userInfo == null
				|| userInfo.getPhone() == null
				|| userInfo.getPhone().equals("")) {
			buf.append("无资料");
		} else {
			buf.append(userInfo.getPhone());
		}
		buf.append("</p>");
	}
	
	/**
	 * 显示手机号信息
	 * @param buf
	 * @param userInfo
	 */
	private static void giveMobilePhoneNumber(StringBuffer buf, BaseUserInfo userInfo) {
		buf.append("<p>");
		buf.append("手机：");
		if (userInfo == null
				|| userInfo.getMobileNumber() == null
				|| userInfo.getMobileNumber().equals("")) {
			buf.append("无资料");
		} else {
			buf.append(userInfo.getMobileNumber());
		}
		buf.append("</p>");
	}
	
	/**
	 * 显示电子邮件信息
	 * @param buf
	 * @param userInfo
	 */
	private static void giveEMail(StringBuffer buf, BaseUserInfo userInfo) {
		buf.append("<p>");
		buf.append("电子邮件：");
		if (userInfo == null
				|| userInfo.getEmail() == null
				|| userInfo.getEmail().equals("")) {
			buf.append("无资料");
		} else {
			buf.append(userInfo.getEmail());
		}
		buf.append("</p>");
	}
	
	/**
	 * 根据参数获取角色
	 * @param user
	 * @return
	 */
	public static List<Role> getRolesByUser(User user) {
		// Delegates to HandlerRole.createRoles, with no filtering here.
		return HandlerRole.createRoles(user);
	}

	/**
	 * 显示用户角色信息
	 */
	@SuppressWarnings("unused")
	private static void giveUserInfo(StringBuffer buf, User user) {
		if (user == null) {
			return;
		}
		// 加载角色信息
		List<Role> roles = getRolesByUser(user);
		showRoleInfo(buf, roles);
	}

	/**
	 * 将角色信息显示在Label
	 * @param buf
	 * @param roles
	 */
	private static void showRoleInfo(StringBuffer buf, List<Role> roles) {
		if (roles == null)
			return;
		for (Role role : roles) {
			// 用户有该角色，显示出来
			if (role != null && role.isChecked()) {
				giveRoleStringbuffer(buf, role);
			}
		}
	}
	
	/**
	 * 显示角色
	 * @param buf
	 * @param role
	 */
	private static void giveRoleStringbuffer(StringBuffer buf, Role role) {
		buf.append("<p>");
		if (role.getName() != null)
			buf.append(role.getName());
		// The colon is added only with a description, so a role with a name but no description
		// gives just the name in its paragraph.
		if (role.getDescription() != null)
			buf.append(":" + role.getDescription());
		buf.append("</p>");
	}
}
