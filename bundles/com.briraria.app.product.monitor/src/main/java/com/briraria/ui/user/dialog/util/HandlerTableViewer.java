/*
 * Keeps a CheckboxTableViewer of Role rows consistent with a role hierarchy, and reads the user's
 * permission level back out of it. setChecked and setEnabled cascade a change to related roles
 * through findAndSetChecked or findAndSetEnabled. Those locate the row and then call
 * changeObjectStatus, which copies the same state onto the Role in the viewer's input list and
 * refreshes. The input must be a mutable List of Role, and rows are found by the Role.NAME_*
 * strings.
 */
package com.briraria.ui.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.ui.user.object.Role;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.TableItem;

/**
 * 用于处理CheckboxTableViewer的类
 *
 */
public class HandlerTableViewer {
	
	/**
	 * 设置checkBox的选择状态
	 * 根据不同的权限菜单的选中情况，进行逐级选中
	 * @param cTableViewer
	 * @param o
	 */
	public static void setChecked(CheckboxTableViewer cTableViewer, Object o) {
		// Checking a role also checks the roles below it, and unchecking one clears the roles that
		// depend on it. For example, checking NAME_ADMIN ends with basic, middle, advance, QS
		// manager and admin all checked, and NAME_BASIC is checked whatever role was clicked.
		Role role = (Role) o;
		if (role.isEnabled()) {
			boolean isChecked = true;
			// 已选中
			if (cTableViewer.getChecked(o)) {
				// 选中 对应的对象和普通用户
				findAndSetChecked(cTableViewer, role.getName(), isChecked);
				findAndSetChecked(cTableViewer, Role.NAME_BASIC, isChecked);
				if (role.getName().equals(Role.NAME_ADVANCE)) {
					// 选中 高级用户
					findAndSetChecked(cTableViewer, Role.NAME_MIDDLE, isChecked);

					// 选中 业务控制员
					findAndSetChecked(cTableViewer, Role.NAME_ADVANCE, isChecked);
				} else if (role.getName().equals(Role.NAME_ADMIN)) {
					// 选中 高级用户
					findAndSetChecked(cTableViewer, Role.NAME_MIDDLE, isChecked);

					// 选中 业务控制员
					findAndSetChecked(cTableViewer, Role.NAME_ADVANCE, isChecked);

					// 选中 质量安全管理员
					findAndSetChecked(cTableViewer, Role.NAME_QS_MANAGER, isChecked);

					// 选中 系统管理员
					findAndSetChecked(cTableViewer, Role.NAME_ADMIN, isChecked);
				}
			} else {
				// Unchecking only cascades upward: NAME_MIDDLE also clears advance and admin,
				// NAME_QS_MANAGER also clears admin, and any other role clears only itself.
				isChecked = false;
				// 取消 对应的对象
				findAndSetChecked(cTableViewer, role.getName(), isChecked);
				if (role.getName().equals(Role.NAME_MIDDLE)) {
					// 取消 业务控制员
					findAndSetChecked(cTableViewer, Role.NAME_ADVANCE, isChecked);

					// 取消 系统管理员
					findAndSetChecked(cTableViewer, Role.NAME_ADMIN, isChecked);
				} else if (role.getName().equals(Role.NAME_QS_MANAGER)) {
					// 取消系统管理员
					findAndSetChecked(cTableViewer, Role.NAME_ADMIN, isChecked);
				}
			}
		} else {
			// 权限禁用时，不允许改变选中状态
			if (cTableViewer.getChecked(role)) {
				// A disabled row inverts the state it now shows, which undoes a toggle that has
				// just happened; it neither cascades nor updates the Role object.
				cTableViewer.setChecked(role, false);
			} else {
				cTableViewer.setChecked(role, true);
			}
		}
	}

	/**
	 * 查找并设置选中状态
	 * @param cTableViewer
	 * @param roleName
	 * @param isChecked
	 */
	public static void findAndSetChecked(CheckboxTableViewer cTableViewer, String roleName, boolean isChecked) {
		Object element = findObject(cTableViewer, roleName);
		// Roles absent from the input are skipped, so a table with only some roles still cascades
		// over the ones it has.
		if (element == null) {
			return;
		}
		cTableViewer.setChecked(element, isChecked);
		// The viewer check state and Role.isChecked are set together; null for the enabled
		// argument leaves isEnabled untouched.
		changeObjectStatus(cTableViewer, element, isChecked, null);
	}

	/**
	 * 改变对象的状态
	 * @param cTableViewer
	 * @param element
	 * @param isCheck
	 * @param isEnabled
	 */
	private static void changeObjectStatus(CheckboxTableViewer cTableViewer, Object element, Boolean isCheck, Boolean isEnabled) {
		// A null flag means leave that field as it is, so one method serves both the check path
		// and the enable path.
		@SuppressWarnings("unchecked")
		List<Role> list = (List<Role>) cTableViewer.getInput();
		Role role = (Role) element;
		// indexOf relies on Role's inherited identity equality, so element must be the very object
		// held in the list; removing and re-adding at the same index keeps row order.
		int index = list.indexOf(role);
		list.remove(index);
		// 设置对应的checkbox的选中状态
		if (isCheck != null)
			role.setChecked(isCheck);
		// 设置对应的checkbox是否可用
		if (isEnabled != null)
			role.setEnabled(isEnabled);
		// 把之前的对象删除，然后把新的对象添加到对应的位置上
		list.add(index, role);
		// 重新设置该tableViewer
		cTableViewer.setInput(list);
		cTableViewer.refresh();
	}
	
	/**
	 * 设置enabled
	 * @param cTableViewer
	 * @param o
	 */
	public static void setEnabled(CheckboxTableViewer cTableViewer, Object o) {
		// While the clicked role is checked, the roles it implies are disabled so they cannot be
		// unchecked beneath it: NAME_ADVANCE disables basic and middle, and NAME_ADMIN disables
		// basic, middle, advance and QS manager.
		Role role = (Role) o;
		boolean isEnabled = false;
		if (cTableViewer.getChecked(o)) {
			if (role.getName().equals(Role.NAME_ADVANCE)) {
				// 禁用普通
				findAndSetEnabled(cTableViewer, Role.NAME_BASIC, isEnabled);
				// 禁用高级
				findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, isEnabled);
			} else if (role.getName().equals(Role.NAME_ADMIN)) {
				// 禁用普通
				findAndSetEnabled(cTableViewer, Role.NAME_BASIC, isEnabled);
				// 禁用高级
				findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, isEnabled);
				// 禁用业务控制
				findAndSetEnabled(cTableViewer, Role.NAME_ADVANCE, isEnabled);
				// 禁用质量安全管理员
				findAndSetEnabled(cTableViewer, Role.NAME_QS_MANAGER, isEnabled);
			}
		} else {
			// On uncheck only part is re-enabled: NAME_ADVANCE re-enables middle but leaves basic
			// disabled, and NAME_ADMIN re-enables advance and QS manager.
			isEnabled = true;
			if (role.getName().equals(Role.NAME_ADVANCE)) {
				// 启用高级
				findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, isEnabled);
			} else if (role.getName().equals(Role.NAME_ADMIN)) {
				// 启用业务控制和质量安全管理员
				findAndSetEnabled(cTableViewer, Role.NAME_ADVANCE, isEnabled);
				findAndSetEnabled(cTableViewer, Role.NAME_QS_MANAGER, isEnabled);
			}
		}
	}
	
	/**
	 * 统一设置所有权限菜单是否禁用
	 * @param cTableViewer
	 * @param isEnabled
	 */
	public static void setAllEnabled(CheckboxTableViewer cTableViewer, boolean isEnabled) {
		findAndSetEnabled(cTableViewer, Role.NAME_ADMIN, isEnabled);
		findAndSetEnabled(cTableViewer, Role.NAME_ADVANCE, isEnabled);
		findAndSetEnabled(cTableViewer, Role.NAME_BASIC, isEnabled);
		findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, isEnabled);
		findAndSetEnabled(cTableViewer, Role.NAME_QS_MANAGER, isEnabled);
	}
	/**
	 * 设置checkBox是否可用
	 * @param cTableViewer
	 * @param roleName
	 * @param isEnabled
	 */
	public static void findAndSetEnabled(CheckboxTableViewer cTableViewer, String roleName, boolean isEnabled) {
		// findItem matches on displayed text while changeObjectStatus works on the item's data, so
		// the label must contain the role name and the data must be the Role in the input list.
		TableItem element = findItem(cTableViewer, roleName);
		setItemEnabled(cTableViewer, element, isEnabled);
		changeObjectStatus(cTableViewer, element.getData(), null, isEnabled);
	}
	
	/**
	 * 设置checkBox是enabled
	 * @param element
	 * @param isEnabled - true为可用（黑色）；false为不可用（灰色）
	 */
	private static void setItemEnabled(CheckboxTableViewer cTableViewer, TableItem element, boolean isEnabled) {
		// Only the foreground colour changes here; setChecked enforces the rule by reading
		// Role.isEnabled.
		if (isEnabled) {
			Color blank = cTableViewer.getTable().getDisplay().getSystemColor(SWT.COLOR_BLACK);
			element.setForeground(blank);
		} else {
			Color color = cTableViewer.getTable().getDisplay().getSystemColor(SWT.COLOR_GRAY);
			element.setForeground(color);
		}
	}
	/**
	 * 查找指定的Role对象，roleName=需要查找Role的名称
	 * @param roleName
	 * @return
	 */
	public static Object findObject(CheckboxTableViewer cTableViewer, String roleName) {
		// Names are compared exactly and the first match wins; null comes back when there is no
		// input or no match.
		@SuppressWarnings("unchecked")
		List<Role> roles = (List<Role>) cTableViewer.getInput();
		if (roles != null) {
			for (int i = 0; i < roles.size(); i ++) {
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
	 * 标识所选的TableItem（包含Role属性）
	 * @param roleName
	 * @return
	 */
	private static TableItem findItem(CheckboxTableViewer cTableViewer, String roleName) {
		// Unlike findObject, this returns the first item whose label merely contains roleName.
		TableItem[] items = cTableViewer.getTable().getItems();
		if (items != null) {
			for (int i = 0; i < items.length; i ++) {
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
	 * 获取是否为系统管理员的属性
	 * @return
	 */
	public static Boolean getIsAdmin(CheckboxTableViewer cTableViewer) {
		Object element = HandlerTableViewer.findObject(cTableViewer, Role.NAME_ADMIN);
		return cTableViewer.getChecked(element);
	}
	
	/**
	 * 获取是否为质量安全经理的属性
	 * @return
	 */
	public static Boolean getIsQsManager(CheckboxTableViewer cTableViewer) {
		Object element = HandlerTableViewer.findObject(cTableViewer, Role.NAME_QS_MANAGER);
		return cTableViewer.getChecked(element);
	}
	
	/**
	 * 获取权限等级<br>
	 * PERMISSION_LEVEL_BASIC<br/>
	 * PERMISSION_LEVEL_MIDDLE<br/>
	 * PERMISSION_LEVEL_ADVANCE
	 * @return
	 */
	public static Integer getPermissionLevel(CheckboxTableViewer cTableViewer) {
		// Levels are checked from highest down, so the highest checked role decides. For example,
		// with middle and basic checked but not advance, the result is PERMISSION_LEVEL_MIDDLE;
		// with none of the three checked it is null.
		Object elementAdvance = findObject(cTableViewer, Role.NAME_ADVANCE);
		boolean flagAdvance = elementAdvance != null && 
				cTableViewer.getChecked(elementAdvance);
		if (flagAdvance) {
			return User.PERMISSION_LEVEL_ADVANCE;
		}
		Object elementMiddle = findObject(cTableViewer, Role.NAME_MIDDLE);
		boolean flagMiddle =  elementMiddle != null && 
				cTableViewer.getChecked(elementMiddle);
		if (flagMiddle) {
			return User.PERMISSION_LEVEL_MIDDLE;
		}
		Object elementBasic = findObject(cTableViewer, Role.NAME_BASIC);
		boolean flagBasic = elementBasic != null && 
				cTableViewer.getChecked(elementBasic);
		if (flagBasic) {
			return User.PERMISSION_LEVEL_BASIC;
		}
		return null;
	}
}
