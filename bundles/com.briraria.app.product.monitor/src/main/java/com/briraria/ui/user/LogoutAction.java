/*
 * Workbench menu action that logs the current user out and then restarts the workbench.
 */
package com.briraria.ui.user;

import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class LogoutAction implements IWorkbenchWindowActionDelegate {

	UserManager userManager = (UserManager)ObjectFactory.getObject("userManagerQb");
	
	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {

	}

	/**
	 * Logout goes to the userManagerQb bean before the restart, so the session ends while the
	 * workbench is still running.
	 */
	public void run(IAction action) {
		String currentUser = LoginManager.getCurrentUserId();
		userManager.logout(currentUser);
		PlatformUI.getWorkbench().restart();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// The action stays enabled whatever is selected.
		action.setEnabled(true);
	}

}
