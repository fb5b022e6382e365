/*
 * Shows the inherited user edit dialog in view-only form: the form comes from the attribute UI,
 * the user-info texts are disabled, the username, both password texts and the description become
 * non-editable, no listeners are added, and the buttons are changed by passing SWT.NONE to
 * setStyle.
 */
package com.briraria.ui.user.dialog;

import com.briraria.ui.user.dialog.ui.EditUserUI;
import com.briraria.ui.user.dialog.ui.EditUserUI_attribute;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class EditUserDialog_attribute extends EditUserDialog{

	private EditUserUI_attribute ui;
	
	public EditUserDialog_attribute(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void setEnabled() {
		setAllEnabled(false);
	}
	@Override
	protected EditUserUI createEditUserUI(Composite composite) {
		EditUserUI eui = EditUserUI_attribute.getInstance(composite);
		ui = (EditUserUI_attribute)eui;
		return eui;
	}
	@Override
	protected void addAllListener() {
		
	}

	private void setAllEnabled(boolean enabled) {
		setUserInfoTextsEnabled(enabled);
		textUsername.setEditable(enabled);
		textPassword.setEditable(enabled);
		textPasswordValidate.setEditable(enabled);
		textDescription.setEditable(enabled);
	}
	@Override
	protected void changeButtons() {
		setStyle(SWT.NONE);
	}
}
