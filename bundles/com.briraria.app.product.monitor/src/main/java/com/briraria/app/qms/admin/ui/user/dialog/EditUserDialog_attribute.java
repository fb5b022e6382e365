/*
 * Read-only variant of the user dialog for viewing a user. It swaps in the attribute layout, locks
 * every text, button, table and tree, and adds only a selection listener on the role table. It
 * also replaces the button wiring step, so no button handlers are attached.
 */
package com.briraria.app.qms.admin.ui.user.dialog;

import com.briraria.app.qms.admin.ui.user.dialog.listeners.ResourceTableListener;
import com.briraria.app.qms.admin.ui.user.dialog.ui.EditUserUI;
import com.briraria.app.qms.admin.ui.user.dialog.ui.EditUserUI_attribute;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class EditUserDialog_attribute extends EditUserDialog {

	/**
	 * Kept with its concrete type so setAllEnabled can call refreshTreeComposite.
	 */
	private EditUserUI_attribute ui;

	public EditUserDialog_attribute(Shell parentShell) {
		super(parentShell);
	}

	protected void setEnabled() {
		setAllEnabled(false);
	}

	protected EditUserUI createEditUserUI(Composite composite) {
		EditUserUI ui = EditUserUI_attribute.getInstance(composite);
		this.ui = (EditUserUI_attribute) ui;
		return ui;
	}

	protected void addAllListener() {
		cTableViewer.addSelectionChangedListener(
				new ResourceTableListener(cTreeViewer));
	}

	/**
	 * The argument applies to texts and buttons, but the table and tree are disabled whatever is
	 * passed. The tree is expanded before it is disabled, because a disabled tree cannot be
	 * expanded by the user.
	 */
	private void setAllEnabled(boolean editable) {
		setSailorTextsEnabled(editable);

		textUsername.setEditable(editable);
		textPassword.setEditable(editable);
		textPasswordValidate.setEditable(editable);
		textDescription.setEditable(editable);

		buttonClearRole.setEnabled(editable);
		buttonClearResource.setEnabled(editable);
		buttonChooseResource.setEnabled(editable);

		cTableViewer.getTable().setEnabled(false);
		cTreeViewer.expandAll();
		cTreeViewer.getTree().setEnabled(false);

		ui.refreshTreeComposite(getShell().getBackground());
	}

	/**
	 * Replaces the parent's button wiring, so neither changButtons nor
	 * HandlerListeners.addListenerForButton runs.
	 */
	protected void changeButtons() {
		setStyle(0);
	}

}
