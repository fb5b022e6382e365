/*
 * Shows a user-permission dialog with a multi-select table of users above a detail panel for the
 * selected user. createDialogArea builds both panes and loads the list given to setUsers into the
 * table. It then binds the shared ActionGroupUserRole, which adds the right-click menu and edits
 * that same list in place. Role and resource edits are kept in userRolesMap and userResourcesMap,
 * keyed by User, and removed users collect in deleteUsers; all of these and the list are exposed
 * through getters. The detail panel is rebuilt from HandlerUserRole markup whenever the first
 * selected user changes.
 */
package com.briraria.app.qms.admin.ui.user.dialog;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.qms.admin.ui.user.dialog.actions.ActionGroupUserRole;
import com.briraria.app.qms.admin.ui.user.dialog.sorter.UserSorter;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerUserRole;
import com.briraria.app.qms.admin.ui.user.dialog.util.HyperlinkSettingsFactory;
import com.briraria.app.qms.admin.ui.user.object.Role;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormText;

public class ShowUsersDialog extends CommDialog {
    /**
     * Public because ActionGroupUserRole.setParentDialog reads this viewer and its input directly.
     */
    public TableViewer tv;
    /**
     * Column titles in display order; the index of each title is the columnIndex that
     * UserLableProvider switches on.
     */
    private String[] colNames = new String[] { "用户名", "姓名", "类型", "部门", "岗位/职务", "状态" };

    private FormText formText;

    private List<User> users;
    /**
     * User currently shown in the detail panel, compared against each new selection so the panel
     * is rebuilt only when the user changes.
     */
    private User user;

    private static UserManager userManager = (UserManager) ObjectFactory.getObject("userManager");


    /**
     * Roles and resources chosen in the edit dialogs, stored here by the action group so that
     * reopening a user shows unsaved edits rather than freshly loaded data.
     */
    private Map<User, List<Resource>> userResourcesMap = new HashMap<User, List<Resource>>();
    private Map<User, List<Role>> userRolesMap = new HashMap<User, List<Role>>();
    /**
     * Users removed from the table through the delete action; the list itself no longer holds
     * them.
     */
    private List<User> deleteUsers = new ArrayList<User>();

    public ShowUsersDialog(Shell parentShell) {
        super(parentShell);
        setStyle(1);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // set shell text
        newShell.setText("用户权限管理");
    }

    /**
     * Called by the add actions after a user is inserted, so that confirming becomes possible once
     * the list has changed.
     */
    public void setBtnConfirmEnabled(boolean isEnabled) {
        getBtnConfirm().setEnabled(isEnabled);
    }

    /**
     * Order matters: createUI must create tv and formText first, and giveInitInput must set the
     * table input before addActionGroup, because setParentDialog captures the list through
     * tv.getInput().
     */
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout());
        createUI(area);

        giveInitInput();
        addActionGroup();
        addSelectionListener();
        addSortListener();
        return area;
    }

    private void addSortListener() {
        UserSorter.addColSortListenerToUsers(tv);
    }

    private void addSelectionListener() {
        // Uses only the first element, so with several rows selected the panel shows the first
        // one; an empty selection leaves the panel unchanged.
        tv.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                if (selection != null && selection.getFirstElement() instanceof User) {
                    User selectedUser = (User) selection.getFirstElement();

                    // Skipping equal users avoids rebuilding the markup when the same row is
                    // reselected.
                    if (selectedUser != null && !selectedUser.equals(user)) {
                        user = selectedUser;
                        refreshFormTextInput(selectedUser);
                    }
                }
            }

        });
    }

    private void giveInitInput() {
        tv.setInput(users);
        tv.refresh();
    }

    private void addActionGroup() {
        // The "additions" separator is added first, so the add submenu and the per-user actions
        // follow it in that order.
        MenuManager menuManager = new MenuManager("UserRoleMenu");
        menuManager.add(new Separator("additions"));

        Menu menu = menuManager.createContextMenu(tv.getControl());
        tv.getControl().setMenu(menu);

        // A single instance is shared across dialog openings; setParentDialog rebinds it to this
        // dialog, viewer and list each time.
        ActionGroupUserRole actionGroup = ActionGroupUserRole.getInstance();
        // The action group is registered as a second selection listener so its actions learn which
        // users are selected.
        tv.addSelectionChangedListener(actionGroup);

        actionGroup.setParentDialog(this);
        menuManager.add(createSubManager(actionGroup));

        IAction[] actions = actionGroup.getAllAction();
        for (int i = 0; i < actions.length; i++) {
            menuManager.add(actions[i]);
        }

    }

    private IContributionItem createSubManager(ActionGroupUserRole actionGroup) {
        MenuManager subMenuManager = new MenuManager("增加");

        IAction[] addActions = actionGroup.getAllAddAction();
        for (int i = 0; i < addActions.length; i++) {
            subMenuManager.add(addActions[i]);
        }
        return subMenuManager;
    }

    private void createUI(Composite c) {
        createUpComposite(c);
        createDownComposite(c);
    }

    private void createUpComposite(Composite composite) {
        Group group = new Group(composite, SWT.NONE);
        group.setLayout(new GridLayout());
        group.setText("用户列表");

        // MULTI allows several rows to be selected; the edit and delete actions act on the first
        // selected user, while the attribute and enable actions loop over every selected user.
        tv = new TableViewer(group, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        tv.setContentProvider(new TableViewerContentProvider());
        tv.setLabelProvider(new UserLableProvider());

        Table table = tv.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.heightHint = 200;
        gridData.widthHint = 500;
        table.setLayoutData(gridData);


        TableLayout tLayout = new TableLayout();
        table.setLayout(tLayout);
        int length = colNames.length;
        // column width
        int[] tableColumnWidth = { 10 / length, 10 / length, 10 / length, 10 / length, 10 / length, 10 / length };
        /** 设置表头 */
        for (int i = 0; i < colNames.length; i++) {
            // Integer division gives 10 / 6 = 1, so each of the six columns gets weight 1 and the
            // table width is split evenly.
            tLayout.addColumnData(new ColumnWeightData(tableColumnWidth[i]));
            new TableColumn(table, SWT.NONE).setText(colNames[i]);
        }
    }

    private void createDownComposite(Composite composite) {
        Group group = new Group(composite, SWT.NONE);
        group.setLayout(new GridLayout());
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.heightHint = 150;
        group.setLayoutData(gridData);
        group.setText("用户基本信息");

        formText = new FormText(group, SWT.MULTI);
        // Hyperlink colours and behaviour come from the shared factory, using this widget's
        // display.
        formText.setHyperlinkSettings(HyperlinkSettingsFactory.getHyperlinkSettings(formText.getDisplay()));
        formText.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Fills the panel for the case where no user is selected, before the table has any
        // selection.
        refreshFormTextInput(null);
    }

    /**
     * HandlerUserRole appends the markup for the given user (null when none is selected) into a
     * fresh buffer, and bufChanged hands it to the FormText.
     */
    public void refreshFormTextInput(User user) {
        StringBuffer buf = new StringBuffer();

        HandlerUserRole.giveStringbuffer(buf, user);

        bufChanged(buf);
    }

    private void bufChanged(StringBuffer buf) {
        String content = buf.toString();
        // Raw ampersands would start XML entities when the text is parsed as tags, so each one is
        // turned into '#' before parsing.
        String escaped = content.replace('&', '#');
        try {
            // The second argument makes FormText parse the string as tag markup; the third turns
            // off automatic URL expansion.
            formText.setText(escaped, true, false);
            // Maps the colour key "#FF0000" to the system red so that markup referring to that key
            // renders in red.
            formText.setColor("#FF0000", formText.getDisplay().getSystemColor(SWT.COLOR_RED));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void okPressed() {
        // validInput returns true, so pressing OK always closes the dialog with return code OK.
        if (validInput()) {
            setReturnCode(OK);
            close();
        }
    }

    private boolean validInput() {

        return true;
    }

    private class UserLableProvider extends TableViewerLabelProviderAdaptor {
        /**
         * Columns 0, 1, 2 and 5 are filled; any other index, and column 1 when the user has no
         * info object, returns null, which leaves the cell empty.
         */
        public String getColumnText(Object element, int columnIndex) {
            User user = (User) element;
            if (columnIndex == 0) {
                return user.getUsername();
            } else if (columnIndex == 1) {
                BaseUserInfo userInfo = user.getUserInfo();
                if (userInfo != null) {
                    return userInfo.getName();
                }
            }else if(columnIndex == 2){
                BaseUserInfo userInfo = user.getUserInfo();
                // A user counts as temporary only when its info exists and its user kind equals
                // User.KIND_TEMP; a null info or null kind shows as a formal user.
                if (userInfo != null && userInfo.getUser().getKind() != null && userInfo.getUser().getKind().equals(User.KIND_TEMP)) {
                    return "临时用户";
                } else {
                    return "正式用户";
                }
            }else if (columnIndex==5){
                // isEnable equal to 1 shows as valid; every other value shows as invalid.
                if (user.getIsEnable() == 1) {
                    return "有效";
                }else {
                    return "无效";
                }
            }

            return null;
        }
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public Map<User, List<Resource>> getUserResourcesMap() {
        return userResourcesMap;
    }

    public void setUserResourcesMap(Map<User, List<Resource>> userResourcesMap) {
        this.userResourcesMap = userResourcesMap;
    }

    public Map<User, List<Role>> getUserRolesMap() {
        return userRolesMap;
    }

    public void setUserRolesMap(Map<User, List<Role>> userRolesMap) {
        this.userRolesMap = userRolesMap;
    }

    public List<User> getDeleteUsers() {
        return deleteUsers;
    }

    public void setDeleteUsers(List<User> deleteUsers) {
        this.deleteUsers = deleteUsers;
    }

}
