/*
 * Modal picker that lists UserInfo records in a four-column table, with column sorting added
 * through UserSorter. The caller passes the list with setSailors before opening. createDialogArea
 * builds the table, sets the list as input and adds the sort listeners. OK stores the first
 * selected element in sailor and closes, and getSailor returns it afterwards. The table allows
 * multiple selection, but only the first selected element is kept.
 */
package com.briraria.app.qms.admin.ui.user.dialog;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.qms.admin.ui.user.dialog.sorter.UserSorter;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

import java.util.List;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class SailorsDialog extends CommDialog {
	public TableViewer tv;
	/**
	 * Column headers in the same order as the label provider's column indexes; the array length
	 * sets how many columns are created.
	 */
	private String[] colNames = new String[] {
			"\u59D3\u540D", "\u7535\u8BDD", "\u624B\u673A", "\u7535\u5B50\u90AE\u4EF6"};
	private List<UserInfo> sailors;
	/**
	 * Stays null until OK succeeds.
	 */
	private UserInfo sailor;

	public SailorsDialog(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择用户");
	}

	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite) super.createDialogArea(parent);
		createUI(c);
		giveInitInput();
		addSortListener();
		return c;
	}

	/**
	 * Closes with OK only when validInput succeeds; otherwise the dialog stays open.
	 */
	protected void okPressed() {
		if (validInput()) {
			this.setReturnCode(CommDialog.OK);
			this.close();
		}
	}

	/**
	 * If the selection is not structured or its first element is not a UserInfo, the cast throws,
	 * false is returned, and the dialog stays open.
	 */
	private boolean validInput() {
		if (tv.getSelection() != null) {
			try {
				IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
				sailor = (UserInfo) selection.getFirstElement();
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	private void addSortListener() {
		UserSorter.addColSortListenerToSailors(tv);
	}

	private void giveInitInput() {
		tv.setInput(sailors);
		tv.refresh();
	}

	/**
	 * The table sits in a grid-laid group with size hints of 500 by 200 so it fills the dialog
	 * area.
	 */
	private void createUI(Composite c) {
		Group g = new Group(c, SWT.NONE);
		g.setLayout(new GridLayout());
		g.setText("用户列表");
		tv = new TableViewer(g, SWT.MULTI|SWT.BORDER|
				SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		tv.setContentProvider(new TableViewerContentProvider());
		tv.setLabelProvider(new UserLableProvider());
		Table table = tv.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 200;
		gridData.widthHint = 500;
		table.setLayoutData(gridData);

		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		int length = colNames.length;
		// With four names, 10/4 is 2 in integer division, so each column gets weight 2 and the
		// four columns share the width equally.
		int[] tableColumnWidth={10/length,10/length,10/length,10/length,10/length};
		for (int i = 0; i < this.colNames.length; i++) {
			tLayout.addColumnData(new ColumnWeightData(tableColumnWidth[i]));
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(this.colNames[i]);
		}
	}

	/**
	 * 用户表格的标签提供器，按列显示姓名、电话、手机和电子邮件
	 */
	private class UserLableProvider extends TableViewerLabelProviderAdaptor {
		/**
		 * 返回每一列显示的文本
		 */
		public String getColumnText(Object element, int columnIndex) {
			// The cast assumes the input holds only UserInfo objects; any index past 3 gets null
			// text.
			UserInfo o = (UserInfo) element;
			if (columnIndex == 0) {
				return o.getName();
			} else if (columnIndex == 1) {
				return o.getPhone();
			} else if (columnIndex == 2) {
				return o.getMobileNumber();
			} else if (columnIndex == 3) {
				return o.getEmail();
			}
			return null;
		}
	}

	/**
	 * Meaningful only after open has returned OK.
	 */
	public UserInfo getSailor() {
		return sailor;
	}

	public void setSailors(List<UserInfo> sailors) {
		this.sailors = sailors;
	}

}
