/*
 * Workbench action that logs the current user out through the user manager and then restarts the
 * workbench. It never changes its own enablement on selection.
 */
package com.briraria.app.product.user;

import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * 登出系统的操作
 */
public class LogoutAction implements IWorkbenchWindowActionDelegate {
	private UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQe");

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		String currentUser = LoginManager.getCurrentUserId();
		userManager.logout(currentUser);
		// Restart runs only after logout returns, so if logout throws, the workbench is not
		// restarted.
		PlatformUI.getWorkbench().restart();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
