/*
 * Builds tooltip markup for a user. The output is a <form> holding one paragraph each for phone,
 * mobile number and e-mail, followed by one paragraph per checked role. A contact field falls back
 * to a fixed no-data text when the user, its info or the field is null or empty; a present value
 * is escaped first. Roles come from HandlerRole.createRoles and are written as name:description.
 */
package com.briraria.app.qms.admin.ui.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.qms.admin.ui.user.object.Role;

import java.util.Iterator;
import java.util.List;

/**
 * 用户角色Viewer数据处理类
 *
 */
public class HandlerUserRole {
    /**
     * 获取某用户对应的角色tip的StringBuffer
     */
    public static void giveStringbuffer(StringBuffer buf, User user) {
        // Appends to the caller's buffer without clearing it. A null user still produces three
        // no-data contact paragraphs and no role paragraphs.
        buf.append("<form>");
        BaseUserInfo sailor = null;
        if (user != null) {
            sailor = user.getUserInfo();
        }
        giveTel(buf, sailor);
        giveMobilePhoneNumber(buf, sailor);
        giveEMail(buf, sailor);
        giveUserInfo(buf, user);
        buf.append("</form>");
    }

    /*
     * 添加用户的电话
     */
    private static void giveTel(StringBuffer buf, BaseUserInfo sailor) {
        //电话号码
        buf.append("<p>");
        buf.append("电话：");
        if (sailor == null || sailor.getPhone() == null || sailor.getPhone().equals("")) {
            buf.append("无资料");
        } else {
            buf.append(escapeMarkup(sailor.getPhone()));
        }
        buf.append("</p>");
    }

    /*
     * 添加用户的移动电话号码
     */
    private static void giveMobilePhoneNumber(StringBuffer buf, BaseUserInfo sailor) {
        buf.append("<p>");
        buf.append("手机：");
        if (sailor == null || sailor.getMobileNumber() == null || sailor.getMobileNumber().equals("")) {
            buf.append("无资料");
        } else {
            buf.append(escapeMarkup(sailor.getMobileNumber()));
        }
        buf.append("</p>");
    }

    /*
     * 添加用户的电子邮箱
     */
    private static void giveEMail(StringBuffer buf, BaseUserInfo sailor) {
        buf.append("<p>");
        buf.append("电子邮件：");
        if (sailor == null || sailor.getEmail() == null || sailor.getEmail().equals("")) {
            buf.append("无资料");
        } else {
            buf.append(escapeMarkup(sailor.getEmail()));
        }
        buf.append("</p>");
    }

    /*
     * 转义用户资料中的标记字符，避免破坏表单的标记文本
     */
    private static String escapeMarkup(String text) {
        // "&" is replaced first so the "&" in the entities added afterwards is not escaped again.
        // For example, "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /*
     * 获取当前用户所对应的角色列表
     */
    public static List<Role> getRolesByUser(User user) {
        // Delegates to HandlerRole.createRoles, which builds the user's role list.
        return HandlerRole.createRoles(user);
    }

    /*
     * 添加当前用户对应的角色信息
     */
    private static void giveUserInfo(StringBuffer buf, User user) {
        if (user == null) {
            return;
        }
        List<Role> roles = getRolesByUser(user);
        showRoleInfo(buf, roles);
    }

    /*
     * 显示角色信息
     */
    private static void showRoleInfo(StringBuffer buf, List<Role> roles) {
        if (roles != null) {
            for (Iterator iterator = roles.iterator(); iterator.hasNext(); ) {
                Role role = (Role) iterator.next();
                // Null entries and unchecked roles are skipped, so only the roles marked checked
                // are listed.
                if (role == null || !role.isChecked()) {
                    continue;
                }
                giveRoleStringbuffer(buf, role);
            }
        } else {
            return;
        }
    }

    /*
     * 给定角色的StringBuffer
     */
    private static void giveRoleStringbuffer(StringBuffer buf, Role role) {
        buf.append("<p>");
        // Each part is optional. A null name with a description gives ":description", and a role
        // with neither gives an empty paragraph.
        if (role.getName() != null) {
            buf.append(role.getName());
        }
        if (role.getDescription() != null) {
            buf.append(":" + role.getDescription());
        }

        buf.append("</p>");
    }

}
