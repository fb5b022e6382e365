/*
 * Menu action delegate that runs PublishAction and enables its item only while LoginManager
 * reports an administrator, rechecked on each selection change.
 */
package com.briraria.app.qms.monitor.actions.publish;

import com.briraria.common.ui.util.LoginManager;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * 系统管理菜单：发布（管理员）
 */
public class PublishActionDelegate implements IWorkbenchWindowActionDelegate {

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		new PublishAction().execute();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		action.setEnabled(LoginManager.isAdmin());
	}

	public void dispose() {
	}
}
