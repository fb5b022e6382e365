/*
 * Workbench action delegate whose run builds a BackUpScheduleExecutor on a new top-level Shell and
 * executes it. The selection, init and dispose callbacks do nothing, so each run starts fresh and
 * keeps no state.
 */
package com.briraria.app.product.user.dialog.actions;

import com.briraria.app.product.user.exe.BackUpScheduleExecutor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class QEBackUpAction implements IWorkbenchWindowActionDelegate {
	public QEBackUpAction() {
	}
    public void run(IAction action) {
    	BackUpScheduleExecutor backUpExe = new BackUpScheduleExecutor(new Shell());
    	backUpExe.execute();
    }
	
	public void selectionChanged(IAction action, ISelection selection) {
	}
	public void dispose() {
	}
	public void init(IWorkbenchWindow window) {		
	}
}
