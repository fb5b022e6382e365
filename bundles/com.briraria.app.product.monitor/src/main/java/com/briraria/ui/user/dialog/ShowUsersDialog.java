/*
 * Lists users in a sortable four-column table and shows the selected user's details as FormText
 * markup below it. createDialogArea builds both panes, loads the list passed earlier to setUsers,
 * and attaches the role context menu and the sorter. Selecting a row rebuilds the details through
 * refreshFormTextInput. The role actions from ActionGroupUserRole listen to the same selection and
 * get this dialog as parent. The role map and delete list are exposed to callers through getters
 * and setters.
 */
package com.briraria.ui.user.dialog;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.ui.user.dialog.actions.ActionGroupUserRole;
import com.briraria.ui.user.dialog.sorter.UserSorter;
import com.briraria.ui.user.dialog.util.HandlerUserRole;
import com.briraria.ui.user.dialog.util.HyperlinkSettingsFactory;
import com.briraria.ui.user.object.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormText;

public class ShowUsersDialog  extends CommDialog{

	public TableViewer tv;
	/**
	 * Header order fixes the column indexes read by UserLableProvider: 0 username, 1 name, 2 kind,
	 * 3 status.
	 */
	private String[] colNames={"用户名","姓名","类型","状态"};
	private FormText formText;
	private List<User> users;
	/**
	 * User whose details are shown; it is compared with each new selection, so reselecting the
	 * same user does not rebuild the text.
	 */
	private User user;
	private Map<User, List<Role>> userRolesMap = new HashMap<User, List<Role>>();
	private List<User> deleteUsers = new ArrayList<User>();
	
	public ShowUsersDialog(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("用户权限管理");
	}
	public void setBtnConfirmEnabled(boolean e) {
		this.getBtnConfirm().setEnabled(e);
	}
	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite)super.createDialogArea(parent);
		c.setLayout(new GridLayout());
		// createUI must run first, because giveInitInput, addActionGroup and the listeners all use
		// tv, which createUI creates. users must already be set, since giveInitInput hands it to
		// the viewer here.
		createUI(c);
		giveInitInput();
		addActionGroup();
		addSelectionListener();
		addSortListener();
		return c;
	}
	private void addSortListener() {
		UserSorter.addColSortListenerToUsers(tv);
	}
	private void addSelectionListener() {
		tv.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection s = (IStructuredSelection)event.getSelection();
				if(s != null){
					// Only the first element of a possibly multiple selection is shown. An empty
					// selection yields no User, so the pane keeps the last user.
					if(s.getFirstElement() instanceof User){
						User firstElement = (User)s.getFirstElement();
						// Uses equals, so clicking the row already shown does nothing.
						if(firstElement != null && !firstElement.equals(user)){
							user =firstElement;
							refreshFormTextInput(user);
						}
					}
				}
			}
		});
	}
	private void giveInitInput() {
		tv.setInput(users);
		tv.refresh();
	}
	private void addActionGroup() {
		MenuManager menuManager= new MenuManager("UserRoleMenu");
		Menu menu = menuManager.createContextMenu(tv.getControl());
		tv.getControl().setMenu(menu);
		ActionGroupUserRole actionGroup = ActionGroupUserRole.getInstance();
		// The same action group listens for selection and supplies every menu entry, added in the
		// order getAllAction returns them.
		tv.addSelectionChangedListener(actionGroup);
      	actionGroup.setParentDialog(this);
      	IAction[] actions = actionGroup.getAllAction();
		for(int i=0;i<actions.length;i++){
			menuManager.add(actions[i]);
		}
	}
	private void createUI(Composite c) {
		createUpComposite(c);
		createDownComposite(c);
	}

	private void createUpComposite(Composite composite) {
		Group g = new Group(composite,SWT.NONE);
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
		// Integer division gives 10/4 = 2 per column, so the four columns get equal weights. The
		// array holds four entries, so colNames cannot grow beyond four without it.
		int[] tableColumnWidth = new int[]{10/length,10/length,10/length,10/length};
		for (int i = 0; i < colNames.length; i++) {
			tLayout.addColumnData(new ColumnWeightData(tableColumnWidth[i]));
			new TableColumn(table,SWT.NONE).setText(colNames[i]);
		}
	}
	
	private void createDownComposite(Composite composite) {
		Group c = new Group(composite,SWT.NONE);
		c.setLayout(new GridLayout());
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 150;
		c.setLayoutData(gridData);
		c.setText("用户基本信息");
		formText = new FormText(c, SWT.MULTI);
		formText.setHyperlinkSettings(HyperlinkSettingsFactory.getHyperlinkSettings(formText.getDisplay()));
		formText.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Renders the pane once with no user, before any row is selected.
		refreshFormTextInput(null);
	}

	public void refreshFormTextInput(User user){
		StringBuffer buf = new StringBuffer();
		HandlerUserRole.giveStringbuffer(buf,user);
		bufChanged(buf);
	}

	private void bufChanged(StringBuffer buf) {
		String tx = buf.toString();
		// With parseTags true, FormText reads the text as XML-like markup, where a bare ampersand
		// is not valid, so every '&' is turned into '#'.
		String tx1 = tx.replace('&', '#');
		try {
			formText.setText(tx1,true,false);
			// Binds the key "#FF0000" to red, so markup can use it as a color name.
			formText.setColor("#FF0000", formText.getDisplay().getSystemColor(SWT.COLOR_RED));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void okPressed() {
		// validInput always returns true, so OK always closes with OK_ID.
		if(validInput()){
			setReturnCode(IDialogConstants.OK_ID);
			close();
		}
	}
	
	private boolean validInput() {
		return true;
	}

	/**
	 * 	用户列表表格的标签提供器
	 */
	private class UserLableProvider  extends TableViewerLabelProviderAdaptor{
		/**
		 * Column 1 is null when the user has no info. Column 2 says temporary only when info
		 * exists and kind equals KIND_TEMP, and formal otherwise, even without info. Column 3 is
		 * valid only for isEnable 1 and invalid for any other value.
		 */
		public String getColumnText(Object element, int columnIndex) {
			User item = (User)element;

			if (columnIndex == 0) {
				return item.getUsername();
			}else if(columnIndex == 1){
				BaseUserInfo info = item.getUserInfo();
				if(info != null){
					return info.getName();
				}
			}else if(columnIndex == 2){
				BaseUserInfo info = item.getUserInfo();
				if(info != null){
					if(item.getKind()!=null && item.getKind().equals(User.KIND_TEMP)){
						return "临时用户";
					}
				}
				return "正式用户";
			}else if(columnIndex == 3){
				if(item.getIsEnable() == 1) {
					return "有效";
				}else {
					return "无效";
				}
			}
			
			return null;
		}
	}
	/**
	 * Returns the list as stored, not a copy.
	 */
	public List<User> getUsers() {
		return users;
	}
	public void setUsers(List<User> users) {
		this.users = users;
	}
	public Map<User, List<Role>> getUserRolesMap() {
		return userRolesMap;
	}
	public void setUserRolesMap(Map<User, List<Role>> userRolesMap) {
		this.userRolesMap = userRolesMap;
	}
	public List<User> getDeleteUsers() {
		return deleteUsers;
	}
	public void setDeleteUsers(List<User> deleteUsers) {
		this.deleteUsers = deleteUsers;
	}
	
}
