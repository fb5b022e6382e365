/*
 * Workbench menu action that opens an about dialog on the shell of the window handed to init.
 */
package com.briraria.menu.help;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * 关于：打开关于对话框
 */
public class AboutAction implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow window;

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	public void run(IAction action) {
		// init must have run first, since window is read here; a new dialog is made on every run.
		new AbouteFileFlowDialog(window.getShell()).open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}
}
