/*
 * Orders UserInfo rows in a JFace viewer by one of four text fields. The constructor's sortType
 * picks both the field and the direction: a positive constant sorts ascending and its negation
 * sorts descending. Each field value goes through quick.getFullSpell before String.compareTo, so
 * rows are ordered by that converted text rather than the raw value.
 */
package com.briraria.app.qms.admin.ui.user.dialog.sorter;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.common.ui.util.MyQuickSort;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * @description 船员排序器
 */
public class SailorTableSorter extends ViewerSorter {

	/**
	 * The constants must stay positive and distinct, because compare treats each one and its
	 * negation as two separate cases.
	 */
	public static final int NAME = 1;
	public static final int TEL = 2;
	public static final int MOBILE_PHONE_NUMBER = 3; 
	public static final int EMAIL = 4;

	/**
	 * With this constructor sortType would stay 0, and 0 matches no case in compare.
	 */
	private SailorTableSorter() {
	}

	private int sortType;
	private MyQuickSort quick = new MyQuickSort();

	public SailorTableSorter(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * Both elements are cast to UserInfo, so any other element type in the viewer fails with
	 * ClassCastException; a sortType outside ±1..±4 falls through and returns 0, so every pair
	 * compares equal.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {

		UserInfo o1 = (UserInfo)e1;
		UserInfo o2 = (UserInfo)e2;

		// 具体的排序逻辑
		switch (sortType) {
			case NAME: { // 按姓名正序排序
				String s1 = quick.getFullSpell(o1.getName());
				String s2 = quick.getFullSpell(o2.getName());
				return s1.compareTo(s2);
			}
			case -NAME: { // 按姓名倒序排序
				String s1 = quick.getFullSpell(o1.getName());
				String s2 = quick.getFullSpell(o2.getName());
				return s2.compareTo(s1);
			}
			case TEL: { // 按电话正序排序
				String s1 = quick.getFullSpell(o1.getPhone());
				String s2 = quick.getFullSpell(o2.getPhone());
				return s1.compareTo(s2);
			}
			case -TEL: { // 按电话倒序排序
				String s1 = quick.getFullSpell(o1.getPhone());
				String s2 = quick.getFullSpell(o2.getPhone());
				return s2.compareTo(s1);
			}
			case MOBILE_PHONE_NUMBER: { // 按手机正序排序
				String s1 = quick.getFullSpell(o1.getMobileNumber());
				String s2 = quick.getFullSpell(o2.getMobileNumber());
				return s1.compareTo(s2);
			}
			case -MOBILE_PHONE_NUMBER: { // 按手机倒序排序
				String s1 = quick.getFullSpell(o1.getMobileNumber());
				String s2 = quick.getFullSpell(o2.getMobileNumber());
				return s2.compareTo(s1);
			}
			case EMAIL: { // 按电子邮件正序排序
				String s1 = quick.getFullSpell(o1.getEmail());
				String s2 = quick.getFullSpell(o2.getEmail());
				return s1.compareTo(s2);
			}
			// EMAIL*-1 is the constant -4, the same value as -EMAIL.
			case EMAIL*-1: { // 按电子邮件倒序排序
				String s1 = quick.getFullSpell(o1.getEmail());
				String s2 = quick.getFullSpell(o2.getEmail());
				return s2.compareTo(s1);
			}
		}
		return 0;
	}
	
}
