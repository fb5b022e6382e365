/*
 * Shows a chooser dialog for the document held by the ui, which must be a BasalChangesComposite,
 * and returns the picked chapter, or null unless OK was pressed.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.actions.AbstractOperationalAction;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

public class ChoseChapterAction extends AbstractOperationalAction {

	public ChoseChapterAction(String text) {
		super(text);
	}

	@Override
	protected Object execute() {
		Shell shell = new Shell(ui.getShell());
		Document doc = ((BasalChangesComposite) ui).getDoc();
		ChoseChapterDialog dialog = new ChoseChapterDialog(shell, doc);
		Chapter result = null;
		try {
			if (dialog.open() == Dialog.OK) {
				result = dialog.getChapter();
			}
		} finally {
			// The finally block disposes the temporary shell even if open throws.
			shell.dispose();
		}
		return result;
	}

}
