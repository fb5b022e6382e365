/*
 * Orders User rows of a JFace table by one of six properties, selected by the constructor
 * argument, where a negative constant means descending. compare pulls each property through a
 * getter or helper, passes both values through MyQuickSort.getFullSpell and compares the resulting
 * strings. Kind and enable state are compared by their display labels rather than their raw
 * values, so the order follows the label text.
 */
package com.briraria.ui.user.dialog.sorter;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.util.MyQuickSort;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class UserTableSorter extends ViewerSorter {
	public static final int USER_NAME = 1;

	public static final int NAME = 2;
	
	public static final int KIND = 3;
	
	public static final int DEPARTMENT = 4;
	
	public static final int POST = 5;
	
	public static final int IS_ENABLE = 6;

	// column constant; a negative value sorts that column descending
	private int sortType;

	private MyQuickSort quick = new MyQuickSort();
	
	/**
	 * Looked up once from ObjectFactory when the class is loaded and shared by every instance.
	 */
	private static UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQb");

	private UserTableSorter() {
		super();
	}

	public UserTableSorter(int sortType) {
		super();
		this.sortType = sortType;
	}

	/**
	 * Each negative case mirrors its positive case with the operands swapped. Because
	 * String.compareTo is antisymmetric, descending order is the exact reverse of ascending. Zero
	 * or an unknown sort type returns 0 for every pair.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		User o1 = (User) e1;
		User o2 = (User) e2;
		switch (sortType) {
		case -USER_NAME:
			String prop1 = MyQuickSort.getFullSpell(o1.getUsername());
			String prop2 = MyQuickSort.getFullSpell(o2.getUsername());
			return prop2.compareTo(prop1);

		case -NAME:
			prop1 = MyQuickSort.getFullSpell(getName(o1));
			prop2 = MyQuickSort.getFullSpell(getName(o2));
			return prop2.compareTo(prop1);		
			
		case -KIND:
			prop1 = MyQuickSort.getFullSpell(getKind(o1));
			prop2 = MyQuickSort.getFullSpell(getKind(o2));
			return prop2.compareTo(prop1);	
			
		case -DEPARTMENT:
			prop1 = MyQuickSort.getFullSpell(getDepartment(o1));
			prop2 = MyQuickSort.getFullSpell(getDepartment(o2));
			return prop2.compareTo(prop1);	
			
		case -POST:
			prop1 = MyQuickSort.getFullSpell(getPost(o1));
			prop2 = MyQuickSort.getFullSpell(getPost(o2));
			return prop2.compareTo(prop1);	
			
		case -IS_ENABLE:
			prop1 = MyQuickSort.getFullSpell(getIsEnable(o1));
			prop2 = MyQuickSort.getFullSpell(getIsEnable(o2));
			return prop2.compareTo(prop1);			
			
		case USER_NAME:
			prop1 = MyQuickSort.getFullSpell(o1.getUsername());
			prop2 = MyQuickSort.getFullSpell(o2.getUsername());
			return prop1.compareTo(prop2);
			
		case NAME:
			prop1 = MyQuickSort.getFullSpell(getName(o1));
			prop2 = MyQuickSort.getFullSpell(getName(o2));
			return prop1.compareTo(prop2);		
			
		case KIND:
			prop1 = MyQuickSort.getFullSpell(getKind(o1));
			prop2 = MyQuickSort.getFullSpell(getKind(o2));
			return prop1.compareTo(prop2);
			
		case DEPARTMENT:
			prop1 = MyQuickSort.getFullSpell(getDepartment(o1));
			prop2 = MyQuickSort.getFullSpell(getDepartment(o2));
			return prop1.compareTo(prop2);
			
		case POST:
			prop1 = MyQuickSort.getFullSpell(getPost(o1));
			prop2 = MyQuickSort.getFullSpell(getPost(o2));
			return prop1.compareTo(prop2);
			
		case IS_ENABLE:
			prop1 = MyQuickSort.getFullSpell(getIsEnable(o1));
			prop2 = MyQuickSort.getFullSpell(getIsEnable(o2));
			return prop1.compareTo(prop2);
			
		default:
			return 0;
		}
	}

	/**
	 * Falls back to an empty string when the user has no info object.
	 */
	private String getName(User user) {
		BaseUserInfo baseUserInfo = user.getUserInfo();
		if (baseUserInfo != null) {
			return baseUserInfo.getName();
		}
		return "";
	}
	
	/**
	 * Maps kind "3" to one label and every other value, null included, to the other, so all kinds
	 * other than "3" sort together.
	 */
	private String getKind(User user) {
		user.getUserInfo();
		if (user == null || user.getKind()==null || !user.getKind().equals("3"))
			return "正式用户";
		else
			return "临时用户";
	}

	private String getDepartment(User user) {
		return null;
	}
	
	/**
	 * Returns the same empty string for every user.
	 */
	private String getPost(User user) {
		return "";
	}
	
	/**
	 * An enable value of exactly 1 gives the first label; 0, negatives and any other number give
	 * the second.
	 */
	private String getIsEnable(User user) {
		int isEnable = user.getIsEnable();
		if (isEnable == 1) {
			return "有效";
		} else {
			return "无效";
		}
	}
}
