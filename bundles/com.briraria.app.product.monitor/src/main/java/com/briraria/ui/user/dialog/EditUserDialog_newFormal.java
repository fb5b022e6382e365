/*
 * Variant of the user edit dialog whose contact details are picked from a list instead of typed.
 * The user-info texts are disabled, and a choose button opens UserInfosDialog over the list given
 * by setUserInfos. On OK, the chosen entry becomes the inherited userInfo, and its name, phone,
 * mobile number and email fill the texts. setUserInfos must be called before the button is
 * pressed, or the chooser receives null.
 */
package com.briraria.ui.user.dialog;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.ui.user.dialog.ui.EditUserUI;
import com.briraria.ui.user.dialog.ui.EditUserUI_newFormal;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class EditUserDialog_newFormal extends EditUserDialog{

	private List<UserInfo> userInfos;

	public EditUserDialog_newFormal(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected EditUserUI createEditUserUI(Composite composite) {
		EditUserUI_newFormal ui = (EditUserUI_newFormal)EditUserUI_newFormal.getInstance(composite);
		// The listener is attached while the UI is built, once getInstance has created the button.
		addListenerToButton(ui.buttonChooseUser);
		return ui;
		
	}
	private void addListenerToButton(Button buttonChooseUser) {
		buttonChooseUser.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				UserInfosDialog dialog = new UserInfosDialog(getShell());
				dialog.setUserInfos(userInfos);
				if(dialog.open() == IDialogConstants.OK_ID){
					userInfo = dialog.getUserInfo();
					giveTextsInput(userInfo);
				}
			}
			// A null choice changes nothing, and each null field is shown empty.
			private void giveTextsInput(BaseUserInfo userInfo) {
				if(userInfo != null){
					textName.setText(userInfo.getName() != null ? userInfo.getName() : "");
					textTel.setText(userInfo.getPhone() != null ? userInfo.getPhone() : "");
					textMobilePhoneNumber.setText(userInfo.getMobileNumber() != null ? userInfo.getMobileNumber() : "");
					textEMail.setText(userInfo.getEmail() != null ? userInfo.getEmail() : "");
				}
			}
		});
	}
	@Override
	protected void setEnabled() {
		setUserInfoTextsEnabled(false);
	}

	public void setUserInfos(List<UserInfo> userInfos) {
		this.userInfos = userInfos;
	}
	
}
