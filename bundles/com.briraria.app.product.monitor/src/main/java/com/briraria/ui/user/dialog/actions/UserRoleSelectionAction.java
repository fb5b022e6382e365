/*
 * Base class for the user dialog's menu actions, adding a selection field that the owning group
 * sets and subclasses read in run.
 */
package com.briraria.ui.user.dialog.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * 用户角色维护对话框的动作基类 
 *
 */
public class UserRoleSelectionAction extends Action {

	/**
	 * Null until the first selection arrives, and null again after a delete.
	 */
	protected IStructuredSelection selection;
	public UserRoleSelectionAction() {
		super();
	}
	public UserRoleSelectionAction(String name, int style) {
		super(name, style);
	}
	public void setISelection(IStructuredSelection _selection) {
		this.selection = _selection;
	}
	
}
