/*
 * Chooser that lists the entries passed to setUserInfos in a sortable four-column table of name,
 * phone, mobile number and email. Pressing OK takes the first selected entry into userInfo, which
 * getUserInfo then returns; EditUserDialog_newFormal opens it this way from its choose button.
 * setUserInfos must be called before open, because createDialogArea hands the list to the viewer.
 */
package com.briraria.ui.user.dialog;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.ui.user.dialog.sorter.UserSorter;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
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

public class UserInfosDialog  extends CommDialog{

    public TableViewer tv;
    private String[] colNames={"姓名","电话","手机","电子邮件"};
	private List<UserInfo> userInfos;
	/**
	 * Null until OK is pressed; it holds only the first row, even when several are selected.
	 */
	private UserInfo userInfo;
	
	public UserInfosDialog(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择用户");
	}

	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite)super.createDialogArea(parent);
		createUI(c);
		giveInitInput();
		addSortListener();
		return c;
	}

	@Override
	protected void okPressed() {
		if(validInput()){
			setReturnCode(IDialogConstants.OK_ID);
			close();
		}
	}
	
	private boolean validInput() {
		// With no row selected, getFirstElement gives null, so userInfo becomes null and OK still
		// closes the dialog; EditUserDialog_newFormal then leaves its texts as they were.
		if(tv.getSelection() != null){
			try {
				IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
				userInfo = (UserInfo)selection.getFirstElement();
				return true;
			} catch (Exception e) {
				return false;
			}
		}else {
			return false;
		}
	}

	private void addSortListener() {
		UserSorter.addColSortListenerToUserInfos(tv);
	}
	
	private void giveInitInput() {
		tv.setInput(userInfos);
		tv.refresh();
	}

	private void createUI(Composite c) {
		Group g = new Group(c,SWT.NONE);
		g.setLayout(new GridLayout());
		g.setText("用户列表");
		tv = new TableViewer(g,SWT.BORDER | SWT.FULL_SELECTION|SWT.MULTI|SWT.H_SCROLL|SWT.V_SCROLL);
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
		// Integer division gives 10/4 = 2 for each entry. The loop reads only as many weights as
		// there are columns, so the four columns share width equally.
		int[] tableColumnWidth = new int[]{10/length,10/length,10/length,10/length,10/length};
		for (int i = 0; i < colNames.length; i++) {
			tLayout.addColumnData(new ColumnWeightData(tableColumnWidth[i]));
			new TableColumn(table,SWT.NONE).setText(colNames[i]);
		}
	}
	
	/**
	 * 详细用户名列表的那个表格 的 label内容提供器
	 */
	private class UserLableProvider extends TableViewerLabelProviderAdaptor{

		public String getColumnText(Object element, int columnIndex) {
			UserInfo item = (UserInfo)element;
			// Indexes follow colNames; any other index gets null.
			if(columnIndex == 0) return item.getName();
			if(columnIndex == 1) return item.getPhone();
			if(columnIndex == 2) return item.getMobileNumber();
			if(columnIndex == 3) return item.getEmail();
			return null;
		}
	}

	/**
	 * Null if OK was not pressed or no row was selected.
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfos(List<UserInfo> userInfos) {
		this.userInfos = userInfos;
	}
	
}
