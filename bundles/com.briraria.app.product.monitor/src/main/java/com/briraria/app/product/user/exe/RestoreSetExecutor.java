/*
 * Shows RestoreDialog with the current user's restore settings, looked up by the user id found for
 * the login name, and saves the edited settings on OK. execute always returns false.
 */
package com.briraria.app.product.user.exe;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.product.user.dialog.RestoreDialog;
import com.briraria.app.qms.admin.manager.QeBackUpManager;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.xflow.qms.model.vo.RestoreSetVO;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class RestoreSetExecutor extends BaseExecutor {

	/**
	 * Static, so the user manager is looked up once when the class loads and is shared by all
	 * instances.
	 */
	private static UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQe");
	QeBackUpManager manager = (QeBackUpManager) ObjectFactory
	.getObject("backUpManagerQe");

	public RestoreSetExecutor(Shell shell) {
		super(shell);
	}

	public boolean execute() {
		String currentUser = LoginManager.getCurrentUserName();
	    User user = userManager.getUserByName(currentUser);
		String user_id = user.getId();
		
       
		RestoreSetVO restoreSetVO = manager.getRestoreSetVO(user_id);
		// With no stored settings, the dialog starts from a new RestoreSetVO.
		if (restoreSetVO == null){
			restoreSetVO = new RestoreSetVO();
		}
		
		RestoreDialog dialog = new RestoreDialog(Display.getCurrent()
				.getActiveShell(),restoreSetVO,user_id);
        
        // The version code is passed as returned, without the 1000 default that the schedule
        // executor applies.
        dialog.setVersionCode(manager.getVersionCode());
        
		if (dialog.open() == Window.OK) {
			restoreSetVO = dialog.getRestoreSetVO();
			
			try {
				// A save failure is reported to the user, and the dialog has already closed.
				manager.saveRestoreSetVO(restoreSetVO);
			} catch (Exception e) {
				e.printStackTrace();
				MessageDialog.openError(shell, "错误信息", "保存恢复设置失败！");
			}
		}
		return false;
	}


	public CommDialog getDialog() {
		return null;
	}

}
