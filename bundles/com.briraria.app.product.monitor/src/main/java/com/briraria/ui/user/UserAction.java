/*
 * Admin-only menu action that loads every user into ShowUsersDialog and, on OK, schedules a UI job
 * that saves the edited users and deletes the removed ones through userManager. Each run creates
 * its own Shell and disposes it at the end.
 */
package com.briraria.ui.user;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.product.monitor.Activator;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.ui.user.dialog.ShowUsersDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.progress.UIJob;

/**
 * 
 * admin: 新增 用户 动作
 * 
 */
public class UserAction implements IWorkbenchWindowActionDelegate {
    
	/**
	 * Looked up by name from ObjectFactory when the action is constructed, and shared by run and
	 * the job.
	 */
	private UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQb");

    public void dispose() {
        
    }

    public void init(IWorkbenchWindow window) {
        
    }

    public void run(IAction action) {
       
        run();
    }
    /**
     * 
     * 新增 用户 动作
     * 
     */
    public void run() {
    	Shell shell = new Shell();
		ShowUsersDialog dialog = createUserRoleDialog(shell);
		try {
            userManager.getAll(User.class);
            List<User> users = userManager.getAll(User.class);
            // A null or empty result becomes a fresh empty list, so the dialog always gets a
            // non-null list.
            if (users == null || users.size() == 0) {
                users = new ArrayList();
            }
			dialog.setUsers(users);
			// Only OK saves; cancel or close drops all edits.
			if (dialog.open() == Dialog.OK) {
				save(dialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Load or dialog failures show an error box; the save job runs later, so its errors
			// are not caught here.
			MessageDialog.openError(shell, "错误信息", "用户管理出错：" + e.getMessage());
		} finally {
			shell.dispose();
		}
    }
    
    private void save(final ShowUsersDialog dialog) {
		List<User> users = dialog.getUsers();
		List<User> deleteUsers = dialog.getDeleteUsers();
		// Saving runs later in the UI thread, after this method returns.
		RefreshJob job = new RefreshJob("save_users",users,deleteUsers);
		job.schedule(); 
    }
    
    /**
	 * 创建 用户对话框 对象 以便子类覆盖
	 * @param shell
	 * @return
	 */
	protected ShowUsersDialog createUserRoleDialog(Shell shell) {
		return new ShowUsersDialog(shell);
	}
	
	class RefreshJob extends UIJob{
		private List<User> users;
		private List<User> deleteUsers;
		
		public RefreshJob(String name,List<User> users,List<User> deleteUsers) {
			super(name);
			this.users=users;
			this.deleteUsers=deleteUsers;
		}

		@Override
		public IStatus runInUIThread(IProgressMonitor monitor) {
			// The first failed save returns ERROR and skips the rest, including the deletions.
			if(users!=null){
				try {
					for (User user : users) {
					    
							userManager.save(user);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "保存用户失败！", e);
				}
                
            }
			if(deleteUsers!=null){
				userManager.delete(deleteUsers);
			}
			return Status.OK_STATUS;
		}

	}
    
    
    public void selectionChanged(IAction action, ISelection selection) {
        try {
        // If LoginManager throws, the action keeps its current enabled state.
        if (LoginManager.isAdmin()) {
            action.setEnabled(true);
        }else {
            action.setEnabled(false);
        }
        }catch (Exception e) {
        }
    }

}
