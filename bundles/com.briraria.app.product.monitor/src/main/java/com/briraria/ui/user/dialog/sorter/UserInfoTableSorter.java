/*
 * Orders UserInfo rows of a JFace table by one of four text properties, chosen by the int passed
 * to the constructor. A positive constant sorts that property ascending and its negative sorts it
 * descending. UserSorter builds one instance per column and direction and swaps them into the
 * viewer when a header is clicked.
 */
package com.briraria.ui.user.dialog.sorter;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.common.ui.util.MyQuickSort;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class UserInfoTableSorter extends ViewerSorter {

	public static final int NAME = 1;

	public static final int TEL = 2;

	public static final int MOBILE_PHONE_NUMBER = 3;

	public static final int EMAIL = 4;

	//	 决定如何排序
	private int sortType;

	private MyQuickSort quick = new MyQuickSort();

	/**
	 * Private so that every instance is made with an explicit sort type through the other
	 * constructor.
	 */
	private UserInfoTableSorter() {
		super();
	}

	public UserInfoTableSorter(int sortType) {
		super();
		this.sortType = sortType;
	}

	/**
	 * Casts both elements to UserInfo, maps the chosen property of each through
	 * MyQuickSort.getFullSpell and compares the results as strings. Negative cases swap the
	 * operands, so a pair that returns -3 for NAME returns 3 for -NAME.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		UserInfo o1 = (UserInfo) e1;
		UserInfo o2 = (UserInfo) e2;
		switch (sortType) {
		case -UserInfoTableSorter.NAME:
			String prop1 = MyQuickSort.getFullSpell(o1.getName());
			String prop2 = MyQuickSort.getFullSpell(o2.getName());
			return prop2.compareTo(prop1);

		case -UserInfoTableSorter.TEL:
			prop1 = MyQuickSort.getFullSpell(o1.getPhone());
			prop2 = MyQuickSort.getFullSpell(o2.getPhone());
			return prop2.compareTo(prop1);

		case -UserInfoTableSorter.MOBILE_PHONE_NUMBER:
			prop1 = MyQuickSort.getFullSpell(o1.getMobileNumber());
			prop2 = MyQuickSort.getFullSpell(o2.getMobileNumber());
			return prop2.compareTo(prop1);

		case -UserInfoTableSorter.EMAIL:
			prop1 = MyQuickSort.getFullSpell(o1.getEmail());
			prop2 = MyQuickSort.getFullSpell(o2.getEmail());
			return prop2.compareTo(prop1);

		case UserInfoTableSorter.NAME:
			prop1 = MyQuickSort.getFullSpell(o1.getName());
			prop2 = MyQuickSort.getFullSpell(o2.getName());
			return prop1.compareTo(prop2);

		case UserInfoTableSorter.TEL:
			prop1 = MyQuickSort.getFullSpell(o1.getPhone());
			prop2 = MyQuickSort.getFullSpell(o2.getPhone());
			return prop1.compareTo(prop2);

		case UserInfoTableSorter.MOBILE_PHONE_NUMBER:
			prop1 = MyQuickSort.getFullSpell(o1.getMobileNumber());
			prop2 = MyQuickSort.getFullSpell(o2.getMobileNumber());
			return prop1.compareTo(prop2);

		case UserInfoTableSorter.EMAIL:
			prop1 = MyQuickSort.getFullSpell(o1.getEmail());
			prop2 = MyQuickSort.getFullSpell(o2.getEmail());
			return prop1.compareTo(prop2);

		// Zero or any unknown sort type makes every pair count as equal.
		default:
			return 0;
		}
	}

}
