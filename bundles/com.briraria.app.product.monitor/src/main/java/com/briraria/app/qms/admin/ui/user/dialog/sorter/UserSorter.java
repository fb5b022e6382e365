/*
 * Adds click-to-sort to the header columns of a user table and a crew table. Each method builds
 * eight sorters up front, an ascending and a descending one for each of columns 0 to 3. It then
 * records the header texts and attaches one listener per column. Each listener keeps its own
 * toggle flag, so the first click on a column sorts ascending and the next click descending.
 * Clicking another column leaves that flag as it was. A click restores every other header to its
 * recorded text and appends a triangle mark to the clicked one. Columns past index 3 get the mark
 * but do not change the viewer's sorter.
 */
package com.briraria.app.qms.admin.ui.user.dialog.sorter;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

/**
 * @description 排序器
 */
public class UserSorter {

	/**
	 * 为用户列表表头添加排序
	 * @param tv 相关TableViewer
	 */
	public static void addColSortListenerToUsers(final TableViewer tv) {
		// 获取列
		final TableColumn[] tableColumn = tv.getTable().getColumns();
		// 创建相关排序器
		final ViewerSorter userNameSorter0 = new UserTableSorter(UserTableSorter.USER_NAME); // 登录用户正序
		// Negating the constant selects the descending branch in UserTableSorter.compare.
		final ViewerSorter userNameSorter1 = new UserTableSorter(-UserTableSorter.USER_NAME); // 登录用户倒序
		final ViewerSorter nameSorter0 = new UserTableSorter(UserTableSorter.NAME); // 姓名正序
		final ViewerSorter nameSorter1 = new UserTableSorter(-UserTableSorter.NAME); // 姓名倒序
		final ViewerSorter kindSorter0 = new UserTableSorter(UserTableSorter.KIND); // 用户类型正序
		final ViewerSorter kindSorter1 = new UserTableSorter(-UserTableSorter.KIND); // 用户类型倒序
		final ViewerSorter isEnableSorter0 = new UserTableSorter(UserTableSorter.IS_ENABLE); // 有效性正序
		final ViewerSorter isEnableSorter1 = new UserTableSorter(-UserTableSorter.IS_ENABLE); // 有效性倒序
    // 记录初始列名称
		final int columns = tableColumn.length;
		// The headers are recorded once, when this method is called. If it runs again after a mark
		// has been added, the mark becomes part of the recorded text and is never removed.
		final String[] initialized = new String[columns];
		for (int i = 0; i < columns; i++) {
			initialized[i] = tableColumn[i].getText(); 
		}
		for (int i = 0; i < columns; i++) { // 为每列添加监听
			// k is a final copy of the loop index so the anonymous listener can capture this
			// column's position.
			final int k = i;
			tableColumn[i].addSelectionListener(new SelectionAdapter() {
				// The flag belongs to this one column's listener and starts false, so the first
				// toggle makes it true (ascending).
				boolean sortType = false;
				public void widgetSelected(SelectionEvent e) {
					// Example: the 1st click sets true (ascending ▲), the 2nd sets false
					// (descending ▼), and the 3rd sets true again.
					sortType = !sortType; //正序(true)、逆序切换
					// 各列重新设置初始列名称
					tableColumn[k].setText("");
					for (int i = 0; i < columns; i++) {
						if (i != k) {
							tableColumn[i].setText(initialized[i]);
						}
					}
					// 当前列标注排序正逆序标记
					if (sortType) {
						tableColumn[k].setText(initialized[k] + "  \u25b2"); // 正序用升序图标
					} else if (!sortType) {
						tableColumn[k].setText(initialized[k] + "  \u25bc"); // 逆序用降序图标
					}
					// 应用预设的排序器, 选择相关列应用于排序 
					if (k == 0) { //1 用户名
						// setSorter replaces whatever sorter another column set, so only one
						// column drives the order at a time.
						tv.setSorter(sortType ? userNameSorter0 : userNameSorter1);
					} else if (k == 1) { //2 姓名
						tv.setSorter(sortType ? nameSorter0 : nameSorter1);	
					} else if (k == 2) { //3 用户类型
						tv.setSorter(sortType ? kindSorter0 : kindSorter1);
					} else if (k == 3) { //有效性
						tv.setSorter(sortType ? isEnableSorter0 : isEnableSorter1);
					}
				}
			});
		}
	}
	
	/**
	 * 为船员列表表头添加排序
	 * @param tv 相关TableViewer
	 */
	public static void addColSortListenerToSailors(final TableViewer tv) {
		// 获取列
		final TableColumn[] tableColumn = tv.getTable().getColumns();
		// 创建相关排序器
		final ViewerSorter nameSorter0 = new SailorTableSorter(SailorTableSorter.NAME);
		// These pairs line up with the crew table's column indexes 0 to 3 in the listener below.
		final ViewerSorter nameSorter1 = new SailorTableSorter(-SailorTableSorter.NAME);
		final ViewerSorter telSorter0 = new SailorTableSorter(SailorTableSorter.TEL);
		final ViewerSorter telSorter1 = new SailorTableSorter(-SailorTableSorter.TEL);
		final ViewerSorter mobilePhoneNumberSorter0 = new SailorTableSorter(SailorTableSorter.MOBILE_PHONE_NUMBER);
		final ViewerSorter mobilePhoneNumberSorter1 = new SailorTableSorter(-SailorTableSorter.MOBILE_PHONE_NUMBER);
		final ViewerSorter emailSorter0 = new SailorTableSorter(SailorTableSorter.EMAIL);
		final ViewerSorter emailSorter1 = new SailorTableSorter(-SailorTableSorter.EMAIL);
		// 记录初始列名称
		final int columns = tableColumn.length;
		final String[] initialized = new String[columns];
		for (int i = 0; i < columns; i++) {
			initialized[i] = tableColumn[i].getText(); 
		}
		// The listener logic matches addColSortListenerToUsers; only the sorter pairs picked for
		// each index differ.
		for (int i = 0; i < columns; i++) { // 为每列添加监听
			final int k = i;
			tableColumn[i].addSelectionListener(new SelectionAdapter() {
				// Each crew column gets its own flag, independent of the flags in any user table.
				boolean sortType = false;
				public void widgetSelected(SelectionEvent e) {
					sortType = !sortType; //正序(true)、逆序切换
					// 各列重新设置初始列名称
					tableColumn[k].setText("");
					for (int i = 0; i < columns; i++) {
						if (i != k) {
							tableColumn[i].setText(initialized[i]);
						}
					}
					// 当前列标注排序正逆序标记
					if (sortType) {
						tableColumn[k].setText(initialized[k] + "  \u25b2"); // 正序用升序图标
					} else if (!sortType) {
						tableColumn[k].setText(initialized[k] + "  \u25bc"); // 逆序用降序图标
					}
					// 应用预设的排序器, 选择相关列应用于排序 
					if (k == 0) { //名称
						// Index 0 is name, 1 is phone, 2 is mobile and 3 is email. Other indexes
						// leave the current sorter in place.
						tv.setSorter(sortType ? nameSorter0 : nameSorter1);
					} else if (k == 1) { //电话 
						tv.setSorter(sortType ? telSorter0 : telSorter1);
					} else if (k == 2) { //手机
						tv.setSorter(sortType ? mobilePhoneNumberSorter0 : mobilePhoneNumberSorter1);
					} else if (k == 3) { //电子邮件
						tv.setSorter(sortType ? emailSorter0 : emailSorter1);
					}
				}
			});
		}
	}
		
}
