/*
 * Builds and runs a dialog for creating, editing or viewing a user, with personal fields, login
 * fields, a checkable role table and a checkable resource tree. Callers pick the mode with
 * setFlag_dialog and preload user, userInfo, roles and resources through the setters before
 * opening, because configureShell and createDialogArea read them while the window is built.
 * createDialogArea gets the widgets from the overridable createEditUserUI hook, fills them, then
 * attaches listeners and sets editability. Outside ATTRIBUTE mode, OK validates the texts and
 * writes them into User and UserInfo, then saves the checked roles and resources. Callers read the
 * results back through the getters.
 */
package com.briraria.app.qms.admin.ui.user.dialog;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.qms.admin.ui.user.dialog.listeners.HandlerListeners;
import com.briraria.app.qms.admin.ui.user.dialog.listeners.ResourceTableListener;
import com.briraria.app.qms.admin.ui.user.dialog.listeners.ResourceTreeCheckStateListener;
import com.briraria.app.qms.admin.ui.user.dialog.listeners.ResourceTreeListener;
import com.briraria.app.qms.admin.ui.user.dialog.ui.EditUserUI;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerInputs;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerSaveObject;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTableViewer;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTreeViewer;
import com.briraria.app.qms.admin.ui.user.object.Role;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.ui.user.dialog.actions.ActionGroupUserRole;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckboxTableViewer;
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
	protected Text textPassword;
	protected Text textPasswordValidate;
	protected Text textDescription;

	protected CheckboxTableViewer cTableViewer;
	protected Button buttonClearRole;

	protected ContainerCheckedTreeViewer cTreeViewer;
	protected Button buttonClearResource;
	protected Button buttonChooseResource;


	/**
	 * Mode flag compared against NEW, MODIFY and ATTRIBUTE; it starts at 0, which equals NEW. Any
	 * other value gets no title, keeps the default editability and takes the modify path in
	 * createDialogArea.
	 */
	private int flag_dialog=0;

	/**
	 * Mode values to pass to setFlag_dialog.
	 */
	public static int NEW = 0;

	public static int MODIFY = 1;

	public static int ATTRIBUTE = 2;

	/**
	 * Personal record being edited; protected so subclasses can replace it after a pick. If it is
	 * still null when saving, saveUser creates a fresh UserInfo and marks the user TEMP.
	 */
	protected BaseUserInfo userInfo = null;


	/**
	 * Stays null until setUser is called or saveUser creates a new User.
	 */
	private User user = null;

	/**
	 * Input for the resource tree before opening; after OK on a non-admin user it holds the list
	 * returned by HandlerSaveObject.
	 */
	private List<Resource> resources =null;
	
	/**
	 * Input for the role table before opening; every save replaces it with the saved role list.
	 */
	private List<Role> roles = null;
	
	public EditUserDialog(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}



	/**
	 * Runs when the shell is created, before createDialogArea, so the flag must already be set for
	 * the matching title to appear.
	 */
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		if(flag_dialog==NEW)
		{
			newShell.setText("新建用户");
		}else if(flag_dialog==MODIFY)
		{
			newShell.setText("编辑用户");
		}else if(flag_dialog==ATTRIBUTE)
		{
			newShell.setText("用户属性");
		}
	}

	/**
	 * createUI must run first, because every later step works through the widget fields it
	 * assigns. Every mode except NEW, including ATTRIBUTE, takes the modify path, which reads
	 * user.getPermissionLevel(), so those modes need a user set.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite) super.createDialogArea(parent);
		createUI(c);
		if(flag_dialog==NEW)
		{
			giveInitInput();
		}else
		{
			giveModifyInitInput();
		}
		addAllListener();
		setEnabled();
		changeButtons();
		return c;
	}

	/**
	 * In MODIFY mode only a TEMP user gets editable personal fields, which matches saveUser
	 * copying those fields back only for TEMP users. ATTRIBUTE is not handled here and leaves
	 * editability as created.
	 */
	protected void setEnabled()
	{
		if(flag_dialog==NEW)
		{
			setSailorTextsEnabled(true);
		}else if(flag_dialog==MODIFY){

			// The null checks run left to right, so getKind() is only called on an existing
			// userInfo and equals only on a non-null kind.
			if(userInfo!=null&&userInfo.getUser().getKind()!=null&&userInfo.getUser().getKind().equals(User.KIND_TEMP))
			{
				setSailorTextsEnabled(true);
			}else
			{
				setSailorTextsEnabled(false);
			}
		}
	}

	/**
	 * ATTRIBUTE closes with OK without validating or saving. In the other modes, a failed
	 * validInput returns early and keeps the dialog open with its message shown.
	 */
	protected void okPressed()
	{
		if(flag_dialog==ATTRIBUTE){

			this.setReturnCode(CommDialog.OK);
			this.close();
		}else
		{
			if(!validInput()) return;

			saveObjects();

			this.setReturnCode(CommDialog.OK);
			this.close();
		}
	}

	/**
	 * Clears the ActionGroupUserRole instance on every way of closing, including cancel, before
	 * the base close runs.
	 */
	public boolean close() {
		ActionGroupUserRole.removeInstance();
		return super.close();
	}

	/**
	 * saveUser runs first because saveRoleResources attaches roles and resources to the user that
	 * saveUser may have just created.
	 */
	private void saveObjects() {
		if(flag_dialog!=ATTRIBUTE)
		{
			saveUser();
			saveRoleResources();
		}
	}

	/**
	 * The kind depends on whether userInfo existed. With no userInfo, a new one is made and
	 * the user is TEMP. Otherwise a TEMP user stays TEMP and any other user becomes NORMAL.
	 */
	private void saveUser() {

		if(user==null){
			user = new User();
		}
		if(userInfo==null)
		{
			userInfo = new UserInfo();
			user.setKind(User.KIND_TEMP);
		}
		else if(user.getKind()==null || !user.getKind().equals(User.KIND_TEMP))
			user.setKind(User.KIND_NORMAL);
		
		// Personal fields are copied back only for TEMP users. Edits to the userInfo of other
		// users are not written.
		if(user.getKind()!=null && user.getKind().equals(User.KIND_TEMP))
		{
			userInfo.setName(textName.getText());	
			userInfo.setPhone(textTel.getText());
			userInfo.setMobileNumber(textMobilePhoneNumber.getText());
			userInfo.setEmail(textEMail.getText());
		}
		// Login fields are written for every kind of user.
		user.setUsername(textUsername.getText());
		user.setPassword(textPassword.getText());
		user.setDescription(textDescription.getText());
		user.setUserInfo(userInfo);
		userInfo.setUser(user);
		// Each save sets the enabled flag to 1 and resets permission level and manager flag to 0,
		// whatever the loaded user had.
		user.setIsEnable(1);
		user.setPermissionLevel(0);
		user.setIsQsManager(0);

	}
	
	/**
	 * Roles are always saved. Resources are saved only when the table does not mark the user as
	 * admin; otherwise resources keeps the list that was passed in.
	 */
	private void saveRoleResources() {
		roles = HandlerSaveObject.savePermissionToUser(user,cTableViewer);
		if(!HandlerTableViewer.getIsAdmin(cTableViewer))
		{
			resources = HandlerSaveObject.saveResourcesToUser(user,cTreeViewer);
		}
	}

	/**
	 * Checks stop at the first failure and show one message. Name, username and password must be
	 * non-blank after trim. The confirmation is compared untrimmed, so "abc" against "abc " fails.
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
		if (textPassword.getText() == null || textPassword.getText().trim().equals("")) {
			MessageDialog.openInformation(getShell(), "提示信息", "密码不能为空，请输入。");
			return false;
		}
		if (textPasswordValidate.getText() == null || !textPasswordValidate.getText().equals(textPassword.getText())) {
			MessageDialog.openInformation(getShell(), "提示信息", "确认密码和密码不一致，请重新输入。");
			return false;
		}
		return true;
	}

	/**
	 * Affects only the four personal fields and uses setEditable, so the text stays visible and
	 * selectable when locked.
	 */
	protected void setSailorTextsEnabled(boolean editable) {
		textName.setEditable(editable);	
		textTel.setEditable(editable);
		textMobilePhoneNumber.setEditable(editable);
		textEMail.setEditable(editable);
	}


	/**
	 * Subclasses can override this to skip both the base changButtons call and the
	 * HandlerListeners button wiring.
	 */
	protected void changeButtons() {
		Text[] texts = {textName,textTel,textMobilePhoneNumber,textEMail,textUsername,textPassword,textPasswordValidate,textDescription};
		
		Button[] buttons = {buttonClearRole,buttonClearResource,buttonChooseResource};
		
		changButtons(texts, null, buttons);
		HandlerListeners.addListenerForButton(this, cTableViewer, cTreeViewer);
	}
	/**
	 * Copies widget references out of the UI object into this dialog's fields; all other methods
	 * reach the widgets only through those fields.
	 */
	private void createUI(Composite composite) {

		EditUserUI ui = createEditUserUI(composite);
		this.textDescription = ui.textDescription;
		this.textEMail = ui.textEMail;
		this.textMobilePhoneNumber = ui.textMobilePhoneNumber;
		this.textName = ui.textName;
		this.textPassword = ui.textPassword;
		this.textPasswordValidate = ui.textPasswordValidate;
		this.textTel = ui.textTel;
		this.textUsername = ui.textUsername;
		this.cTableViewer = ui.cTableViewer;
		this.cTableViewer = ui.cTableViewer;
		this.cTreeViewer = ui.cTreeViewer;
		this.buttonChooseResource = ui.buttonChooseResource;
		this.buttonClearResource = ui.buttonClearResource;
		this.buttonClearRole = ui.buttonClearRole;
	}
	
	/**
	 * Subclasses override this to supply a different layout. The result must expose every field
	 * that createUI copies.
	 */
	protected EditUserUI createEditUserUI(Composite composite) {
		return EditUserUI.getInstance(composite);
	}

	/**
	 * New-user path: the tree is filled with nothing checked, at the basic permission level.
	 */
	private void giveInitInput() {
		HandlerInputs.changeTableInput(cTableViewer, roles);
		Integer permissionLevel = User.PERMISSION_LEVEL_BASIC;
		HandlerInputs.giveTreeInputWithoutChecked(cTreeViewer,resources,permissionLevel);

		HandlerTreeViewer.setEnabled(cTreeViewer,1,true);
		HandlerTreeViewer.setEnabled(cTreeViewer,2,false);
		HandlerTreeViewer.setEnabled(cTreeViewer,9,false);
		
		// Expanding first lets the viewer create every node so the refresh reaches all of them,
		// and the tree is then shown collapsed.
		cTreeViewer.expandAll();
		cTreeViewer.refresh();
		cTreeViewer.collapseAll();
	}

	/**
	 * The text fills are null-guarded, but the tree input reads the user's permission level, so
	 * user must not be null here.
	 */
	private void giveModifyInitInput() {
		if(user!=null)
		{
			giveUserInput();
		}
		if(userInfo!=null)
		{
			giveSailorInput();
		}
		HandlerInputs.changeTableInput(cTableViewer, roles);
		Integer permissionLevel = user.getPermissionLevel();
		HandlerInputs.changeTreeInput(cTreeViewer,resources,user,permissionLevel);
		cTreeViewer.expandAll();
		cTreeViewer.refresh();
		cTreeViewer.collapseAll();
	}

	/**
	 * The stored password goes into both password fields, so an unchanged password passes the
	 * match check in validInput.
	 */
	private void giveUserInput() {
		if(user.getUsername()!=null)
		{
			textUsername.setText(user.getUsername());
		}
		if(user.getPassword()!=null)
		{
			textPassword.setText(user.getPassword());
			textPasswordValidate.setText(user.getPassword());
		}
		if(user.getDescription()!=null)
		{
			textDescription.setText(user.getDescription());
		}
	}
	/**
	 * A null field leaves its text box as created.
	 */
	private void giveSailorInput() {
		if(userInfo.getName()!=null)
		{
			textName.setText(userInfo.getName());
		}
		if(userInfo.getPhone()!=null)
		{
			textTel.setText(userInfo.getPhone());
		}
		if(userInfo.getMobileNumber()!=null)
		{
			textMobilePhoneNumber.setText(userInfo.getMobileNumber());
		}
		if(userInfo.getEmail()!=null)
		{
			textEMail.setText(userInfo.getEmail());
		}
	}
	/**
	 * Each check-state or tree listener receives the other viewer, and each button handler
	 * receives both viewers.
	 */
	protected void addAllListener()
	{
		cTableViewer.addCheckStateListener(new ResourceTableListener(cTreeViewer));
		cTreeViewer.addCheckStateListener(new ResourceTreeCheckStateListener(cTableViewer));
		cTreeViewer.addTreeListener(new ResourceTreeListener(cTableViewer));
		
		HandlerListeners.addSelectionListener(buttonClearRole,cTableViewer,cTreeViewer);
		HandlerListeners.addSelectionListenerToButtonClearResource(buttonClearResource,cTreeViewer,cTableViewer);
		HandlerListeners.addSelectionListenerToButtonChooseResource(buttonChooseResource,cTreeViewer,cTableViewer);
	}



	public List<Resource> getResources() {
		return resources;
	}



	public void setResources(List<Resource> resources) {
		this.resources = resources;
	}



	/**
	 * Reads and writes the userInfo field.
	 */
	public BaseUserInfo getSailor() {
		return userInfo;
	}



	public void setSailor(BaseUserInfo sailor) {
		this.userInfo = sailor;
	}



	public User getUser() {
		return user;
	}



	public void setUser(User user) {
		this.user = user;
	}



	/**
	 * Must be called before open, since both configureShell and createDialogArea branch on it.
	 */
	public void setFlag_dialog(int flag_dialog) {
		this.flag_dialog = flag_dialog;
	}



	public List<Role> getRoles() {
		return roles;
	}



	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

}
