/*
 * Dialog for creating, editing or viewing a user account, with its mode chosen by flag_dialog
 * (NEW, MODIFY or ATTRIBUTE). Before opening, callers must set the mode, the User and its
 * BaseUserInfo, and the TableViewer of listed users, because configureShell, createDialogArea and
 * validInput read them. Opening builds the widgets, fills them from the user in any mode but NEW,
 * and sets which texts are editable. On OK the input is validated and copied into the User and
 * UserInfo objects, which the caller then reads through getUser.
 */
package com.briraria.ui.user.dialog;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.ui.user.dialog.actions.ActionGroupUserRole;
import com.briraria.ui.user.dialog.ui.EditUserUI;
import com.briraria.ui.user.object.Role;

import java.util.List;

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
    
	/* 用户 */
	protected Text textName;
    
	protected Text textTel;
    
	protected Text textMobilePhoneNumber;
    
	protected Text textEMail;
    
	/* 系统信息 */
	protected Text textUsername;
    
	protected Text textPassword;
    
	protected Text textPasswordValidate;
    
	protected Text textDescription;
    
	/* 角色 */
	protected CheckboxTableViewer cTableViewer;
    
	protected Button buttonClearRole;
    
	/* 资源 */
	protected ContainerCheckedTreeViewer cTreeViewer;
    
	protected Button buttonClearResource;
    
	protected Button buttonChooseResource;
    
	/**
	 * Dialog mode, one of NEW, MODIFY or ATTRIBUTE, defaulting to NEW; any other value leaves the
	 * shell without a title.
	 */
	private int flag_dialog=0;
    
    public static int NEW=0;
    
    public static int MODIFY=1;
    
    public static int ATTRIBUTE=2;
    
    protected BaseUserInfo userInfo = null;
    
    private User user=null;
    
    private List<Role> roles=null;
    
    private TableViewer tv;
    
    
    
    private static UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQb");
    
    
    
    
	public EditUserDialog(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}
    
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
        if (flag_dialog == NEW){
            newShell.setText("新建用户");
        }else if (flag_dialog == MODIFY){
            newShell.setText("编辑用户");
        }else if (flag_dialog == ATTRIBUTE){
            newShell.setText("用户属性");
        }
	}
    
	@Override
	protected Control createDialogArea(Composite parent) {
	
		Composite c = (Composite) super.createDialogArea(parent);
        
		// The widgets must exist before the fill and enable steps below, since those write to the
		// fields createUI assigns.
		createUI(c);
		if (flag_dialog == NEW){
            giveInitInput();
        } else {
            // MODIFY and ATTRIBUTE both load the existing values.
            giveModifyInitInput();
        }
        
		addAllListener();
		setEnabled();
        
		changeButtons();
        
		return c;
	
	}

	/**
	 * In NEW all personal fields are editable. In MODIFY an enabled user (isEnable 1) may edit
	 * personal fields only when of KIND_TEMP, while a disabled user gets every text read-only.
	 * ATTRIBUTE changes nothing here. MODIFY needs a non-null user, since getIsEnable is called
	 * before the null check.
	 */
	protected void setEnabled() {
		if (flag_dialog == NEW){
			setUserInfoTextsEnabled(true);
		} else if (flag_dialog == MODIFY){
			if (user.getIsEnable()==1){
				if (user != null && user.getKind() != null && user.getKind().equals(User.KIND_TEMP)){
					setUserInfoTextsEnabled(true);
				} else {
					setUserInfoTextsEnabled(false);
				}
			} else {
				setAllTextsEnabled(false);
			}
		}
	}

	protected void okPressed() {
		// View-only mode closes with OK and skips both validation and saving.
		if (flag_dialog == ATTRIBUTE){
			setReturnCode(OK);
			close();
		} else if (validInput() == true) {
			saveObjects();
			setReturnCode(OK);
			close();
		}
	}
    
	@Override
	public boolean close() {
		// Drops the shared role action group every time the dialog closes, on OK or on cancel.
		ActionGroupUserRole.removeInstance();
		return super.close();
	}
    
	private void saveObjects() {
		if (flag_dialog != ATTRIBUTE){
			saveUser();
		}
	}
    
	private void saveUser(){
        // A brand-new user starts enabled, with permission level 0 and QS manager flag 0.
        if (user == null){//以下针对点击新建的
            user = new User();
            user.setIsEnable(1);
            user.setPermissionLevel(0);
            user.setIsQsManager(0);
        }
        // Without existing info, the user is marked KIND_TEMP and gets a fresh UserInfo.
        if (userInfo == null){
			userInfo = new UserInfo();
			user.setKind(User.KIND_TEMP);
		} else { 
            if (user == null){
                user.setKind(User.KIND_NORMAL);
            }
		}
		// Personal fields are copied from the form only for KIND_TEMP users, so an existing normal
		// user's info is kept even if the texts differ.
		if(user.getKind() != null){//点击新建的
			if(user.getKind().equals(User.KIND_TEMP)){
				userInfo.setName(textName.getText());
				userInfo.setPhone(textTel.getText());
				userInfo.setMobileNumber(textMobilePhoneNumber.getText());
				userInfo.setEmail(textEMail.getText());
			}
		} 
		// Account fields are copied as typed, without the trimming used in validInput, and the
		// user and info are then linked in both directions.
		user.setUsername(textUsername.getText());
		user.setPassword(textPassword.getText());
		user.setDescription(textDescription.getText());
        user.setUserInfo(userInfo);
		userInfo.setUser(user);
	}
    
	private void saveRoleResources() {
		
	}
	/**
	 * Checks run in the order name, username, username uniqueness, password, confirmation; the
	 * first failure shows a message and returns false.
	 */
	private boolean validInput() {
		if (textName.getText() == null || textName.getText().trim().equals("")) {
			MessageDialog.openInformation(getShell(), "提示信息", "姓名不能为空，请输入。");
			return false;
		}
		if (textUsername.getText() == null || textUsername.getText().trim().equals("")) {
			MessageDialog.openInformation(getShell(), "提示信息", "用户名不能为空，请输入。");
			return false;
		}
        // For an existing user, uniqueness is checked only when the username changes, ignoring
        // case, so renaming Admin to admin skips it. A changed name must be unknown to userManager
        // and must not match, ignoring case, any user in tv's input, which must be a List of User.
        if (user != null){
            if (!user.getUsername().equalsIgnoreCase(textUsername.getText().trim())){
                if (userManager.isUserExist(textUsername.getText().trim())) {
                    MessageDialog.openInformation(getShell(), "提示信息", "用户名已经存在,请重新输入。");
                    return false;
                }
                List l = (List)tv.getInput();
                for(int i = 0;i<l.size();i++){
                    User u = (User)l.get(i);
                    if(u.getUsername().equalsIgnoreCase(textUsername.getText().trim())){
                        MessageDialog.openInformation(getShell(), "提示信息", "用户名已经存在，请重新输入。");
                        return false;
                    }
                }
            }
        }
        // A new user is always checked against both userManager and the listed users.
        if (user == null){
            if (userManager.isUserExist(textUsername.getText().trim())){
                MessageDialog.openInformation(getShell(), "提示信息", "用户名已经存在，请重新输入。");
                return false;
            }
            List l = (List)tv.getInput();
            for(int i = 0;i<l.size();i++){
                User u = (User)l.get(i);
                if(u.getUsername().equalsIgnoreCase(textUsername.getText().trim())){
                    MessageDialog.openInformation(getShell(), "提示信息", "用户名已经存在，请重新输入。");
                    return false;
                }
            }
        }
        
		// A password of only spaces is refused, but the confirmation must match the raw text
		// exactly, spaces included.
		if (textPassword.getText() == null || textPassword.getText().trim().equals("")) {
			MessageDialog.openInformation(getShell(), "提示信息", "密码不能为空，请输入。");
			return false;
		}
		if (textPasswordValidate.getText() == null || textPasswordValidate.getText().equals(textPassword.getText()) == false) {
			MessageDialog.openInformation(getShell(), "提示信息", "确认密码和密码不一致，请重新输入。");
			return false;
		}
		return true;
	}

	protected void setUserInfoTextsEnabled(boolean editable) {
		textName.setEditable(editable);
		textTel.setEditable(editable);
		textMobilePhoneNumber.setEditable(editable);
		textEMail.setEditable(editable);
	}

	protected void setAllTextsEnabled(boolean editable) {
		textName.setEditable(editable);
		textTel.setEditable(editable);
		textMobilePhoneNumber.setEditable(editable);
		textEMail.setEditable(editable);
		textUsername.setEditable(editable);
		textPassword.setEditable(editable);
		textPasswordValidate.setEditable(editable);
		textDescription.setEditable(editable);
	}

	/**
	 * Hands every text and the three role and resource buttons to the inherited changButtons.
	 */
	protected void changeButtons() {
		Text[] texts = new Text[]{textName, textTel, textMobilePhoneNumber, textEMail, textUsername, textPassword, textPasswordValidate, textDescription};
		Button[] buttons = new Button[] {buttonClearRole, buttonClearResource, buttonChooseResource};
		changButtons(texts,null,buttons);
	}
    
	private void createUI(Composite composite) {
		EditUserUI ui = createEditUserUI(composite);
		textDescription = ui.textDescription;
		textEMail = ui.textEMail;
		textMobilePhoneNumber = ui.textMobilePhoneNumber;
		textName = ui.textName;
		textPassword = ui.textPassword;
		textPasswordValidate = ui.textPasswordValidate;
		textTel = ui.textTel;
		textUsername = ui.textUsername;
		cTableViewer = ui.cTableViewer;
		cTableViewer = ui.cTableViewer;
		cTreeViewer = ui.cTreeViewer;
		buttonChooseResource = ui.buttonChooseResource;
		buttonClearResource = ui.buttonClearResource;
		buttonClearRole = ui.buttonClearRole;
	}

	/**
	 * Protected so a subclass can supply its own EditUserUI built on the same composite.
	 */
	protected EditUserUI createEditUserUI(Composite composite) {
		return EditUserUI.getInstance(composite);
	}

	private void giveInitInput() {
	}
	
	private void giveModifyInitInput() {
		if (user != null){
			giveUserInput();
		}
        
		if (userInfo != null){
			giveUserInfoInput();
		}
	}
    
	/**
	 * The stored password fills both password fields, so an unchanged password passes the
	 * confirmation check.
	 */
	private void giveUserInput() {
        if (user.getUsername()!=null){
            textUsername.setText(user.getUsername());
        }
        if (user.getPassword()!=null){
            textPassword.setText(user.getPassword());
        }
        if (user.getDescription()!=null){
            textDescription.setText(user.getDescription());
        }
        if (user.getPassword()!=null){
            textPasswordValidate.setText(user.getPassword());
        }
	}

	private void giveUserInfoInput() {
        if (userInfo.getName()!=null){
            textName.setText(userInfo.getName());
        }
        if (userInfo.getPhone()!=null){
            textTel.setText(userInfo.getPhone());
        }
        if (userInfo.getMobileNumber()!=null){
            textMobilePhoneNumber.setText(userInfo.getMobileNumber());
        }
        if (userInfo.getEmail()!=null){
            textEMail.setText(userInfo.getEmail());
        }
	}

	protected void addAllListener() {
		
	}
 
	
	
	public BaseUserInfo getUserInfo() {
		return userInfo;
	}
    
	public void setUserInfo(BaseUserInfo userInfo) {
		this.userInfo = userInfo;
	}
    
	public User getUser() {
		return user;
	}
    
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
}
