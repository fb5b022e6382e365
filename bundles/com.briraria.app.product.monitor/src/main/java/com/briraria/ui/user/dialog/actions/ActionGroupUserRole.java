/*
 * Builds the five context-menu actions for the user list of a ShowUsersDialog and keeps them in
 * step with the table selection. Each selection change schedules a CheckJob. The job hands the
 * selection to every action and sets the enable toggle's checked state from the first selected
 * user. The actions edit the users list taken from the viewer's input, record roles and deletions
 * in the parent dialog, enable its confirm button and refresh the viewer. setParentDialog must be
 * called before any action runs, because the shell, viewer and list all come from it.
 */
package com.briraria.ui.user.dialog.actions;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.ui.user.dialog.EditUserDialog;
import com.briraria.ui.user.dialog.EditUserDialog_attribute;
import com.briraria.ui.user.dialog.ShowUsersDialog;
import com.briraria.ui.user.dialog.util.HandlerRole;
import com.briraria.ui.user.dialog.util.HandlerUserRole;
import com.briraria.ui.user.object.Role;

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
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * 用户角色维护对话框中的右键菜单动作接口 
 *
 */
public class ActionGroupUserRole implements ISelectionChangedListener{
		
	/**
	 * Shared instance, created on the first getInstance call; removeInstance clears it so the next
	 * call builds a new group with new actions.
	 */
	private static ActionGroupUserRole instance = null;
	/**
	 * Index 4 must stay the enable toggle, because CheckJob reaches it by index.
	 */
	private UserRoleSelectionAction[] actions = null;
	private TableViewer tv;
	/**
	 * The same List object the viewer holds as input, so changes here show up once the viewer is
	 * given its input again and refreshed.
	 */
	private List<User> users;
	private List<UserInfo> userInfos;
	private ShowUsersDialog parentDialog;
	
	private static UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQb");
	
	
	/**
	 * 用户角色维护对话框操作列表中的工具项的接口动作 
	 */
	public ActionGroupUserRole() {
		initAction();
	}
	
	private void initAction() {
		actions = new UserRoleSelectionAction[5];
		actions[0] = new AddTemporaryUserAction();
		actions[1] = new OpenAction();
		actions[2] = new DeleteAction();
		actions[3] = new AttributeAction();	
		// The radio style makes this a checkable item; CheckJob and the action's own run both set
		// its checked state.
		actions[4] = new EnabledAction("有效用户", IAction.AS_RADIO_BUTTON);
	}

	/**
	 * Each event schedules its own CheckJob, so the handling runs in a background job rather than
	 * inside the listener call.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		CheckJob job = new CheckJob("userRoleDialogActions"); //$NON-NLS-1$
		job.setEvent(event);
		job.schedule();		
	}
	
	public static ActionGroupUserRole getInstance(){
		if (instance == null) {
			instance = new ActionGroupUserRole();
		}
		return instance;
	} 
	
	/**
	 * After this, setParentDialog must be called again on the next instance before its actions are
	 * used.
	 */
	public static void removeInstance(){
		instance = null;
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
		 * The cast requires the viewer to deliver structured selections.
		 */
		protected IStatus run(IProgressMonitor monitor) {
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			// An empty selection is passed on too, so no action keeps its previous selection.
			setSelection(selection);
			if (!selection.isEmpty()) {
				checkEnabled(selection);
				setEnabledActionStatus(selection);
			}
		    return Status.OK_STATUS;
		}
		
		/**
		 * Only the first element counts: isEnable 1 checks the toggle, while 0 or null unchecks
		 * it. A first element that is not a User leaves the toggle as it was.
		 */
		private void setEnabledActionStatus(IStructuredSelection selection) {
			if (selection.getFirstElement() != null
					&& selection.getFirstElement() instanceof User) {
				User user = (User) selection.getFirstElement();
				if (user.getIsEnable() != null && user.getIsEnable() == 1) {
					actions[4].setChecked(true);
				} else {
					actions[4].setChecked(false);
				}
			}
		}
		
		private void checkEnabled(
				IStructuredSelection selection) {
		}
		
		public void setEvent(SelectionChangedEvent event) {
			this.event = event;
		}
	}
	
	/**
	 * The same selection object, null included, goes to every action; DeleteAction passes null to
	 * clear them all.
	 */
	public void setSelection(IStructuredSelection selection) {
		for (int i = 0; i < actions.length; i++) {
			actions[i].setISelection(selection);
		}
	}
	
	/**
	 * Setting the same list as input again rebuilds the rows from its current contents before the
	 * refresh.
	 */
	private void refreshTableViewer() {
		tv.setInput(users);
		tv.refresh();
	}
	
	/**
	 * Roles are stored per User in the parent's map; getRolesByUser reads this map first, so roles
	 * chosen here are what the dialog shows when it is reopened.
	 */
	private void saveToMap(User user, EditUserDialog dialog) {
		List<Role> roles = dialog.getRoles();
		parentDialog.getUserRolesMap().put(user, roles);
	}
	
	private class AddTemporaryUserAction extends UserRoleSelectionAction {
		
		public AddTemporaryUserAction() {
			this.setText("添加用户");
		}
		
		@Override
		public void run() {
			// The user is added to the list and map only when the dialog ends with OK; Cancel
			// changes nothing.
			EditUserDialog dialog = new EditUserDialog(getShell());
			dialog.setRoles(HandlerRole.createRoles());
			dialog.setFlag_dialog(EditUserDialog.NEW);
			dialog.setTv(tv);
			if (dialog.open() == Window.OK) {
				User user = dialog.getUser();
				saveToMap(user, dialog);
				users.add(user);
				parentDialog.setBtnConfirmEnabled(true);
				refreshTableViewer();
			}
		}
	}
	
	private class OpenAction extends UserRoleSelectionAction {
		
		public OpenAction() {
			this.setText("编辑");
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			
			// Only the first selected user is edited, even when several are selected.
			if (selection == null || selection.isEmpty()) {
				return;
			}
			Iterator iterator = selection.iterator();
			User user = (User) iterator.next();
			
			EditUserDialog dialog = new EditUserDialog(getShell());
			dialog.setUserInfo(user.getUserInfo());
			dialog.setUser(user);
			dialog.setRoles(getRolesByUser(user));
			dialog.setFlag_dialog(EditUserDialog.MODIFY);
			dialog.setTv(tv);
			if (dialog.open() == Window.OK) {
				User newUser = dialog.getUser();
				saveToMap(newUser, dialog);
				// The edited user replaces the old one at the same index, so the row keeps its
				// position.
				changeUsers(user, newUser);
				parentDialog.setBtnConfirmEnabled(true);
				parentDialog.refreshFormTextInput(newUser);
				refreshTableViewer();
			}
		}
	}
	
	/**
	 * An entry in the parent's map takes precedence; HandlerUserRole is asked only when the user
	 * has none.
	 */
	private List<Role> getRolesByUser(User user) {
		List<Role> roles =  parentDialog.getUserRolesMap().get(user);
		if (roles == null) {
			roles = HandlerUserRole.getRolesByUser(user);
		}
		return roles;
	}
	
	/**
	 * oldUser must be in the list; otherwise indexOf returns -1 and remove(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public void changeUsers(User oldUser, User newUser) {
		int index = users.indexOf(oldUser);
		users.remove(index);
		users.add(index, newUser);
	}
	
	private class DeleteAction extends UserRoleSelectionAction {
		public DeleteAction() {
			this.setText("删除");
		}
		@SuppressWarnings("unchecked")
		public void run() {
			
			Iterator iterator = null;
			User user = null;
			
			// Reads the viewer's current selection rather than the selection field, and deletes
			// only its first user.
			IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
			if (selection.isEmpty()) {
				return;
			} else {
				iterator = selection.iterator();
				user = (User) iterator.next();
				// The user named "admin" is refused before the confirmation question is asked.
				if ("admin".equals(user.getUsername())) {
			        MessageDialog.openInformation(getShell(), 
							"提示信息", "admin用户不允许删除。");
					return;
				}
				if (MessageDialog.openQuestion(getShell(), "询问信息",
				"您确认删除吗？") == false) {
					return;
				}
				
				users.remove(user);				
								
				// The removed user is recorded in the parent's delete list and the form is cleared
				// with null.
				parentDialog.getDeleteUsers().add(user);
				parentDialog.setBtnConfirmEnabled(true);
				parentDialog.refreshFormTextInput(null);
				tv.setInput(users);
				tv.refresh();
				// Clears every action's selection, so Open, Attribute and Enabled return early
				// until the next selection event.
				setSelection(null);
			}
	     }
	}
	
	private class AttributeAction extends UserRoleSelectionAction {
		public AttributeAction() {
			this.setText("属性");
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			if (selection == null) {
				return;
			}
			// One attribute dialog per selected user, opened one after another; their results are
			// not read.
			Iterator iterator = selection.iterator();
			while (iterator.hasNext()) {
				User user = (User) iterator.next();				
				EditUserDialog_attribute dialog = new EditUserDialog_attribute(getShell());
				dialog.setUserInfo(user.getUserInfo());
				dialog.setUser(user);
				dialog.setRoles(getRolesByUser(user));
				dialog.setFlag_dialog(EditUserDialog.ATTRIBUTE);
				dialog.open();
			}
		}
	}
	
	private class EnabledAction extends UserRoleSelectionAction {
		public EnabledAction(String name, int style) {
			super(name, style);
		}
				
		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			if (selection == null) {
				return;
			}
			Iterator iterator = selection.iterator();
			while (iterator.hasNext()) {
								
				User user = (User) iterator.next();
				// newUser is the same object as user, so the flag is changed in place and
				// changeUsers puts the same object back at its index.
				User newUser = user;
				// An enabled user is disabled; every other case ends with the user enabled.
				if (user.getIsEnable() != null && user.getIsEnable() == 1) {
					newUser.setIsEnable(0);
					setChecked(false);
				} else {
					newUser.setIsEnable(1);
					setChecked(true);
				}
				// The refresh and the confirm button update run once per selected user, inside the
				// loop.
				changeUsers(user, newUser);
				refreshTableViewer();
				parentDialog.getBtnConfirm().setEnabled(true);
			}
		}
	}

	private Shell getShell() {
		return parentDialog.getShell();
	}
	
	/**
	 * Caches the parent's viewer and casts its input to List<User>. That list must be mutable,
	 * because the actions add, remove and replace users in it.
	 */
	public void setParentDialog(ShowUsersDialog parentDialog) {
		this.parentDialog = parentDialog;
		this.tv = parentDialog.tv;
		this.users = (List<User>) parentDialog.tv.getInput();
	}

}
