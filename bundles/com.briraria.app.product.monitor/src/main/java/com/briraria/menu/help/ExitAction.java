/*
 * Menu action that closes the whole workbench when run, and does nothing if no workbench is
 * available.
 */
package com.briraria.menu.help;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class ExitAction implements IWorkbenchWindowActionDelegate{

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		
	}

	public void run(IAction action) {
		IWorkbench wb = PlatformUI.getWorkbench();
		// Returns early rather than failing when the platform gives no workbench.
		if (wb == null)
			return;
		wb.close();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
