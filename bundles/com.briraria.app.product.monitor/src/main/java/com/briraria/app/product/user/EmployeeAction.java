/*
 * Workbench window action that opens the employee dialog on a throwaway shell, and enables itself
 * only for administrators or for users who hold the user-manager right.
 */
package com.briraria.app.product.user;

import com.briraria.app.product.user.dialog.EmployeeDialog;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class EmployeeAction implements IWorkbenchWindowActionDelegate {
	private UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQe");

	
	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {

	}

	public void run(IAction action) {
		// The shell only parents the dialog and is disposed in finally, so it is released even
		// when creating or opening the dialog throws.
		Shell shell = new Shell();
		try {
			EmployeeDialog dialog = new EmployeeDialog(shell);
			dialog.open();
		} finally {
			shell.dispose();
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if(!LoginManager.isAdmin() && !LoginManager.isExistLoginRight(LoginManager.USER_RIGHTS_MANAGER) ){
			//非管理员、非用户管理员、将该操作不可用
			action.setEnabled(false);
		} else {
			action.setEnabled(true);
		}

	}

}
