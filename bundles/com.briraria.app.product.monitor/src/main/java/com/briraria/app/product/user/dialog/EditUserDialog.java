/*
 * Dialog for creating, editing or viewing a user and its personal details, with the mode set
 * through flag_dialog before open. Callers also set user, userInfo and optionally the parent table
 * through setters. createDialogArea takes the widgets from EditUserUI, fills them outside NEW mode
 * and sets which fields are editable. On OK, except in attribute mode, the name is checked and the
 * text fields are copied into the User and its user info, linked both ways, for the caller to read
 * back with getUser.
 */
package com.briraria.app.product.user.dialog;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.employee.Employee;
import com.briraria.app.product.user.dialog.actions.ActionGroupUserRole;
import com.briraria.app.product.user.dialog.ui.EditUserUI;
import com.briraria.app.product.user.object.Role;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class EditUserDialog extends CommDialog {

	protected Text textName;

	protected Text textTel;

	protected Text textMobilePhoneNumber;

	protected Text textEMail;

	protected Text textUsername;
	
	protected Text textDescription;
	
	protected CheckboxTableViewer cTableViewer; // 分配的角色表

	protected Button buttonClearRole;
	
	protected Button personCheckButton,lookCheckButton;

	protected ContainerCheckedTreeViewer cTreeViewer;

	protected Button buttonClearResource;

	protected Button buttonChooseResource;

	/**
	 * Defaults to NEW and must be set through setFlag_dialog before open, because configureShell
	 * and createDialogArea read it while the dialog is built.
	 */
	private int flag_dialog = 0; // 对话框属性标志

	/**
	 * Mode values compared with flag_dialog. ATTRIBUTE gets a title, but setEnabled leaves its
	 * fields as they were created.
	 */
	public static int NEW = 0; // 新建用户

	public static int MODIFY = 1; // 编辑用户

	public static int ATTRIBUTE = 2; // 打开用户属性

	protected BaseUserInfo userInfo = null;

	private User user = null;

	private List<Role> roles = null; // 分配的角色

	private TableViewer tv; // 父对话框里的用户表,用于检查用户名是否重复

	private static UserManager userManager = (UserManager)ObjectFactory.getObject("userManagerQe");    // 业务对象
	
	public EditUserDialog(Shell parentShell) {
		super(parentShell);
		this.setStyle(1);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if (flag_dialog == NEW) {
			newShell.setText("新建用户");
		} else if (flag_dialog == MODIFY) {
			newShell.setText("编辑用户");			
		} else if (flag_dialog == ATTRIBUTE) {			
			newShell.setText("用户属性");
		}
	}

	protected Control createDialogArea(Composite parent) {

		Composite c = (Composite) super.createDialogArea(parent);
		// 创建UI
		createUI(c);

		// Only NEW skips filling the fields; MODIFY and ATTRIBUTE both load user and userInfo into
		// the texts.
		if (flag_dialog == NEW) {
			giveInitInput();
		} else {
			giveModifyInitInput();
		}
			
		// 文字框，按钮状态的控制
		setEnabled();
		changeButtons();

		return c;
	}

	protected void setEnabled() {
		if (flag_dialog == NEW) {
			setAddUserTextState();
		} else if (flag_dialog == MODIFY) {
			// In MODIFY, an enabled user of the temp kind can edit the personal details, while
			// other enabled users cannot. A disabled user gets every text read-only. For enabled
			// users, username and description stay as they were created.
			if (user.getIsEnable() == 1) {
				if (user !=null && user.getKind() != null && user.getKind().equals(User.KIND_TEMP)) {
					setUserInfoTextsEnabled(true);
				} else {
					setUserInfoTextsEnabled(false);
				}	
			} else {
				setAllTextsEnabled(false);
			}
		}
	}

	// 按下”确定“时必须输入姓名
	protected void okPressed() {
		// Attribute mode closes with OK without validating or copying any input.
		if (flag_dialog == ATTRIBUTE) {
			setReturnCode(OK);
			close();
		} else {
			if (validInput()) {
				saveObjects();
				setReturnCode(OK);
				close();
			}
		}
	}
	
	public boolean close() {
		// Clears the ActionGroupUserRole instance before the dialog closes, whether close is
		// called from okPressed or elsewhere.
		ActionGroupUserRole.removeInstance();
		return super.close();
	}

	private void saveObjects() {
		if (flag_dialog != ATTRIBUTE) {			
			saveUser();
		} 
	}

	private void saveUser() {
		// A new User starts enabled, with zero permission level, a zero QS-manager flag and a
		// fixed initial password.
		if (user == null) {
			user = new User();
			user.setIsEnable(1);
			user.setPermissionLevel(0);
			user.setIsQsManager(0);
			user.setPassword("1");
		}
		
		// Without user info, a fresh UserInfo is created and the user becomes the temp kind. With
		// existing info, the user keeps its kind, or is set to normal if it has none.
		if(userInfo == null) {
			userInfo = new UserInfo();
			user.setKind(User.KIND_TEMP);
		} else {
			if(user.getKind() == null) {
				user.setKind(User.KIND_NORMAL);
			}
		}
		
		// Name, phone, mobile and email are copied back only for temp-kind users; for other users
		// those texts are ignored.
		if(user.getKind() != null && user.getKind().equals(User.KIND_TEMP)) {
			userInfo.setName(textName.getText());
			userInfo.setHomeTel(textTel.getText());
			userInfo.setMobileNumber(textMobilePhoneNumber.getText());
			userInfo.setEmail(textEMail.getText());
		}	
		
		// The username is taken from the name field, not from textUsername, which is read-only in
		// NEW mode.
		user.setUsername(textName.getText());
		user.setDescription(textDescription.getText());
		user.setUserInfo(userInfo);
		// Links both directions so that either object reaches the other.
		userInfo.setUser(user);
	}

	private void saveRoleResources() {
		
	}

	private boolean validInput() {
		// 用户信息是公共的，为必须填
		boolean isValid = true;
		// A name of only spaces also fails, because of trim.
		if (textName.getText() == null || textName.getText().trim().equals("")) {
			MessageDialog.openInformation(getShell(), "提示信息",
					"姓名不能为空，请输入。");
			return false;
		}
		return isValid;
	}

	protected void setAllTextsEnabled(boolean editable) {
		textName.setEditable(editable);
		textTel.setEditable(editable);
		textMobilePhoneNumber.setEditable(editable);
		textEMail.setEditable(editable);
		textUsername.setEditable(editable);	
		textDescription.setEditable(editable);
	}

	protected void setUserInfoTextsEnabled(boolean editable) {
		textName.setEditable(editable);
		textTel.setEditable(editable);
		textMobilePhoneNumber.setEditable(editable);
		textEMail.setEditable(editable);
	}

	/**
	 * In NEW mode the personal details are editable and the username is read-only; the description
	 * is not touched here.
	 */
	protected void setAddUserTextState() {
		setUserInfoTextsEnabled(true);
		textUsername.setEditable(false);
	}

	protected void changeButtons() {
		Text[] texts = { textName, textTel, textMobilePhoneNumber, textEMail, textUsername, textDescription };
		Button[] buttons = {buttonClearRole, buttonClearResource, buttonChooseResource };
		changButtons(texts, null, buttons);
	}

	private void createUI(Composite composite) {
		EditUserUI ui = createEditUserUI(composite);
		textDescription = ui.textDescription;
		textEMail = ui.textEMail;
		textMobilePhoneNumber = ui.textMobilePhoneNumber;
		textName = ui.textName;
		textTel = ui.textTel;		
		textUsername = ui.textUsername;
		
		cTableViewer = ui.cTableViewer;
		
		cTableViewer = ui.cTableViewer;
		cTreeViewer = ui.cTreeViewer;		
		buttonChooseResource = ui.buttonChooseResource;		
		buttonClearResource = ui.buttonClearResource;
		buttonClearRole = ui.buttonClearRole;
		
		personCheckButton = ui.personCheckButton;
		lookCheckButton = ui.lookCheckButton;
	}
	  
	/**
	 * Overridable hook for the UI object whose widgets createUI copies into this dialog's fields.
	 */
	protected EditUserUI createEditUserUI(Composite composite) {
		return EditUserUI.getInstance(composite);
	}

	private void giveInitInput() {

	}

	private void giveModifyInitInput() {
		// Each part is filled only when the caller set it; a null user or info leaves those texts
		// as created.
		if (user != null) {
			giveUserInput();
		}
		if (userInfo != null) {
			giveUserInfoInput();
		}
	}

	private void giveUserInput() {		
		if (user.getUsername() != null) {
			textUsername.setText(user.getUsername());
		}	
		
		if (user.getDescription() != null) {
			textDescription.setText(user.getDescription());
		}		
	}

	private void giveUserInfoInput() {
		if (userInfo.getName() != null) {
			textName.setText(userInfo.getName());
		}

		if (userInfo.getHomeTel() != null) {
			textTel.setText(userInfo.getHomeTel());
		}

		if (userInfo.getMobileNumber() != null) {
			textMobilePhoneNumber.setText(userInfo.getMobileNumber());
		}

		// Employees show their company email instead of the general email field, and only when it
		// is non-null.
		if (userInfo instanceof Employee) {
			Employee employee = (Employee) userInfo;

			if (employee.getEmailByCompany() != null) {
				textEMail.setText(employee.getEmailByCompany());
			}
		} else {
			if (userInfo.getEmail() != null) {
				textEMail.setText(userInfo.getEmail());
			}
		}
	}

	protected void addAllListener() {
	}

	public BaseUserInfo getUserInfo() {
		return userInfo;
	}

	// 将我们选中的用户信息赋值到这里.
	public void setUserInfo(BaseUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public User getUser() {
		return user;
	}

	// 将我们选中的用户赋值到这里.
	public void setUser(User user) {
		this.user = user;
	}

	public void setFlag_dialog(int flag_dialog) {
		this.flag_dialog = flag_dialog;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public TableViewer getTv() {
		return tv;
	}

	public void setTv(TableViewer tv) {
		this.tv = tv;
	}

	/**
	 * 判断用户是否存在 先到数据服务器中查找，若不存在则在本地表格中查找
	 */
	private boolean checkUserIsExist() {
		// The server check runs first. Only if it finds no match is tv's input scanned, comparing
		// the trimmed text case-insensitively, so tv must be set and its input must be a list of
		// User.
		if (userManager.isUserExist(textUsername.getText().trim())) {
			MessageDialog.openInformation(getShell(), "提示信息",
					"用户名已经存在,请重新输入。");
			return false;
		} else {
			List users = (List) tv.getInput();
			for (int i = 0; i < users.size(); i++) {
				User existingUser = (User) users.get(i);
				if (existingUser.getUsername().equalsIgnoreCase(
						textUsername.getText().trim())) {
					MessageDialog.openInformation(getShell(), "提示信息",
							"用户名已经存在,请重新输入。");
					return false;
				}
			}
		}
		return true;
	}
	private Set<Integer> getChanceRights(){
		// The normal right is always in the set, and the two checkboxes add the manager and
		// listener rights. If reading a checkbox throws, the exception is printed and the rights
		// gathered so far are returned.
		Set<Integer> rightSet = new HashSet<Integer>();
		try{
			rightSet.add(LoginManager.USER_RIGHTS_NORMAL);
			if(personCheckButton.getSelection()){
				//人员管理员
				rightSet.add(LoginManager.USER_RIGHTS_MANAGER);
			}
			if(lookCheckButton.getSelection()){
				//权限查看员
				rightSet.add(LoginManager.USER_RIGHTS_LISTENER);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return rightSet;

	}
}
