/*
 * Installs header-click sorting on JFace table viewers, with one method for user tables and one
 * for user-info tables. Each method builds an ascending and a descending sorter per sortable
 * column, records the original header captions, then attaches a listener to every column. A click
 * flips that column's own direction flag, restores every other header's caption, appends an up or
 * down triangle to the clicked header and hands the matching prebuilt sorter to the viewer. Both
 * methods must run after the columns exist, since only columns present at call time get listeners.
 */
package com.briraria.ui.user.dialog.sorter;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

public class UserSorter {

	/**
	 * Column index maps to sorter by position: 0 user name, 1 name, 2 kind, 3 enable flag, 4 post,
	 * 5 department. Clicking a column past index 5 only changes header text. Both sorters for
	 * each column are built once and shared by every click.
	 */
	public static void addColSortListenerToUsers(final TableViewer tv) {
		final TableColumn[] tableColumn = tv.getTable().getColumns();
		final ViewerSorter userNameSorter0 = new UserTableSorter(
				UserTableSorter.USER_NAME);
		final ViewerSorter userNameSorter1 = new UserTableSorter(
				-UserTableSorter.USER_NAME);
		final ViewerSorter nameSorter0 = new UserTableSorter(
				UserTableSorter.NAME);
		final ViewerSorter nameSorter1 = new UserTableSorter(
				-UserTableSorter.NAME);
		final ViewerSorter kindSorter0 = new UserTableSorter(
				UserTableSorter.KIND);
		final ViewerSorter kindSorter1 = new UserTableSorter(
				-UserTableSorter.KIND);
		final ViewerSorter departmentSorter0 = new UserTableSorter(
				UserTableSorter.DEPARTMENT);
		final ViewerSorter departmentSorter1 = new UserTableSorter(
				-UserTableSorter.DEPARTMENT);
		final ViewerSorter postSorter0 = new UserTableSorter(
				UserTableSorter.POST);
		final ViewerSorter postSorter1 = new UserTableSorter(
				-UserTableSorter.POST);
		final ViewerSorter isEnableSorter0 = new UserTableSorter(
				UserTableSorter.IS_ENABLE);
		final ViewerSorter isEnableSorter1 = new UserTableSorter(
				-UserTableSorter.IS_ENABLE);

		final int columns = tableColumn.length;
		// Captions are read once, before any listener runs, so later clicks can rebuild headers
		// without stacking arrows. Text that other code sets on a header after this call is
		// overwritten by the next click.
		final String[] initialized = new String[columns];
		for (int i = 0; i < columns; i++) {
			initialized[i] = tableColumn[i].getText();
		}

		for (int k = 0; k < columns; k++) {
			final int kk = k;
			tableColumn[k].addSelectionListener(new SelectionAdapter() {
				// Each column keeps its own flag, which starts false so the first click sorts
				// ascending. Flags are not reset when another column is clicked: clicking column
				// 0, then 1, then 0 again sorts column 0 ascending, then column 1 ascending, then
				// column 0 descending.
				boolean sortType = false;

				public void widgetSelected(SelectionEvent e) {
					sortType = !sortType;
					tableColumn[kk].setText("");
					for (int i = 0; i < columns; i++) {
						if (i != kk)
							tableColumn[i].setText(initialized[i]);
					}
					if (sortType)
						tableColumn[kk]
								.setText(initialized[kk] + "  \u25B2");
					else if (!sortType)
						tableColumn[kk].setText(initialized[kk]
								+ "  \u25BC");

					// Column indexes are fixed positions, and each index matches exactly one
					// branch, so the order of the branches does not matter. setSorter makes the
					// viewer re-sort its rows with the chosen sorter.
					if (kk == 0) {
						tv.setSorter(sortType ? userNameSorter0
								: userNameSorter1);
					} else if (kk == 1) {
						tv.setSorter(sortType ? nameSorter0 : nameSorter1);
					} else if (kk == 2) {
						tv.setSorter(sortType ? kindSorter0 : kindSorter1);
					} else if (kk == 5) {
						tv.setSorter(sortType ? departmentSorter0
								: departmentSorter1);
					} else if (kk == 4) {
						tv.setSorter(sortType ? postSorter0 : postSorter1);
					} else if (kk == 3) {
						tv.setSorter(sortType ? isEnableSorter0
								: isEnableSorter1);
					}
				}
			});
		}
	}

	/**
	 * Column index maps to sorter by position: 0 name, 1 telephone, 2 mobile number, 3 email.
	 * Clicking any later column only updates header text. Header captions and per-column direction
	 * flags behave as in addColSortListenerToUsers.
	 */
	public static void addColSortListenerToUserInfos(final TableViewer tv) {
		final TableColumn[] tableColumn = tv.getTable().getColumns();
		final ViewerSorter nameSorter0 = new UserInfoTableSorter(
				UserInfoTableSorter.NAME);
		final ViewerSorter nameSorter1 = new UserInfoTableSorter(
				-UserInfoTableSorter.NAME);
		final ViewerSorter telSorter0 = new UserInfoTableSorter(
				UserInfoTableSorter.TEL);
		final ViewerSorter telSorter1 = new UserInfoTableSorter(
				-UserInfoTableSorter.TEL);
		final ViewerSorter mobilePhoneNumberSorter0 = new UserInfoTableSorter(
				UserInfoTableSorter.MOBILE_PHONE_NUMBER);
		final ViewerSorter mobilePhoneNumberSorter1 = new UserInfoTableSorter(
				-UserInfoTableSorter.MOBILE_PHONE_NUMBER);
		final ViewerSorter emailSorter0 = new UserInfoTableSorter(
				UserInfoTableSorter.EMAIL);
		final ViewerSorter emailSorter1 = new UserInfoTableSorter(
				-UserInfoTableSorter.EMAIL);

		final int columns = tableColumn.length;
		final String[] initialized = new String[columns];
		for (int i = 0; i < columns; i++) {
			initialized[i] = tableColumn[i].getText();
		}

		for (int k = 0; k < columns; k++) {
			final int kk = k;
			tableColumn[k].addSelectionListener(new SelectionAdapter() {
				boolean sortType = false;

				public void widgetSelected(SelectionEvent e) {
					sortType = !sortType;
					tableColumn[kk].setText("");
					for (int i = 0; i < columns; i++) {
						if (i != kk)
							tableColumn[i].setText(initialized[i]);
					}
					if (sortType)
						tableColumn[kk]
								.setText(initialized[kk] + "  \u25B2");
					else if (!sortType)
						tableColumn[kk].setText(initialized[kk]
								+ "  \u25BC");

					if (kk == 0) {
						tv.setSorter(sortType ? nameSorter0 : nameSorter1);
					} else if (kk == 1) {
						tv.setSorter(sortType ? telSorter0 : telSorter1);
					} else if (kk == 2) {
						tv
								.setSorter(sortType ? mobilePhoneNumberSorter0
										: mobilePhoneNumberSorter1);
					} else if (kk == 3) {
						tv.setSorter(sortType ? emailSorter0 : emailSorter1);
					}
				}
			});
		}
	}
}
