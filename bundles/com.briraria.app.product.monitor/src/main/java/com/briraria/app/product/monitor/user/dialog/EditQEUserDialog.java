/*
 * Dialog that picks an employee, shows their name, departments, email and phone read-only, and
 * lets the operator tick two rights on top of the always-granted normal right. Callers set
 * flag_dialog and openEmployee before open(), because configureShell reads the flag for the title
 * and createDialogArea reads both to prefill fields and checkboxes. The checkbox listeners copy
 * selections into chooseUserManager and chooseFlowManager. okPressed turns those flags into a
 * rights set, builds the User returned by getUser, and, when an employee was supplied, writes the
 * same rights onto that employee's user.
 */
package com.briraria.app.product.monitor.user.dialog;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.product.user.dialog.UserInfosDialog;
import com.briraria.app.product.user.object.EmployeeView;
import com.briraria.app.product.user.object.Role;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditQEUserDialog extends CommDialog {

	/**
	 * Set only in okPressed, so getUser returns null if the dialog was cancelled.
	 */
	private User user;
	/**
	 * Employee supplied by the caller for editing; it prefills the fields and checkboxes and
	 * receives the new rights on OK.
	 */
	private Employee openEmployee;

	private Composite composite = null;

	/**
	 * Employee picked in the chooser; initUser stores it as the user's info, and it stays null if
	 * the chooser was never confirmed.
	 */
	private Employee employee;
	private Text textTel;
	private Text textEmail;
	private Text textDepartment;
	private Text textName;
	private Button buttonChooseUser;

	// 权限
	private Button userManagerbutton; // 用户管理员
	private Button flowManagerButton; // 流程监控员

	/**
	 * These two flags start from openEmployee's existing rights, are updated by the checkbox
	 * listeners, and are read by initRights.
	 */
	private boolean chooseUserManager; // 用户管理员
	private boolean chooseFlowManager; // 流程监听者

	// 标识弹出的窗口
	private int flag_dialog = 0;
	/**
	 * Mode values compared with flag_dialog. Because flag_dialog starts at 0, a dialog whose flag
	 * is never set behaves as NEW.
	 */
	public static int NEW = 0;// 新建用户
	public static int MODIFY = 1;// 编辑用户
	public static int ATTRIBUTE = 2;// 用户属性

	private List<Role> roles = null;

	// 注入
	private static OrganizationManager organizationManager = (OrganizationManager) ObjectFactory
					.getObject("organizationManager");
	/**
	 * Both managers are fetched once from ObjectFactory when the class loads and are shared by
	 * every dialog instance. giveUserInput uses them for positions and departments.
	 */
	private static UserManager userManager = (UserManager) ObjectFactory
					.getObject("userManagerQe");

	/**
	 * @wbp.parser.constructor
	 */
	public EditQEUserDialog(Shell parentShell) {
		super(parentShell);
		this.setStyle(3);
	}

	// 建立Dialog的标题
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The title comes from flag_dialog, so setFlag_dialog must run before open(). Any other
		// value leaves the title unset here.
		if (flag_dialog == this.NEW)
			newShell.setText("新建用户");
		else if (flag_dialog == this.MODIFY)
			newShell.setText("编辑用户");
		else if (flag_dialog == this.ATTRIBUTE) {
			newShell.setText("用户属性");
		}
	}

	public User getUser() {
		return user;
	}

	// 建立按钮下面的panel
	protected Control createDialogArea(final Composite parent) {
		// Every widget is placed with setBounds at fixed pixel positions, so no layout is set.
		// partComposite is sized 500x400 to hold both groups.
		composite = new Composite(parent, SWT.NONE);
		Composite partComposite = new Composite(composite, SWT.NONE);

		partComposite.setBounds(0, 0, 500, 400);

		// 建立用户控件界面
		createUI(partComposite);
		// In MODIFY mode the fields are filled from openEmployee and the chooser is disabled, so
		// the edited user's employee cannot be swapped.
		if (flag_dialog == MODIFY) { // 编辑用户
			giveModifyInitInput();
			buttonChooseUser.setEnabled(false);
		}
		addListener();
		// The checkboxes start enabled only if a name is already shown. In NEW mode the name is
		// empty, so they stay disabled until an employee is chosen.
		setRightCheckboxState(textName.getText(), true); // 默认不禁用
		return partComposite;
	}

	public void createUI(Composite partComposite) {
		// 用户信息
		Group group = new Group(partComposite, SWT.NONE);
		group.setText("用户信息");
		group.setBounds(10, 10, 480, 151);

		Label labelName = new Label(group, SWT.NONE);
		labelName.setText("  姓名:");
		labelName.setBounds(10, 26, 64, 17);

		textName = new Text(group, SWT.BORDER);
		// The info fields are read-only; they change only through the employee chooser or the
		// prefill from openEmployee.
		textName.setEditable(false);
		textName.setBounds(89, 23, 117, 20);

		Label labelDepartment = new Label(group, SWT.NONE);
		labelDepartment.setBounds(10, 55, 73, 17);
		labelDepartment.setText("部门/岗位:");

		textDepartment = new Text(group, SWT.BORDER);
		textDepartment.setEditable(false);
		textDepartment.setBounds(89, 55, 329, 20);

		Label labelEmail = new Label(group, SWT.NONE);
		labelEmail.setBounds(10, 94, 64, 17);
		labelEmail.setText("公司Email:");

		textEmail = new Text(group, SWT.BORDER);
		textEmail.setEditable(false);
		textEmail.setBounds(89, 91, 117, 20);

		Label labelTel = new Label(group, SWT.NONE);
		labelTel.setBounds(252, 94, 43, 17);
		labelTel.setText("电话:");

		textTel = new Text(group, SWT.BORDER);
		textTel.setEditable(false);
		textTel.setBounds(301, 91, 117, 20);

		buttonChooseUser = new Button(group, SWT.NONE);
		buttonChooseUser.setText("选择员工");
		buttonChooseUser.setBounds(252, 21, 67, 22);

		// 权限
		Group groupRight = new Group(partComposite, SWT.NONE);
		groupRight.setText("权限");
		groupRight.setBounds(10, 193, 480, 167);

		userManagerbutton = new Button(groupRight, SWT.CHECK);
		userManagerbutton.setText("人事管理员");
		userManagerbutton.setBounds(37, 30, 95, 33);

		flowManagerButton = new Button(groupRight, SWT.CHECK);
		flowManagerButton.setText("流程监控员");
		flowManagerButton.setBounds(37, 69, 93, 16);

		// Shown checked and disabled because initRights always adds the normal right.
		Button ordingaryUserButton = new Button(groupRight, SWT.CHECK);
		ordingaryUserButton.setEnabled(false);
		ordingaryUserButton.setSelection(true);

		ordingaryUserButton.setText("普通用户");
		ordingaryUserButton.setBounds(37, 101, 93, 16);

		Label lable_rightUserManger = new Label(groupRight, SWT.NONE);
		lable_rightUserManger.setText("增、删、改、读员工信息");
		lable_rightUserManger.setBounds(173, 40, 159, 16);

		Label label_flowListen = new Label(groupRight, SWT.NONE);
		label_flowListen.setText("查看所有流程执行记录");
		label_flowListen.setBounds(173, 71, 159, 12);

		Label label_flowForPosition = new Label(groupRight, SWT.NONE);
		label_flowForPosition.setText("根据岗位参与流程并查看执行记录");
		label_flowForPosition.setBounds(175, 103, 198, 12);

		// Runs in every mode, not only MODIFY, so any openEmployee with a user sets the checkboxes
		// from its rights.
		initCheckboxButton(); // 初始化checkbutton
	}

	// 建立checkButton
	private void initCheckboxButton() {
		// With no openEmployee or no attached user, the checkboxes and flags keep their defaults:
		// unchecked and false.
		if (openEmployee != null && openEmployee.getUser() != null) {
			if (openEmployee.getUser()
					.isExistRight(LoginManager.USER_RIGHTS_MANAGER)) {
				userManagerbutton.setSelection(true);
				chooseUserManager = true;
			} else {
				userManagerbutton.setSelection(false);
				chooseUserManager = false;
			}
			if (openEmployee.getUser()
					.isExistRight(LoginManager.USER_RIGHTS_LISTENER)) {
				flowManagerButton.setSelection(true);
				chooseFlowManager = true;
			} else {
				flowManagerButton.setSelection(false);
				chooseFlowManager = false;
			}
		}
	}

	// 编辑用户用到
	private void giveModifyInitInput() {
		// Without an employee the fields stay blank.
		if (openEmployee == null) {
			return;
		} else { // 员工不为空
			giveUserInput();
		}
	}

	// 初始化Text 赋值
	private void giveUserInput() {
		// Positions are read for the current organization version code, and each position is then
		// mapped to its department.
		String versionCode = organizationManager.getVersionCode();
		List<QmsElement> positionList = userManager.getEmployeePositions(
						openEmployee.getId(), versionCode);
		if (openEmployee.getName() != null) {
			textName.setText(openEmployee.getName());
		}
		if (positionList != null) { // 岗位
			String finalName = "";
			for (int i = 0; i < positionList.size(); i++) {
				finalName += positionList.get(i).getName() + ",";
			}
			if (finalName.endsWith(",")) {
				finalName = finalName.substring(0, finalName.length() - 1);
			}
		}
		// Departments are joined with commas and the trailing comma is cut. Positions in
		// departments D1 and D2 give "D1,D2"; an empty list leaves the field empty.
		if (positionList != null) { // 部门
			String departName = "";
			for (int i = 0; i < positionList.size(); i++) {
				QmsElement qms = null;
				qms = organizationManager
								.getDepartmentByStationId(positionList.get(i).getId());
				departName += qms.getName() + ",";
			}
			if (departName.endsWith(",")) {
				departName = departName.substring(0, departName.length() - 1);
			}
			textDepartment.setText(departName);
		}
		// A null email or phone is shown as an empty string, since SWT Text.setText rejects null.
		textEmail.setText(openEmployee.getEmail() != null ? openEmployee.getEmail() : "");
		textTel.setText(openEmployee.getHomeTel() != null ? openEmployee.getHomeTel() : "");

	}

	// 加入Listener
	public void addListener() {
		// 选择员工
		buttonChooseUser.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				UserInfosDialog dialog = new UserInfosDialog(getShell());
				// Any exception from the chooser is printed and swallowed, leaving the fields as
				// they were.
				try {
					// Cancelling the chooser changes nothing.
					if (dialog.open() == Window.OK) {
						EmployeeView employeeView = dialog.getEmployeeView();
						// The chosen Employee is kept for initUser, while the view object only
						// feeds the displayed texts.
						employee = dialog.getEmployee();
						giveTextsInput(employeeView);
						// Confirm becomes enabled, and the checkboxes are re-evaluated now that
						// the name field is filled.
						getBtnConfirm().setEnabled(true);
						setRightCheckboxState(textName.getText(), true);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			private void giveTextsInput(EmployeeView employeeView) {
				// A view with no name leaves all four fields unchanged.
				if (employeeView.getName() != null) {
					textName.setText(employeeView.getName());
					textDepartment.setText(employeeView.getDempartMentAndPosition());
					textEmail.setText(employeeView.getEmail() != null ? employeeView.getEmail() : "");
					textTel.setText(employeeView.getPhone() != null ? employeeView.getPhone() : "");
				}
			}

		});

		// 选择用户管理员
		userManagerbutton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Toggling either right enables confirm and copies the checkbox state into its
				// flag, which initRights reads on OK.
				btnConfirm.setEnabled(true);
				if (userManagerbutton.getSelection()) {
					chooseUserManager = true;
				} else {
					chooseUserManager = false;
				}
			}
		});

		// 监听者
		flowManagerButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				btnConfirm.setEnabled(true);
				if (flowManagerButton.getSelection()) {
					chooseFlowManager = true;
				} else {
					chooseFlowManager = false;
				}
			}
		});

	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public boolean isChooseUserManager() {
		return chooseUserManager;
	}

	public void setChooseUserManager(boolean chooseUserManager) {
		this.chooseUserManager = chooseUserManager;
	}

	public boolean isChooseFlowManager() {
		return chooseFlowManager;
	}

	protected void okPressed() {
		// The user field is null on the first OK, so initUser creates a new User. The rights set
		// is computed a second time for openEmployee's user.
		this.user = initUser(user);
		if (openEmployee != null) {
			openEmployee.getUser().setRights(initRights());
		}

		// The superclass runs only after user and rights are set, so a caller reading getUser
		// after open() sees the result.
		super.okPressed();
	}

	// 得到user
	private User initUser(User user) {
		if (user == null) {
			user = new User();
		}
		try {
			// The username is the trimmed name field. In MODIFY mode the chooser is disabled, so
			// employee remains null when it is stored as user info.
			String userName = textName.getText().trim();
			user.setUsername(userName); // username
			user.setPassword(" "); // password
			user.setUserInfo(employee); // 员工
			user.setRights(initRights());
			user.setPermissionLevel(new Integer(0)); // 权限等级
			user.setIsEnable(User.USER_STARTUP); // 用户状态，启动或者禁用
			user.setKind(" "); // 类别
			return user;
		} catch (Exception e) {
			e.printStackTrace();
			return user;
		}

	}

	private Set<Integer> initRights() { // 得到权限
		// The normal right is always present, and the HashSet keeps each right once. With both
		// boxes ticked the result is {NORMAL, MANAGER, LISTENER}; with neither it is just
		// {NORMAL}.
		Set<Integer> rightSet = new HashSet<Integer>();
		rightSet.add(LoginManager.USER_RIGHTS_NORMAL);
		if (chooseUserManager) { // 用户管理员
			rightSet.add(LoginManager.USER_RIGHTS_MANAGER);
		}
		if (chooseFlowManager) { // 监听者
			rightSet.add(LoginManager.USER_RIGHTS_LISTENER);
		}

		return rightSet;

	}

	public int getFlag_dialog() {
		return flag_dialog;
	}

	public void setFlag_dialog(int flag_dialog) {
		this.flag_dialog = flag_dialog;
	}

	public Employee getOpenEmployee() {
		return openEmployee;
	}

	public void setOpenEmployee(Employee openEmployee) {
		this.openEmployee = openEmployee;

	}

	private void setRightCheckboxState(String text, boolean state) {
		// Both checkboxes are disabled when the name is empty or state is false, and a null text
		// with state true enables them. Every call here passes true, so only the name decides.
		if ((text != null && text.equals(""))
						|| state == false) {
			userManagerbutton.setEnabled(false);
			flowManagerButton.setEnabled(false);
		} else {
			userManagerbutton.setEnabled(true);
			flowManagerButton.setEnabled(true);
		}
		return;
	}
}
