/*
 * Modal dialog that asks for the USB key PIN for a user name set beforehand, and checks that PIN
 * against the key. The caller must call setUserName and setUsbKey before open: createDialogArea
 * shows the name in a read-only field, and validate passes the trimmed password to usbKey.login
 * while a busy cursor is shown. okPressed closes the dialog only when validation succeeds, and the
 * entered password stays readable through getPassWord.
 */
package com.briraria.app.system.ui.dialog;

import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.security.usbkey.USBKey;
import com.briraria.security.util.TokenNotFoundException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LoginWithUSBKeyDialog extends CommDialog {

	private String userName;

	private String passWord;

	/**
	 * Result of the last key login, written from inside the BusyIndicator runnable and returned by
	 * validate.
	 */
	private boolean isVaild;

	private USBKey usbKey;

	private Text userText;

	private Text passwordText;

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return this.passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setVaild(boolean isVaild) {
		this.isVaild = isVaild;
	}

	public void setUsbKey(USBKey usbKey) {
		this.usbKey = usbKey;
	}

	public LoginWithUSBKeyDialog(Shell parentShell) {
		super(parentShell);
	}

	private boolean canStartJob = false;

	public boolean isCanStartJob() {
		return canStartJob;
	}

	public void setCanStartJob(boolean canStartJob) {
		this.canStartJob = canStartJob;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("登录");
	}

	protected void createButtonsForButtonBar(Composite parent) {
		this.createButton(parent, IDialogConstants.OK_ID, "登录", true);
		this.createButton(parent, IDialogConstants.CANCEL_ID, "退出", false);
	}

	protected void okPressed() {
		// The trimmed password is stored before validation, so getPassWord returns it even when
		// validation fails.
		passWord = passwordText.getText().trim();
		if (validate()) {
			super.okPressed();
		} else {
			// validate makes the field read-only before contacting the key, so it is made editable
			// again here to let the user retry.
			passwordText.setEditable(true);
			passwordText.setText("");
			passwordText.forceFocus();
		}
	}

	private boolean validate() {
		if (userText.getText().trim().equals("")) {
			MessageDialog.openInformation(Display.getCurrent()
					.getActiveShell(), "提示信息", "用户名不能为空，请输入！");
			return false;
		}
		if(passwordText.getText().trim().equals("")) {
			MessageDialog.openInformation(Display.getCurrent()
					.getActiveShell(), "提示信息", "密码不能为空，请输入！");
			return false;
		}
		// PINs shorter than four characters are rejected locally with the wrong-password message,
		// without calling the key.
		if((passwordText.getText().trim().length()<4))
		{ 
			showERRPassWordDialog();
			return false;
		}
		passwordText.setEditable(false);
		// BusyIndicator.showWhile runs the runnable synchronously on the UI thread, so isVaild is
		// already set when it is returned below.
		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
			public void run() {
				boolean isRight = loginUsbkey(passwordText.getText().trim());
				setVaild(isRight);
			}
		});

		return isVaild;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginTop = 20;
		layout.marginWidth = 20;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		NewWidgets.createLabel(composite, 1, "用户名:");
		userText = NewWidgets.createText(1, 250, composite);
		// The name comes from the caller and cannot be edited; SWT's setText rejects null, so
		// setUserName must be called before the dialog opens.
		userText.setEditable(false);
		userText.setText(userName);
		NewWidgets.createLabel(composite, 1, "密  码:");
		passwordText = new Text(composite, SWT.PASSWORD | SWT.BORDER);
		passwordText.forceFocus();
		passwordText.setLayoutData(NewWidgets.layoutData(1, GridData.FILL_HORIZONTAL));
		return composite;
	}

	private boolean loginUsbkey(String passWord) {
		try {
			// Only a non-empty or null password reaches usbKey.login; an empty one falls through
			// to return false with no message.
			if (passWord == null || !passWord.equals("")) {
				try {
					boolean isVaild = usbKey.login(passWord);
					if (!isVaild) {
						showERRPassWordDialog();
						return false;
					}else {
                       return true;
					}
				
				} catch (TokenNotFoundException e) {
					MessageDialog.openInformation(Display.getCurrent()
							.getActiveShell(), "提示信息", "您尚未插入用户USBKey，无法登录软件！请插入保存数字证书的用户USBKey。");
					return false;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openInformation(Display.getCurrent()
					.getActiveShell(), "提示信息", "USBKey登录失败，请检查USBKey设备后重试！");
			return false;
		}
	}

	private void showERRPassWordDialog() {
		String message = "密码不正确，请重新输入！";
		MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
				"提示信息", message);
	}

}
