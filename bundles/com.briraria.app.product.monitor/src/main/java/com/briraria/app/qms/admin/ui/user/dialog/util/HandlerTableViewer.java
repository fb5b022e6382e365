/*
 * Keeps a checkbox table of roles in line with a fixed role hierarchy, and reads the resulting
 * permission back out. A check or uncheck goes through setChecked, which cascades through
 * findAndSetChecked. Enabling and disabling cascades go through setEnabled and findAndSetEnabled.
 * Both paths end in changeObjectStatus, which writes the new flag into the Role held in the
 * viewer's input list and re-sets that list as input, so the model objects and the table stay in
 * step. The getters then read the viewer's checkbox states to derive the admin flag, the
 * quality-manager flag and the permission level.
 */
package com.briraria.app.qms.admin.ui.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.qms.admin.ui.user.object.Role;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.TableItem;

/**
 * 角色表格Viewer事件处理类
 */
public class HandlerTableViewer {

    /**
     * 处理角色的勾选：勾选时同时勾选其包含的下级角色，取消勾选时同时取消依赖它的上级角色；
     * 不可用的角色则恢复其原来的勾选状态
     *
     * @param cTableViewer 待改变状态的Viewer
     * @param o            被勾选或者取消勾选的元素
     */
    public static void setChecked(CheckboxTableViewer cTableViewer, Object o) {
        // The element must be a Role from this viewer's input list, because the cast has no
        // fallback.
        Role role = (Role) o;
        // For a disabled role, the else branch flips the box back to the opposite of what it now
        // shows, so the user's click is undone.
        if (role.isEnabled()) {
            boolean isChecked = true;
            // getChecked returns the state the box shows now, so this branch handles a role that
            // is checked.
            if (cTableViewer.getChecked(o)) {
                // Re-applying the check to the clicked role itself also records it in the Role
                // model. Every checked role also pulls in NAME_BASIC.
                findAndSetChecked(cTableViewer, role.getName(), isChecked);
                findAndSetChecked(cTableViewer, Role.NAME_BASIC, isChecked);
                // Checking NAME_ADVANCE checks BASIC, MIDDLE and ADVANCE. Checking NAME_ADMIN also
                // adds QS_MANAGER. Any other role pulls in only itself and BASIC.
                if (role.getName().equals(Role.NAME_ADVANCE)) {
                    findAndSetChecked(cTableViewer, Role.NAME_MIDDLE, isChecked);
                    findAndSetChecked(cTableViewer, Role.NAME_ADVANCE, isChecked);
                } else if (role.getName().equals(Role.NAME_ADMIN)) {
                    findAndSetChecked(cTableViewer, Role.NAME_MIDDLE, isChecked);
                    findAndSetChecked(cTableViewer, Role.NAME_ADVANCE, isChecked);
                    findAndSetChecked(cTableViewer, Role.NAME_QS_MANAGER, isChecked);
                    findAndSetChecked(cTableViewer, Role.NAME_ADMIN, isChecked);
                }
            } else {
                // Unchecking cascades upward. Removing MIDDLE also removes ADVANCE and ADMIN, and
                // removing QS_MANAGER also removes ADMIN. Any other role drops only itself.
                isChecked = false;
                findAndSetChecked(cTableViewer, role.getName(), isChecked);
                if (role.getName().equals(Role.NAME_MIDDLE)) {
                    findAndSetChecked(cTableViewer, Role.NAME_ADVANCE, isChecked);
                    findAndSetChecked(cTableViewer, Role.NAME_ADMIN, isChecked);
                } else if (role.getName().equals(Role.NAME_QS_MANAGER)) {
                    findAndSetChecked(cTableViewer, Role.NAME_ADMIN, isChecked);
                }
            }

        } else {
            // Only the viewer's box is toggled here; the Role object's checked flag is left as it
            // was.
            if (cTableViewer.getChecked(role)) {
                cTableViewer.setChecked(role, false);
            } else {
                cTableViewer.setChecked(role, true);
            }
        }
    }

    /**
     * 给指定角色设置选中或者勾选状态,并更新数据中的勾选状态
     *
     * @param cTableViewer 待改变状态的Viewer
     * @param roleName     指定角色的名称
     * @param isChecked    勾选状态
     */
    public static void findAndSetChecked(CheckboxTableViewer cTableViewer, String roleName, boolean isChecked) {
        // A role name that is absent from the input makes this call do nothing.
        Object element = findObject(cTableViewer, roleName);
        if (element == null) {
            return;
        }
        cTableViewer.setChecked(element, isChecked);
        // Passing null as the enabled argument leaves the Role's enabled flag unchanged.
        changeObjectStatus(cTableViewer, element, isChecked, null);
    }

    /**
     * 改变数据中，输入元素的状态
     *
     * @param cTableViewer 待改变状态的viewer
     * @param element      待改变状态的元素
     * @param isChecked    true或者false，或者为空，如果为空，则不更改勾选状态
     * @param isEnabled    true或者false，或者为空，如果为空，则不更改可用状态
     */
    private static void changeObjectStatus(CheckboxTableViewer cTableViewer, Object element, Boolean isChecked, Boolean isEnabled) {
        // The input must be a mutable List<Role> that contains the element, because it is edited
        // in place.
        List<Role> list = (List<Role>) cTableViewer.getInput();
        Role role = (Role) element;
        // The Role is removed and reinserted at the same index, so the list order and the row
        // positions are unchanged.
        int index = list.indexOf(role);
        list.remove(index);
        if (isChecked != null) {
            role.setChecked(isChecked);
        }
        if (isEnabled != null) {
            role.setEnabled(isEnabled);
        }
        list.add(index, role);
        // Re-setting the input and refreshing makes the table redraw from the updated Role
        // objects.
        cTableViewer.setInput(list);
        cTableViewer.refresh();
    }

    /**
     * 设置指定的对象为可用或者不可用
     *
     * @param cTableViewer 待改变状态的Viewer
     * @param o            待改变状态的元素
     */
    public static void setEnabled(CheckboxTableViewer cTableViewer, Object o) {
        // A checked NAME_ADVANCE greys out BASIC and MIDDLE; a checked NAME_ADMIN greys out BASIC,
        // MIDDLE, ADVANCE and QS_MANAGER. Unchecking re-enables only part of that: ADVANCE
        // re-enables MIDDLE, and ADMIN re-enables ADVANCE and QS_MANAGER. Other roles change
        // nothing.
        Role role = (Role) o;
        boolean isEnabled = false;
        if (cTableViewer.getChecked(o)) {
            if (role.getName().equals(Role.NAME_ADVANCE)) {
                findAndSetEnabled(cTableViewer, Role.NAME_BASIC, isEnabled);
                findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, isEnabled);
            } else if (role.getName().equals(Role.NAME_ADMIN)) {
                findAndSetEnabled(cTableViewer, Role.NAME_BASIC, isEnabled);
                findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, isEnabled);
                findAndSetEnabled(cTableViewer, Role.NAME_ADVANCE, isEnabled);
                findAndSetEnabled(cTableViewer, Role.NAME_QS_MANAGER, isEnabled);
            }
        } else {
            isEnabled = true;
            if (role.getName().equals(Role.NAME_ADVANCE)) {
                findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, isEnabled);
            } else if (role.getName().equals(Role.NAME_ADMIN)) {
                findAndSetEnabled(cTableViewer, Role.NAME_ADVANCE, isEnabled);
                findAndSetEnabled(cTableViewer, Role.NAME_QS_MANAGER, isEnabled);
            }
        }


    }

    /**
     * Applies one enabled state to the five named roles in turn; any role missing from the table
     * is skipped.
     */
    public static void setAllEnabled(CheckboxTableViewer cTableViewer, boolean isEnabled) {
        findAndSetEnabled(cTableViewer, Role.NAME_ADMIN, isEnabled);
        findAndSetEnabled(cTableViewer, Role.NAME_ADVANCE, isEnabled);
        findAndSetEnabled(cTableViewer, Role.NAME_BASIC, isEnabled);
        findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, isEnabled);
        findAndSetEnabled(cTableViewer, Role.NAME_QS_MANAGER, isEnabled);
    }

    /**
     * 根据指定的角色名称，改变该Role在表格中的相关呈现
     *
     * @param cTableViewer 待设置元素的Viewer
     * @param roleName     待设置的角色名
     * @param isEnabled    true或者false
     */
    public static void findAndSetEnabled(CheckboxTableViewer cTableViewer, String roleName, boolean isEnabled) {
        // The row is located by its label text, and the Role to update is taken from that row's
        // data.
        TableItem element = findItem(cTableViewer, roleName);
        if (element == null) {
            return;
        }
        // The row's colour is changed first, then the model flag.
        setItemEnabled(cTableViewer, element, isEnabled);
        changeObjectStatus(cTableViewer, element.getData(), null, isEnabled);
    }

    /**
     * 设置数据项的可用状态,通过改变数据项的前景色来表现
     *
     * @param cTableViewer 待改变状态的Viewer对象
     * @param element      待改变状态的数据项
     * @param isEnabled    true或者false
     */
    private static void setItemEnabled(CheckboxTableViewer cTableViewer, TableItem element, boolean isEnabled) {
        // Enabled state is shown only by foreground colour, black or gray. The system colours
        // belong to the Display and are not disposed here.
        if (isEnabled) {
            Color blank = cTableViewer.getTable().getDisplay().getSystemColor(SWT.COLOR_BLACK);
            element.setForeground(blank);
        } else {
            Color color = cTableViewer.getTable().getDisplay().getSystemColor(SWT.COLOR_GRAY);
            element.setForeground(color);
        }
    }

    /*
     * 根据指定的角色名，查找表格中输入元素的角色对象
     */
    public static Object findObject(CheckboxTableViewer cTableViewer, String roleName) {
        // Linear search by exact name that returns the first match. It returns null when the input
        // is null or when no role has that name.
        List<Role> roles = (List<Role>) cTableViewer.getInput();
        if (roles != null) {
            for (int i = 0; i < roles.size(); i++) {
                Role role = roles.get(i);
                if (role.getName().equals(roleName)) {
                    return role;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 根据指定的角色名，查找表格中数据项
     *
     * @param cTableViewer 待查找的Viewer对象
     * @param roleName     角色名
     */
    private static TableItem findItem(CheckboxTableViewer cTableViewer, String roleName) {
        // Matches by substring of the row text, so the first row whose label contains roleName
        // wins. Row order therefore matters when one role name contains another.
        TableItem[] items = cTableViewer.getTable().getItems();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                String itemName = items[i].getText();
                if (itemName.contains(roleName)) {
                    return items[i];
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 返回是否为管理员
     */
    public static Boolean getIsAdmin(CheckboxTableViewer cTableViewer) {
        // Reads the viewer's checkbox state, not Role.isChecked.
        Object element = findObject(cTableViewer, Role.NAME_ADMIN);
        return cTableViewer.getChecked(element);
    }

    /**
     * 返回是否为质量管理
     */
    public static Boolean getIsQsManager(CheckboxTableViewer cTableViewer) {
        Object element = findObject(cTableViewer, Role.NAME_QS_MANAGER);
        // The null guard makes a table without the role report false.
        return (element != null && cTableViewer.getChecked(element));
    }

    /**
     * 返回当前勾选的最高权限等级
     */
    public static Integer getPermissionLevel(CheckboxTableViewer cTableViewer) {
        // Checks levels from highest to lowest and returns the first one found checked. For
        // example, BASIC and MIDDLE checked gives PERMISSION_LEVEL_MIDDLE. ADMIN and QS_MANAGER do
        // not affect the result, and null means none of the three is checked.
        Object elementAdvance = findObject(cTableViewer, Role.NAME_ADVANCE);
        boolean flagAdvance = (elementAdvance != null && cTableViewer.getChecked(elementAdvance));
        if (flagAdvance) {
            return User.PERMISSION_LEVEL_ADVANCE;
        }
        Object elementMiddle = findObject(cTableViewer, Role.NAME_MIDDLE);
        boolean flagMiddle = (elementMiddle != null && cTableViewer.getChecked(elementMiddle));
        if (flagMiddle) {
            return User.PERMISSION_LEVEL_MIDDLE;
        }
        Object elementBasic = findObject(cTableViewer, Role.NAME_BASIC);
        boolean flagBasic = (elementBasic != null && cTableViewer.getChecked(elementBasic));
        if (flagBasic) {
            return User.PERMISSION_LEVEL_BASIC;
        }
        return null;
    }
}
