/*
 * Action base class that stores the table selection given through setISelection, which the
 * subclasses in ActionGroupUserRole read in their run methods.
 */
package com.briraria.app.qms.admin.ui.user.dialog.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;

public class UserRoleSelectionAction extends Action {
    protected IStructuredSelection selection;

    public UserRoleSelectionAction() {
        super();
    }

    public UserRoleSelectionAction(String name, int style) {
        super(name, style);
    }

    public void setISelection(IStructuredSelection selection) {
        this.selection = selection;
    }
}
