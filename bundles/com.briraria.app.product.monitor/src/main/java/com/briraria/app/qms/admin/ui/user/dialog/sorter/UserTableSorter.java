/*
 * Orders User rows in a JFace viewer by login name, person name, user kind or enabled state. As in
 * the crew sorter, the sign of sortType picks the direction. The helper methods first turn each
 * row into a string, which then goes through quick.getFullSpell and String.compareTo. Kind and
 * enabled state each map to one of two fixed labels, so sorting by them only groups rows into two
 * blocks.
 */
package com.briraria.app.qms.admin.ui.user.dialog.sorter;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.common.ui.util.MyQuickSort;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * @description 用户排序器
 */
public class UserTableSorter extends ViewerSorter {

	public static final int USER_NAME = 1;
	public static final int NAME = 2;
	public static final int KIND = 3; 
	/**
	 * The values need only be positive and distinct, not consecutive; the gap after 3 has no
	 * effect on compare.
	 */
	public static final int IS_ENABLE = 6; 

	private UserTableSorter() {
	}

	private int sortType;
	private MyQuickSort quick = new MyQuickSort();

	public UserTableSorter(int sortType) {
		this.sortType = sortType;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
	
		// Elements must be User instances or the cast throws.
		User o1 = (User)e1;
		User o2 = (User)e2;

		switch (sortType) {
			case USER_NAME: { // 按用户名正序排序
				String s1 = quick.getFullSpell(o1.getUsername());
				String s2 = quick.getFullSpell(o2.getUsername());
				return s1.compareTo(s2);
			}
			case -USER_NAME: { // 按用户名倒序排序
				String s1 = quick.getFullSpell(o1.getUsername());
				String s2 = quick.getFullSpell(o2.getUsername());
				return s2.compareTo(s1);
			}
			case NAME: { // 按用户姓名正序排序
				String s1 = quick.getFullSpell(this.getName(o1));
				String s2 = quick.getFullSpell(this.getName(o2));
				return s1.compareTo(s2);
			}
			case -NAME: { // 按用户姓名倒序排序
				String s1 = quick.getFullSpell(this.getName(o1));
				String s2 = quick.getFullSpell(this.getName(o2));
				return s2.compareTo(s1);
			}
			case KIND: { // 按用户类型正序排序
				String s1 = quick.getFullSpell(this.getKind(o1));
				String s2 = quick.getFullSpell(this.getKind(o2));
				return s1.compareTo(s2);
			}
			case -KIND: { // 按用户类型倒序排序
				String s1 = quick.getFullSpell(this.getKind(o1));
				String s2 = quick.getFullSpell(this.getKind(o2));
				return s2.compareTo(s1);
			}
			case IS_ENABLE: { // 按有效性正序排序
				String s1 = quick.getFullSpell(this.getIsEnable(o1));
				String s2 = quick.getFullSpell(this.getIsEnable(o2));
				return s1.compareTo(s2);
			}
			case -IS_ENABLE: { // 按有效性倒序排序
				String s1 = quick.getFullSpell(this.getIsEnable(o1));
				String s2 = quick.getFullSpell(this.getIsEnable(o2));
				return s2.compareTo(s1);
			}
		}	
		return 0;
	}

	/**
	 * A user without user info sorts as an empty name.
	 */
	private String getName(User user) {
		BaseUserInfo sailor = user.getUserInfo();
		return sailor != null ? sailor.getName() : "";
	}
	
	private String getKind(User user) {
			// Only kind "3" maps to the temporary label; null and every other value map to the
			// formal label.
			return user.getKind() != null && user.getKind().equals("3") ? "临时用户" : "正式用户"; 	
	}
	
	private String getIsEnable(User user) {
		// Only 1 counts as enabled; 0, negative numbers and any other value all give the disabled
		// label.
		int ie = user.getIsEnable();
		if (ie == 1)
			return "有效";
		else
			return "无效";
	}
}
