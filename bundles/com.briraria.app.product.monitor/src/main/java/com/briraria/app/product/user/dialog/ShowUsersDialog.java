/*
 * Shows the known users in a table with a role-text panel under it, and lets actions from the
 * shared ActionGroupUserRole singleton change the user set. Selecting a row loads the full User by
 * id and renders its roles into the FormText through HandlerUserRole. Right-clicking a row
 * rebuilds the context menu from the singleton. The dialog listens to that singleton for property
 * changes and reloads the whole list through UserAction, then stops listening in close. The caller
 * must call setUserBaseInfoViews before the dialog area is created, because that list becomes the
 * table input.
 */
package com.briraria.app.product.user.dialog;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.product.monitor.Activator;
import com.briraria.app.product.user.UserAction;
import com.briraria.app.product.user.dialog.actions.ActionGroupUserRole;
import com.briraria.app.product.user.dialog.sorter.UserSorter;
import com.briraria.app.product.user.dialog.util.HandlerUserRole;
import com.briraria.app.product.user.dialog.util.HyperlinkSettingsFactory;
import com.briraria.app.product.user.object.Role;
import com.briraria.app.product.user.object.UserBaseInfoView;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.framework.spring.ObjectFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * 显示用户列表和权限列表对话框
 * @ModuleName 用户权限管理模块
 */
public class ShowUsersDialog extends CommDialog implements PropertyChangeListener {

	/**
	 * @Fields tv:表格视图器
	 */
	public TableViewer tv;
	
	/**
	 * Resolved once when the class loads and shared by every dialog instance; used to load the
	 * full User behind a selected row.
	 */
	private static UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQe");//类型，取UserManagerQe即可

	/** 用户列表的列名 */
	private String[] colNames = new String[] { "姓名", "部门/岗位", "Email", "电话", "状态" };	
	
	/** 权限列表的FormText */
	private FormText formText;
	
	/** 用户列表 */
	private List<UserBaseInfoView> userBaseInfoViews;
	
	/** 目前表格选中的用户 */
	private User user;
	
	/** 增加和修改的用户目前所拥有的角色集合 */
	private Map<User,List<Role>> userRolesMap = new HashMap<User,List<Role>>();
	
	/** 被删除的用户 */
	private List<User>deleteUsers = new ArrayList<User>();
	
	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public ShowUsersDialog(Shell parentShell) {
		super(parentShell);
		setStyle(SWT.NONE);
	}

	/**
	 * 创建按钮栏
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
	}


	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("用户权限管理");
	}
	
	public void setBtnConfirmEnabled(boolean isEnabled) {
		getBtnConfirm().setEnabled(isEnabled);
	}

	/**
	 * Create contents of the dialog.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite) super.createDialogArea(parent);
		c.setLayout(new GridLayout());
		createUI(c);
		// The table and FormText must exist before this point, because input, menus and listeners
		// all act on tv.
		giveInitInput();
		addActionGroup();
		addSelectionListener();
		addSortListener();
		return c;
	}

	/**
	 * 增加排序监听事件
	 */
	private void addSortListener() {
		UserSorter.addColSortListenerToUsers(tv);
	}

	/**
	 * 监听用户列表的鼠标按下事件和选中用户改变事件
	 */
	private void addSelectionListener() {
		tv.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				try {
					// getItem returns the row under the pointer, or null when the press lands
					// below the last row.
					TableItem item = tv.getTable().getItem(new Point(e.x, e.y));
					if (item != null) {
						UserBaseInfoView userBaseInfoView = (UserBaseInfoView) item.getData();
						MenuManager menuManager = new MenuManager("UserRole");
						menuManager.add(new Separator("additions"));
						// The old menu is disposed after the new one is set, so repeated clicks do
						// not leave menus attached to the control.
						Menu oldMenu = tv.getControl().getMenu();
						Menu menu = menuManager.createContextMenu(tv.getControl());
						tv.getControl().setMenu(menu);	
						if (oldMenu != null && oldMenu != menu) {
							oldMenu.dispose();
						}
						ActionGroupUserRole actionGroup = ActionGroupUserRole.getInstance();
						// The singleton's flag is true only when the row's enable state equals
						// User.USER_STARTUP, and initAction then rebuilds the actions from that
						// flag.
						if(userBaseInfoView.getIsEnable().equals(User.USER_STARTUP)) {
							actionGroup.setDiscountStopOrBegin(true);
						}else {
							actionGroup.setDiscountStopOrBegin(false);
						}
						actionGroup.initAction();
						IAction[] actions = actionGroup.getAllAction();
						for (int i = 0; i < actions.length; i++) {
							menuManager.add(actions[i]);
						}
					} else {
						// A press on empty space restores the add-only menu and clears the
						// selection.
						addActionGroup();
						tv.setSelection(null);
					}
				} catch (Exception e1) {
					// A failure while building the menu is printed, and the click changes nothing
					// else.
					e1.printStackTrace();
				}
			}
		});
		tv.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection != null) {
					if (selection.getFirstElement() instanceof UserBaseInfoView) {
						UserBaseInfoView userBaseInfoView = (UserBaseInfoView) selection.getFirstElement();
						String id = userBaseInfoView.getId();		
						// The full User is fetched by id, and the role text is rebuilt only when
						// it differs from the current user. Reselecting the same row therefore
						// costs one lookup but no redraw, and an empty selection leaves the last
						// user's roles showing.
						User o = userManager.get(User.class, id);
						if (o != null && !o.equals(user)) {
							user = o;
							refreshFormTextInput(o);
						}
					}	
				}
			}
		});
	}
	
	/**
	 * 初始化用户列表的数据和权限列表的数据(无选中用户)
	 */
	private void giveInitInput() {
		tv.setInput(userBaseInfoViews);
		tv.setSelection(null);
		tv.refresh();
	}

	/**
	 * 创建用户列表的右击菜单
	 */
	private void addActionGroup() {
		MenuManager menuManager = new MenuManager("UserRole");
		menuManager.add(new Separator("additions"));
		Menu oldMenu = tv.getControl().getMenu();
		Menu menu = menuManager.createContextMenu(tv.getControl());
		tv.getControl().setMenu(menu);		
		if (oldMenu != null && oldMenu != menu) {
			oldMenu.dispose();
		}
		ActionGroupUserRole actionGroup = ActionGroupUserRole.getInstance();
		// The dialog registers with the singleton only while it has no listeners, so at most one
		// listener comes from here; close removes it.
		if(actionGroup.getNumofListener()<1) {
			actionGroup.addPropertyChangeListener(this);//注册上监听
		}	
		// The singleton also tracks table selection so its actions know which rows they apply to.
		tv.addSelectionChangedListener(actionGroup);//给表格加选中监听
		IAction action = actionGroup.getDiscountAddAction();
		menuManager.add(action);
	}

	/**
	 * 创建UI界面
	 * @param c
	 */
	private void createUI(Composite c) {
		createUpComposite(c);
		createDownComposite(c);
	}

	/**
	 * 创建用户列表UI
	 * @param composite
	 */
	private void createUpComposite(Composite composite) {
		Group g = new Group(composite, SWT.NONE);
		g.setLayout(new GridLayout());
		g.setText("用户列表");
		tv = new TableViewer(g, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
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
		int length1 = colNames.length;
		// With five column names, each weight is 10 / 5 = 2, so all columns share the width
		// equally.
		int[] tableColumnWidth1 = new int[] { 10 / length1, 10 / length1, 10 / length1, 10 / length1, 10 / length1,10 / length1 };
		for (int i = 0; i < colNames.length; i++) {
			tLayout.addColumnData(new ColumnWeightData(tableColumnWidth1[i]));
			new TableColumn(table, SWT.NONE).setText(colNames[i]);
		}
	}

	/**
	 * 创建权限列表UI
	 * @param composite
	 */
	private void createDownComposite(Composite composite) {
		Group c = new Group(composite, SWT.NONE);
		c.setLayout(new GridLayout());
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 150;
		c.setLayoutData(gridData);
		c.setText("权限信息");
		formText = new FormText(c, SWT.MULTI);
		formText.setHyperlinkSettings(HyperlinkSettingsFactory.getHyperlinkSettings(formText.getDisplay()));
		formText.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Fills the panel with the text that HandlerUserRole produces for no user, before any row
		// is selected.
		refreshFormTextInput(null);
	}

	/**
	 * 刷新权限列表的数据
	 * @param user
	 */
	public void refreshFormTextInput(User user) {
		StringBuffer buf = new StringBuffer();
		// HandlerUserRole appends the markup for this user, or for none when user is null, into
		// buf.
		HandlerUserRole.giveStringbuffer(buf, user);
		bufChanged(buf);
	}

	/**
	 * 给权限列表设置数据和颜色
	 * @param buf
	 */
	private void bufChanged(StringBuffer buf) {
		String tx = buf.toString();
		// '&' 会被 FormText 当作标记解析，替换掉
		String tx1 = tx.replace('&', '#');
		try {
			// Markup tags are parsed and URLs are not turned into links.
			formText.setText(tx1, true, false);
			// Registers the colour key "#FF0000" as system red, so markup that names that key
			// renders red.
			formText.setColor("#FF0000", formText.getDisplay().getSystemColor(SWT.COLOR_RED));
		} catch (Exception e) {
			// A markup error is logged through the plug-in activator, and the panel keeps its
			// previous text.
			Activator.getDefault().error("更新界面颜色出错！", e);
			e.printStackTrace();
		}
	}

	/**
	 * 校验通过后关闭对话框
	 */
	@Override
	protected void okPressed() {
		if(validInput()) {
			setReturnCode(IDialogConstants.OK_ID);
			close();
		}		
	}
	
	private boolean validInput() {
		return true;
	}
	
	/**
	 * 用户列表的数据显示
	 */
	private class UserLableProvider extends TableViewerLabelProviderAdaptor {
		/**
		 * Column indexes follow colNames: name, department/position, email, phone, state; any
		 * other index yields null.
		 */
		@Override
		public String getColumnText(Object element, int columnIndex) {
			UserBaseInfoView userBaseInfoView = (UserBaseInfoView) element;
			if (columnIndex == 0) {
				return userBaseInfoView.getName();
			}
			if (columnIndex == 1) {
				return userBaseInfoView.getDempartMentAndPosition();
			}
			if (columnIndex == 2) {
				return userBaseInfoView.getEmail();
			}
			if (columnIndex == 3) {
				return userBaseInfoView.getPhone();
			}
			if (columnIndex == 4) {//用户是否可用
				return userBaseInfoView.getState();
			}
			return null;
		}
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

	public void setUserBaseInfoViews(List<UserBaseInfoView> userBaseInfoViews) {
		this.userBaseInfoViews = userBaseInfoViews;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Any change event from the action group reloads the full list from UserAction. The
		// selection and the role text are left as they were.
		UserAction action = new UserAction();
		userBaseInfoViews = action.getUserInfoViews();
		tv.setInput(userBaseInfoViews);
		tv.refresh();		
	}
	
	@Override
	public boolean close() {
		// Listening stops before the widgets are disposed, so later events from the singleton do
		// not touch a closed table.
		ActionGroupUserRole actionGroup = ActionGroupUserRole.getInstance();
		actionGroup.removePropertyChangeListener(this);//注销监听
		return super.close();
	}

}
