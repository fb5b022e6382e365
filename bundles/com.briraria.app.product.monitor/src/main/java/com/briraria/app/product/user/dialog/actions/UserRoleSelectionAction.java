package com.briraria.app.product.user.dialog.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Action that holds a selection pushed in through setISelection for use in run(). The selection
 * stays null until it is set.
 */
public class UserRoleSelectionAction extends Action {
		
	/**
	 * The current selection.
	 */
	protected IStructuredSelection selection;

	/**
	 * Default Constructor.
	 */
	public UserRoleSelectionAction() {
		super();
	}
	
	
	/**
	 * @param text the action text
	 * @param style the action style
	 */
	public UserRoleSelectionAction(String text, int style) {
		super(text, style);		
	}
	
	/**
	 * Set the selection.
	 * @param _selection
	 */
	public void setISelection(IStructuredSelection _selection){
		this.selection = _selection;
	}
	
}
