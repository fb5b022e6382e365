/*
 * Makes each column header of a table viewer sortable. A click flips that column's direction,
 * shows an arrow on its header while restoring the others' saved titles, and installs a new sorter
 * that compares the getFullSpell form of each row's text in that column.
 */
package com.briraria.app.product.user.dialog.sorter;

import com.briraria.common.ui.util.MyQuickSort;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

/**
 * 表头排序：点击列头按该列显示的文字（拼音）排序，再点击则反序；列头以▲、▼标出
 */
public class UserSorter {

	/**
	 * 用户列表
	 */
	public static void addColSortListenerToUsers(TableViewer tv) {
		addColSortListener(tv);
	}

	/**
	 * 员工列表
	 */
	public static void addColSortListenerToUserInfos(TableViewer tv) {
		addColSortListener(tv);
	}

	private static void addColSortListener(final TableViewer tv) {
		final TableColumn[] columns = tv.getTable().getColumns();
		// Titles are saved before any arrow is added, so repeated clicks never stack arrows.
		final String[] titles = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			titles[i] = columns[i].getText();
		}
		for (int k = 0; k < columns.length; k++) {
			final int column = k;
			columns[k].addSelectionListener(new SelectionAdapter() {
				// Each column keeps its own flag, so the first click on any column sorts
				// ascending, whatever other columns were clicked before.
				boolean ascending = false;

				public void widgetSelected(SelectionEvent e) {
					ascending = !ascending;
					for (int i = 0; i < columns.length; i++) {
						columns[i].setText(i != column ? titles[i] : titles[i] + (ascending ? "  \u25B2" : "  \u25BC"));
					}
					final boolean up = ascending;
					tv.setSorter(new ViewerSorter() {
						public int compare(Viewer viewer, Object e1, Object e2) {
							String s1 = spell(e1);
							String s2 = spell(e2);
							return up ? s1.compareTo(s2) : s2.compareTo(s1);
						}

						private String spell(Object element) {
							// The viewer's label provider must be an ITableLabelProvider, or this
							// cast throws; null text sorts as empty.
							String text = ((ITableLabelProvider) tv.getLabelProvider()).getColumnText(element, column);
							return MyQuickSort.getFullSpell(text == null ? "" : text);
						}
					});
				}
			});
		}
	}
}
