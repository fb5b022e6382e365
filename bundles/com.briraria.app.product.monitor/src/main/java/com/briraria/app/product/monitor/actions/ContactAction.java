/*
 * Workbench action whose only job is to open the contact dialog over the active shell. The init,
 * dispose and selectionChanged hooks do nothing.
 */
package com.briraria.app.product.monitor.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * 联系我们
 * 
 */
public class ContactAction implements
				IWorkbenchWindowActionDelegate {





	public void dispose() {



	}

	public void init(IWorkbenchWindow window) {


	}

	public void run(IAction action) {
		// Display.getCurrent() is null off the UI thread, so run must be called there. The active
		// shell becomes the dialog's parent.
		Shell shell = Display.getCurrent().getActiveShell();
		ContactDialog contactDialog = new ContactDialog(shell);
		contactDialog.open();
	
	}

	public void selectionChanged(IAction action, ISelection selection) {
	
	}

}
