/*
 * Orders QmsLog rows in a JFace viewer by one column, chosen through an integer code: a positive
 * constant sorts ascending and its negation sorts descending. Text columns are compared through
 * the strings that MyQuickSort.getFullSpell returns, while the log date uses its own compareTo.
 */
package com.briraria.app.xflow.qms.base.sort;

import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.common.ui.util.MyQuickSort;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class QmsLogSorter extends ViewerSorter {
	public static final int VERSION_NUMBER = 1;

	public static final int LABEL = 2;

	public static final int LOG_DATE = 3;

	public static final int LOG_TIME = 4;

	public static final int USER_NAME = 5;

	/**
	 * Holds a column constant or its negative; for example, -3 selects the -LOG_DATE case, which
	 * compares o2 against o1 and so reverses the order.
	 */
	private int sortType;

	private MyQuickSort quick = new MyQuickSort();

	/**
	 * Private, so outside code must pass a sort code.
	 */
	@SuppressWarnings("unused")
	private QmsLogSorter() {
	}

	public QmsLogSorter(int sort) {
		sortType = sort;
	}

	/**
	 * Both elements are cast to QmsLog without a check. Any code that has no case, LOG_TIME among
	 * them, returns 0, so every pair counts as equal.
	 */
	public int compare(Viewer viewer, Object obj1, Object obj2) {
		QmsLog o1 = (QmsLog) obj1;
		QmsLog o2 = (QmsLog) obj2;
		switch (sortType) {
		case LOG_DATE:
			return o1.getLogDate().compareTo(o2.getLogDate());
		case -LOG_DATE:
			return o2.getLogDate().compareTo(o1.getLogDate());

		case LABEL:
			String spname1 = MyQuickSort.getFullSpell(o1.getLabel());
			String spname2 = MyQuickSort.getFullSpell(o2.getLabel());
			return spname1.compareTo(spname2);
		case -LABEL:
			String spname1a = MyQuickSort.getFullSpell(o1.getLabel());
			String spname2a = MyQuickSort.getFullSpell(o2.getLabel());
			return spname2a.compareTo(spname1a);
		case USER_NAME:
			String spname3 = MyQuickSort.getFullSpell(o1.getUserName());
			String spname4 = MyQuickSort.getFullSpell(o2.getUserName());
			return spname3.compareTo(spname4);
		case -USER_NAME:
			String spname3a = MyQuickSort.getFullSpell(o1.getUserName());
			String spname4a = MyQuickSort.getFullSpell(o2.getUserName());
			return spname4a.compareTo(spname3a);
		case VERSION_NUMBER:
			String spname5 = MyQuickSort.getFullSpell(o1.getVersionNumber());
			String spname6 = MyQuickSort.getFullSpell(o2.getVersionNumber());
			return spname5.compareTo(spname6);
		case -VERSION_NUMBER:
			String spname5a = MyQuickSort.getFullSpell(o1.getVersionNumber());
			String spname6a = MyQuickSort.getFullSpell(o2.getVersionNumber());
			return spname6a.compareTo(spname5a);
		}
		return 0;
	}
}
