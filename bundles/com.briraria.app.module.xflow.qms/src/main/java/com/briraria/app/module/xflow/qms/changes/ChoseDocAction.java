/*
 * Shows a document chooser in a temporary child shell and returns the picked document, or null
 * unless the dialog closes with OK.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.actions.AbstractOperationalAction;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

public class ChoseDocAction extends AbstractOperationalAction {

	public ChoseDocAction(String text) {
		super(text);
	}

	@Override
	protected Object execute() {
		Shell shell = new Shell(ui.getShell());
		try {
			ChoseDocumentDialog dialog = new ChoseDocumentDialog(shell);
			Document result = null;
			if (dialog.open() == Dialog.OK) {
				result = dialog.getDoc();
			}
			return result;
		} finally {
			// Runs after the return value is fixed, freeing the shell on every exit.
			shell.dispose();
		}
	}

}
