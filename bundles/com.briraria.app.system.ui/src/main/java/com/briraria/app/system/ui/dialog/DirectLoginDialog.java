/*
 * Modal login dialog with a single user-name field and no password. createDialogArea builds the
 * field. okPressed accepts only a non-blank name and copies the text into userName, which callers
 * read through getUserName after open returns OK.
 */
package com.briraria.app.system.ui.dialog;

import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DirectLoginDialog extends CommDialog {
	private Text userText;

	private String userName;

	public DirectLoginDialog(Shell parentShell) {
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
		if (validate()) {
			// The untrimmed text is stored, so a name with surrounding spaces passes validation
			// and is returned with those spaces.
			userName = userText.getText();
			super.okPressed();
		} else {
			// On a blank name the field is cleared and focused, and the dialog stays open because
			// super.okPressed is not called.
			userText.setText("");
			userText.forceFocus();
		}
	}

	private boolean validate() {
		// Trimming makes a name of only spaces count as empty.
		String username = userText.getText().trim();
		if (username.equals("")) {
			MessageDialog.openInformation(Display.getCurrent()
					.getActiveShell(), "提示信息", "用户名不能为空，请输入！");
			return false;
		}
		return true;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginTop = 20;
		layout.marginWidth = 20;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		NewWidgets.createLabel(composite, 1, "用户名:");
		// userText is assigned here, so okPressed and validate depend on the dialog area having
		// been created first.
		userText = NewWidgets.createText(1, 250, composite);
		return composite;
	}

	public String getUserName() {
		return userName;
	}

}
