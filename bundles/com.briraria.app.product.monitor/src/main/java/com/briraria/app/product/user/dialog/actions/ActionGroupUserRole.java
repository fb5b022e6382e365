/*
 * Creates and runs actions that add, edit, delete, enable or disable a user, and show that user's
 * matching employee. It uses one lazily created shared instance that listens to a viewer's
 * selection. A selection change goes into the selection field and is then passed to every action
 * by a background job, so initAction must run first because setSelection walks the actions array.
 * Each action loads the chosen user through the shared UserManager, shows a dialog or
 * confirmation, saves the result and fires a "change" property event so registered listeners can
 * react.
 */
package com.briraria.app.product.user.dialog.actions;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.instance.dialog.EditEmployeeDialog;
import com.briraria.app.product.monitor.user.dialog.EditQEUserDialog;
import com.briraria.app.product.user.dialog.util.HandlerRole;
import com.briraria.app.product.user.object.UserBaseInfoView;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.framework.spring.ObjectFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

public class ActionGroupUserRole implements ISelectionChangedListener {

	private static ActionGroupUserRole instance = null;

	private com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction[] addActions = null;
	private com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction[] actions = null;

	/**
	 * Latest selection from selectionChanged, assigned on the caller's thread before the check job
	 * is scheduled.
	 */
	public IStructuredSelection selection;
	private List<User> users;
	private String change="now";
	private List<Employee> employeeList;
	/**
	 * Decides which label a BeginStopAction gets when it is constructed; enabling sets it true and
	 * disabling sets it false, but an action that already exists keeps its label.
	 */
	private boolean discountStopOrBegin = false;
	/**
	 * Looked up once, when the class loads, from the object factory under the name userManagerQe,
	 * and shared by every instance and by the static getMatchEmployee.
	 */
	private static UserManager userManager =(UserManager)ObjectFactory.getObject("userManagerQe");
	private com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction discountAddAction = null;
	/**
	 * Fires with this object as source; each action posts "change" with old value "change" and a
	 * new value of add, open, del or stop, so old and new always differ and listeners are always
	 * notified.
	 */
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener( PropertyChangeListener listener){
	   changes.addPropertyChangeListener( listener );
	}
    public void removePropertyChangeListener( PropertyChangeListener listener){
       changes.removePropertyChangeListener( listener );
    }
    
    public int getNumofListener(){
    	 PropertyChangeListener[] list = changes.getPropertyChangeListeners();
    	 if(list==null){
    		 return 0;
    	 }
    	 return list.length;
    }

	/**
	 * Only the standalone add action is built here; the full actions array waits for initAction.
	 */
	public ActionGroupUserRole() {
		initActionAdd();
	}

	/**
	 * Must be called before any selection reaches setSelection, which iterates this array; the
	 * fixed order puts the add action at index 0 and the employee view at index 4.
	 */
	public void initAction() {
		actions = new com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction[5];
		actions[0] = new AddFormalUserAction();
		actions[1] = new OpenAction();
		actions[2] = new DeleteAction();
		actions[3] = new BeginStopAction();
		actions[4] = new LookEmployeeAction();
	}

	private void initActionAdd() {
		discountAddAction = new AddFormalUserAction();
	}

	
    /**
     * The field changes at once, but handing the selection to the actions happens later, when the
     * scheduled job runs.
     */
    public void selectionChanged(SelectionChangedEvent event) {
        CheckJob job = new CheckJob("userRoleDialogActions");
        selection = (IStructuredSelection) event.getSelection();
        job.setEvent(event);
        job.schedule();
    }

	/**
	 * Creates the shared instance on first use; after removeInstance the next call builds a new
	 * one, whose actions still need initAction.
	 */
	public static ActionGroupUserRole getInstance() {
		if (instance == null) {
			instance = new ActionGroupUserRole();
		}

		return instance;
	}

	public static void removeInstance() {
		instance = null;
	}

	public IAction[] getAllAddAction() {
		return addActions;
	}

	public IAction[] getAllAction() {
		return actions;
	}
	
    private class CheckJob extends Job {

        private SelectionChangedEvent event;

        public CheckJob(String name) {
            super(name);
        }

        /**
         * An empty selection is ignored, so each action keeps whatever selection it had before.
         */
        protected IStatus run(IProgressMonitor monitor) {
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            if (selection.isEmpty()) {
            } else {
                setSelection(selection);
                checkEnabled(selection);
                setEnabledActionStatus(selection);
            }
            return Status.OK_STATUS;
        }

        private void setEnabledActionStatus(IStructuredSelection selection) {
            if (selection.getFirstElement() != null
                && selection.getFirstElement() instanceof User) {
            	User firstElement = (User) selection.getFirstElement();
            }
        }

        private void checkEnabled(IStructuredSelection selection) {
        }

        public void setEvent(SelectionChangedEvent event) {
            this.event = event;
        }
    }
    
    /**
     * Gives the same selection to every action, including null after a delete.
     */
    public void setSelection(IStructuredSelection selection) {
        for (int i = 0; i < actions.length; i++) {
            actions[i].setISelection(selection);
        }
    }

	private class AddFormalUserAction extends com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction {

		public AddFormalUserAction() {
			setText("增加");
		}

		/**
		 * The employee list is fetched only on the first run and then kept in the field; roles are
		 * rebuilt for each dialog, and only an OK result saves the user and fires the add event.
		 */
		public void run() {
			EditQEUserDialog dialog = new EditQEUserDialog(getShell());
			if(employeeList == null)
			   employeeList = userManager.getUserInfosWithoutUserAccout();
			dialog.setRoles(HandlerRole.createRoles());
			if (dialog.open() == Window.OK) {
				User user = dialog.getUser();
				userManager.save(user);
				changes.firePropertyChange( "change", "change","add" );
			}
		}
		
	}
	
	/**
	 * open user dialog
	 */
	private class OpenAction extends com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction {

		public OpenAction() {
			setText("打开");
		}

		/**
		 * Only the first selected element is used, and it must be a UserBaseInfoView; the user is
		 * reloaded by its id so the dialog starts from the stored user.
		 */
		public void run() {

			Iterator<?> it = selection.iterator();
			UserBaseInfoView infoView = null;
			if (selection.isEmpty()) {
				return;
			}
			it = selection.iterator();
			infoView = (UserBaseInfoView) it.next();
			String userid = infoView.getId();
			User user = userManager.get(User.class, userid);
			
			Employee employee = getMatchEmployee(user);
			EditQEUserDialog dialog = new EditQEUserDialog(getShell());

			dialog.setOpenEmployee(employee);
			dialog.setFlag_dialog(EditQEUserDialog.MODIFY);
			if (dialog.open() == Window.OK) {
				// The user saved is the one held by the employee the dialog returns, not the user
				// loaded above.
				User newUser = dialog.getOpenEmployee().getUser();
				userManager.save(newUser);
			    changes.firePropertyChange("change", "change", "open");
			  }
		
		}
	}

	
	/**
	 * Replaces oldUser in place and keeps its position: with [a, b, c], changeUsers(b, x) gives
	 * [a, x, c]; if oldUser is absent, indexOf returns -1 and remove throws
	 * IndexOutOfBoundsException.
	 */
	public void changeUsers(User oldUser,User newUser){
		int index = users.indexOf(oldUser);
		users.remove(index);
		users.add(index, newUser);
	}
  
	/**
	 * Delete an user
	 */
	private class DeleteAction extends com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction {

		public DeleteAction() {
			setText("删除");
		}

		public void run() {

			Iterator it = null;
			UserBaseInfoView infoView = null;
			if (selection.isEmpty()) {
				return;
			}
			it = selection.iterator();
			infoView = (UserBaseInfoView) it.next();
			// Nothing is deleted unless the user confirms.
			boolean yes = MessageDialog.openQuestion(getShell(), "询问信息",
					"你确实要删除选中的用户吗？");
			if (!yes) {
				return;
			}
			
			String userid = infoView.getId();
			User user = userManager.get(User.class, userid);
			userManager.delete(user);
			// Clears every action's selection so none still points at the deleted user.
			setSelection(null);
			changes.firePropertyChange("change", "change","del");
		}
	}

	
	
	/**
	 * 启用或停用用户选择的用户
	 */
	private class BeginStopAction extends com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction {

		public BeginStopAction() {
			if(discountStopOrBegin == false)
			   setText("帐户启用");
			else
			   setText("帐户停用");
		}

		public void run() {
			Iterator<?> it = selection.iterator();
			UserBaseInfoView infoView = null;
			if (selection.isEmpty()) {
				return;
			}
			it = selection.iterator();
			infoView = (UserBaseInfoView) it.next();


			String userid = infoView.getId();
			User user = userManager.get(User.class, userid);
			// A paused user is re-enabled without a prompt; any other state asks first, because
			// disabling stops the user from logging in.
			if (user.getIsEnable().equals(User.USER_PAUSE)) {
				user.setIsEnable(User.USER_STARTUP);
				discountStopOrBegin = true;
			} else {
			  boolean stop = MessageDialog.openQuestion(getShell(), "询问信息",
				"停用会使该用户不能登录系统！您是否停用？");
			 if(stop){
				user.setIsEnable(User.USER_PAUSE);
				discountStopOrBegin = false;
			   }
			}
			// Runs on both paths, so a declined prompt still saves the unchanged user and fires
			// the stop event.
			userManager.save(user);
			changes.firePropertyChange("change", "change","stop");
		}
	}

	/**
	 * 查看员工资料
	 */
	private class LookEmployeeAction extends com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction {

		public LookEmployeeAction() {
			setText("查看员工资料");
		}

		/**
		 * Maps the first selected row to its user and then to the employee whose id equals the
		 * user's userInfo id.
		 */
		public void run() {
			Iterator<?> it = selection.iterator();
			UserBaseInfoView infoView = (UserBaseInfoView) it.next();
			String userId = infoView.getId();
			User user = userManager.get(User.class, userId);
			Employee employee = getMatchEmployee(user);
		
			try{

				EditEmployeeDialog editEmployeeDialog= new EditEmployeeDialog(
				getShell());
				editEmployeeDialog.setFrom(13);
				editEmployeeDialog.setEmployee(employee);
				editEmployeeDialog.open();
				}catch(Exception e){
				e.printStackTrace();
				}
		}
	}

	private Shell parentShell;

	/**
	 * Reuses one shell across actions and makes a new one only when none exists or the old one was
	 * disposed.
	 */
	private Shell getShell() {
		if (parentShell == null || parentShell.isDisposed()) {
			parentShell = new Shell();
		}
		return parentShell;
	}
	
	/**
	 * The employee is looked up by the id of the user's userInfo, so both user and its userInfo
	 * must be non-null.
	 */
	public static Employee getMatchEmployee(User user){
		String employeeId = user.getUserInfo().getId();
		Employee employee = userManager.get(Employee.class,employeeId);
		return employee;
	}

	/**
	 * Built by the constructor apart from actions[0], so it can be used before initAction runs.
	 */
	public com.briraria.app.qms.admin.ui.user.dialog.actions.UserRoleSelectionAction getDiscountAddAction() {
		return discountAddAction;
	}


	public boolean isDiscountStopOrBegin() {
		return discountStopOrBegin;
	}


	/**
	 * Only BeginStopAction objects created after this call, through initAction, pick up the new
	 * label.
	 */
	public void setDiscountStopOrBegin(boolean discountStopOrBegin) {
		this.discountStopOrBegin = discountStopOrBegin;
	}

}
