/*
 * Variant for creating a user from an existing personal record. A choose button opens
 * SailorsDialog over the list given to setSailors; on OK, the picked record becomes userInfo and
 * fills the four personal texts, which stay read-only. With userInfo set and no user loaded,
 * saveUser creates a User whose kind is null, so it becomes NORMAL and the personal fields are not
 * copied back. If nothing is picked, userInfo stays null and the saved user becomes TEMP.
 */
package com.briraria.app.qms.admin.ui.user.dialog;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.qms.admin.ui.user.dialog.ui.EditUserUI;
import com.briraria.app.qms.admin.ui.user.dialog.ui.EditUserUI_newFormal;

import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class EditUserDialog_newFormal extends EditUserDialog {

	/**
	 * Passed unchanged to each SailorsDialog this dialog opens.
	 */
	private List<UserInfo> sailors;

	public EditUserDialog_newFormal(Shell parentShell) {
		super(parentShell);
	}

	protected EditUserUI createEditUserUI(Composite composite) {
		EditUserUI_newFormal ui = (EditUserUI_newFormal) EditUserUI_newFormal.getInstance(composite);

		// The listener is attached while the UI is built, before the parent fills inputs and sets
		// editability.
		addListenerToButton(ui.buttonChooseUser);

		return ui;
	}

	private void addListenerToButton(Button buttonChooseUser) {
		buttonChooseUser.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				SailorsDialog dialog = new SailorsDialog(getShell());
				dialog.setSailors(sailors);
				if (dialog.open() == Window.OK) {
					userInfo = dialog.getSailor();
					giveTextsInput(userInfo);
				}
			}
			
			// A null field clears its text box so values from an earlier pick do not remain; a
			// null record leaves all four boxes unchanged.
			private void giveTextsInput(BaseUserInfo sailor) {
				if(sailor!=null)
				{
					if(sailor.getName()!=null)
					{
						textName.setText(sailor.getName());
					}
					else
					{
						textName.setText("");
					}
					if(sailor.getPhone()!=null)
					{
						textTel.setText(sailor.getPhone());
					}
					else
					{
						textTel.setText("");
					}
					if(sailor.getMobileNumber()!=null)
					{
						textMobilePhoneNumber.setText(sailor.getMobileNumber());
					}
					else
					{
						textMobilePhoneNumber.setText("");
					}
					if(sailor.getEmail()!=null)
					{
						textEMail.setText(sailor.getEmail());
					}
					else
					{
						textEMail.setText("");
					}
				}
			}

		});
	}

	/**
	 * Personal fields are read-only in every mode; picking a record is the only way to change
	 * them.
	 */
	protected void setEnabled() {
		setSailorTextsEnabled(false);
	}

	public void setSailors(List<UserInfo> sailors) {
		this.sailors = sailors;
	}

}
