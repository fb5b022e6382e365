/*
 * Provides the context-menu actions for the user table and keeps them in step with the table
 * selection. One lazily created instance holds two add actions and four per-user actions.
 * setParentDialog binds it to a ShowUsersDialog, taking that dialog's viewer and the same list the
 * viewer shows, so adds, edits and deletes change the dialog's data directly. Each selection event
 * schedules a CheckJob that passes the selection to every action and sets the radio state of the
 * enable action. Role and resource lookups check the dialog's maps before falling back to
 * HandlerUserRole or UserManager.
 */
package com.briraria.app.qms.admin.ui.user.dialog.actions;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.qms.admin.ui.user.dialog.EditUserDialog;
import com.briraria.app.qms.admin.ui.user.dialog.EditUserDialog_attribute;
import com.briraria.app.qms.admin.ui.user.dialog.EditUserDialog_newFormal;
import com.briraria.app.qms.admin.ui.user.dialog.ShowUsersDialog;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerResources;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerRole;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerUserRole;
import com.briraria.app.qms.admin.ui.user.object.Role;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;

public class ActionGroupUserRole implements ISelectionChangedListener {
    /**
     * Shared across dialog openings until removeInstance clears it; getInstance then builds a
     * fresh set of actions.
     */
    private static ActionGroupUserRole instance = null;

    // 增加
    private UserRoleSelectionAction[] addActions = null;
    // 编辑,删除,属性,有效用户
    private UserRoleSelectionAction[] actions = null;

    private ShowUsersDialog parentDialog;
    private TableViewer tv;
    private List<User> users;

    /**
     * Loaded on the first formal-user add and reused by every later add until the instance is
     * discarded.
     */
    private List<UserInfo> sailors;

    private static UserManager userManager = (UserManager) ObjectFactory.getObject("userManager");

    public ActionGroupUserRole() {
        initAction();
    }

    private void initAction() {
        addActions = new UserRoleSelectionAction[2];
        addActions[0] = new AddFormalUserAction();
        addActions[1] = new AddTemporaryUserAction();

        actions = new UserRoleSelectionAction[4];
        actions[0] = new OpenAction();
        actions[1] = new DeleteAction();
        actions[2] = new AttributeAction();
        actions[3] = new EnabledAction("有效用户", IAction.AS_RADIO_BUTTON);

    }

    /**
     * The selection is processed later, in the scheduled job, so the actions receive it after this
     * listener has returned.
     */
    public void selectionChanged(SelectionChangedEvent event) {
        CheckJob job = new CheckJob("userRoleDialogActions");
        job.setEvent(event);
        // will call run() at new thread
        job.schedule();
    }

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

        protected IStatus run(IProgressMonitor monitor) {
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            // An empty selection is ignored, so the actions keep the last non-empty selection they
            // were given.
            if (!selection.isEmpty()) {
                setSelection(selection);
                checkEnabled(selection);
                setEnabledActionStatus(selection);

            }
            return Status.OK_STATUS;
        }

        private void setEnabledActionStatus(IStructuredSelection selection) {
            if (selection.getFirstElement() != null && selection.getFirstElement() instanceof User) {
                User user = (User) selection.getFirstElement();
                // A null isEnable is treated like any value other than 1 and leaves the radio
                // action unchecked.
                if (user.getIsEnable() != null && user.getIsEnable() == 1) {
                    actions[3].setChecked(true);
                }else{
                    actions[3].setChecked(false);
                }
            }

        }

        private void checkEnabled(IStructuredSelection selection) {
        }

        public void setEvent(SelectionChangedEvent event) {
            this.event = event;
        }
    }

    /**
     * Every add and per-user action receives the same selection object, which each action's run
     * method reads through its protected field.
     */
    public void setSelection(IStructuredSelection selection) {
        for (int i = 0; i < addActions.length; i++) {
            addActions[i].setISelection(selection);
        }
        for (int i = 0; i < actions.length; i++) {
            actions[i].setISelection(selection);
        }
    }

    private class AddFormalUserAction extends UserRoleSelectionAction {
        public AddFormalUserAction() {
            setText("正式用户");
        }

        public void run() {
            EditUserDialog_newFormal dialog = new EditUserDialog_newFormal(getShell());
            //确保新加用户看不到已被选用的sailor
            if (sailors == null) {
                sailors = userManager.getUserInfosWithoutUserAccout();
            }
            dialog.setRoles(HandlerRole.createRoles());
            // A null user makes getResourcesByUser ask UserManager for the resource tree with no
            // user id, so a new user starts from the default checked state.
            dialog.setResources(getResourcesByUser(null));
            dialog.setSailors(sailors);
            if (dialog.open() == Dialog.OK) {
                User user = dialog.getUser();
                saveToMap(user, dialog);
                // users is the dialog's own list, so adding here also shows the new user in the
                // dialog's data.
                users.add(user);

                parentDialog.setBtnConfirmEnabled(true);
                refreshTableViewer();
            }
        }
    }

    /**
     * Setting the input again, not just refreshing, makes the viewer pick up list changes done
     * outside it.
     */
    private void refreshTableViewer() {
        tv.setInput(users);
        tv.refresh();
    }

    /**
     * Roles are always cached; resources are cached only for non-admin logins, because
     * getResourcesByUser answers admins with every resource checked and never reads this map.
     */
    private void saveToMap(User user, EditUserDialog dialog) {

        List<Role> roles = dialog.getRoles();
        parentDialog.getUserRolesMap().put(user, roles);
        if (!LoginManager.isAdmin()) {
            List<Resource> resources = dialog.getResources();
            parentDialog.getUserResourcesMap().put(user, resources);
        }
    }

    private class AddTemporaryUserAction extends UserRoleSelectionAction {
        public AddTemporaryUserAction() {
            setText("临时用户");
        }

        public void run() {
            // The same dialog class handles new, modify and attribute modes, chosen by the flag
            // set before open.
            EditUserDialog dialog = new EditUserDialog(getShell());
            dialog.setRoles(HandlerRole.createRoles());
            dialog.setResources(getResourcesByUser(null));
            dialog.setFlag_dialog(EditUserDialog.NEW);
            if (dialog.open() == Dialog.OK) {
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
            setText("编辑");
        }

        public void run() {
            Iterator it = selection.iterator();
            // Only the first selected user is edited, even when several rows are selected.
            User user = (User) it.next();

            EditUserDialog dialog = new EditUserDialog(getShell());
            dialog.setSailor(user.getUserInfo());
            dialog.setUser(user);

            dialog.setRoles(getRolesByUser(user));
            dialog.setResources(getResourcesByUser(user));
            dialog.setFlag_dialog(EditUserDialog.MODIFY);
            if (dialog.open() == Dialog.OK) {
                User newUser = dialog.getUser();
                saveToMap(newUser, dialog);
                // The edited user replaces the old one at the same index, so its table position is
                // kept.
                changeUsers(user, newUser);
                parentDialog.refreshFormTextInput(newUser);
                refreshTableViewer();
            }
        }
    }

    /**
     * Returns the cached roles from an earlier edit if there are any; otherwise HandlerUserRole
     * derives them from the user.
     */
    private List<Role> getRolesByUser(User user) {
        List<Role> roles = parentDialog.getUserRolesMap().get(user);
        if (roles == null) {
            roles = HandlerUserRole.getRolesByUser(user);
        }
        return roles;
    }

    /**
     * oldUser must be in the list; replacing at its own index keeps the table order the same.
     */
    public void changeUsers(User oldUser, User newUser) {
        int index = users.indexOf(oldUser);
        users.remove(index);
        users.add(index, newUser);
    }

    /**
     * Three cases: null user gives the default tree, an admin login gives all resources checked,
     * and otherwise the cached edit wins over a fresh UserManager load by user id.
     */
    private List<Resource> getResourcesByUser(User user) {
        if (user == null) {
            return userManager.getUserResourcesWithChecked(null);
        }
        if (LoginManager.isAdmin()) {
            return HandlerResources.getUserResourcesAllChecked(userManager);
        }
        List<Resource> resources = parentDialog.getUserResourcesMap().get(user);
        if (resources == null) {
            resources = userManager.getUserResourcesWithChecked(user.getId());
        }
        return resources;
    }

    private class DeleteAction extends UserRoleSelectionAction {
        public DeleteAction() {
            setText("删除");
        }

        public void run() {
            // Reads the selection from the viewer instead of the pushed field, so it is current
            // even if the job has not run yet.
            final IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
            if (selection.isEmpty()) {
                return;
            }

            //确认删除
            if (!MessageDialog.openQuestion(getShell(), "询问信息", "您确认删除吗？")) {
                return;
            }


            Iterator it = selection.iterator();
            // Only the first selected user is removed and recorded in the dialog's delete list.
            User user = (User) it.next();
            users.remove(user);
            parentDialog.getDeleteUsers().add(user);
            //界面更新
            tv.setInput(users);
            tv.refresh();
            // Clearing the selection keeps the removed user from staying selected for the other
            // actions.
            tv.setSelection(null);
        }

    }


    private class AttributeAction extends UserRoleSelectionAction {
        public AttributeAction() {
            setText("属性");
        }

        /**
         * Opens one read-only attribute dialog per selected user, one after another; the dialogs'
         * results are not used.
         */
        public void run() {
            Iterator it = selection.iterator();
            while (it.hasNext()) {
                User user = (User) it.next();
                EditUserDialog_attribute dialog = new EditUserDialog_attribute(getShell());
                dialog.setSailor(user.getUserInfo());
                dialog.setUser(user);
                dialog.setRoles(getRolesByUser(user));
                dialog.setResources(getResourcesByUser(user));
                dialog.setFlag_dialog(EditUserDialog.ATTRIBUTE);
                dialog.open();
            }
        }
    }


    private class EnabledAction extends UserRoleSelectionAction {


        public EnabledAction(String name, int style) {
            super(name, style);
        }

        /**
         * Toggles isEnable in place for each selected user; newUser is the same object as user, so
         * changeUsers puts it back at its own index.
         */
        public void run() {
            Iterator it = selection.iterator();
            while (it.hasNext()) {
                User user = (User) it.next();
                User newUser = user;
                // Example: a user with isEnable 1 and a non-admin login becomes 0 and unchecked; a
                // null value, any other value, or an admin login sets 1 and checked.
                if (user.getIsEnable() != null && user.getIsEnable().intValue()== 1 && !LoginManager.isAdmin()) {
                    newUser.setIsEnable(0);
                    setChecked(false);
                } else {
                    newUser.setIsEnable(1);
                    setChecked(true);
                }

                changeUsers(user, newUser);

                refreshTableViewer();
            }
        }


    }


    private Shell getShell() {
        return parentDialog.getShell();
    }

    /**
     * Must be called after the dialog has set the table input, because the list of users is taken
     * from tv.getInput().
     */
    public void setParentDialog(ShowUsersDialog parentDialog) {
        this.parentDialog = parentDialog;
        this.tv = parentDialog.tv;
        users = (List<User>) parentDialog.tv.getInput();
    }
}
