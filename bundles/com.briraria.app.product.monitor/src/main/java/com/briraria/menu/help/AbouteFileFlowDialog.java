/*
 * Subclass of the about dialog that keeps all its content and redefines the button bar with the
 * same single default, focused OK button.
 */
package com.briraria.menu.help;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class AbouteFileFlowDialog extends AboutDialog{

	protected AbouteFileFlowDialog(Shell parentShell) {
		super(parentShell);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		Button b = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,true); 
		b.setFocus();
	}

}
