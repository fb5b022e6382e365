/*
 * Static helpers that attach listeners linking the user dialog's role table (a
 * CheckboxTableViewer), its resource tree (a ContainerCheckedTreeViewer) and its buttons. Three
 * button handlers each rewrite the role table's checks and then the tree's checked and enabled
 * state: reset to the basic role, clear all resources, or choose all resources. Each handler reads
 * the table's permission level only after changing the table, so the tree is updated with the new
 * level. A fourth method enables the dialog's confirm button on any selection or check change in
 * either viewer. No state is kept; each listener holds only the widgets passed to it.
 */
package com.briraria.app.qms.admin.ui.user.dialog.listeners;

import com.briraria.app.qms.admin.ui.user.dialog.EditUserDialog;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTableViewer;
import com.briraria.app.qms.admin.ui.user.dialog.util.HandlerTreeViewer;
import com.briraria.app.qms.admin.ui.user.object.Role;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class HandlerListeners {

	/**
	 * Resets the role table to the basic role only and clears the resource tree
	 * @param buttonClearRole
	 * @param cTableViewer
	 * @param cTreeViewer
	 */
	public static void addSelectionListener(Button buttonClearRole, CheckboxTableViewer cTableViewer,
			ContainerCheckedTreeViewer cTreeViewer) {

		// The basic role is checked and every other role unchecked before the permission level is
		// read below, so that level comes from the reset table.
		buttonClearRole.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_BASIC, true);
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_MIDDLE, false);
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_ADVANCE, false);
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_QS_MANAGER, false);
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_ADMIN, false);
				
				// The basic row gets false and the other four rows get true, the reverse of their
				// checked states set just above.
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_BASIC, false);
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, true);
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_ADVANCE, true);
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_QS_MANAGER, true);
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_ADMIN, true);
			
				// The tree is unchecked using this level and then disabled as a whole, so after a
				// reset no resource can be picked until a role enables it again.
				Integer permissionLevel = HandlerTableViewer.getPermissionLevel(cTableViewer);
				HandlerTreeViewer.setAllChecked(cTreeViewer, false, permissionLevel);
				HandlerTreeViewer.setAllEnabled(cTreeViewer, false);
			}
		});
	}

	/**
	 * Unchecks the admin row, lets the table helpers recompute checked and enabled state from it,
	 * then disables and unchecks the whole tree.
	 */
	public static void addSelectionListenerToButtonClearResource(Button buttonClearResource,
			ContainerCheckedTreeViewer cTreeViewer, CheckboxTableViewer cTableViewer) {

		buttonClearResource.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Object o = HandlerTableViewer.findObject(cTableViewer, Role.NAME_ADMIN);
				// findObject can return null when the table has no admin row; the tree is then
				// cleared without any table change.
				if (o != null) {
					cTableViewer.setChecked(o, false);
					HandlerTableViewer.setChecked(cTableViewer, o);
					HandlerTableViewer.setEnabled(cTableViewer, o);
				}
				boolean isChecked = false;
				// Read after the admin row is unchecked, so the tree text uses the level left by
				// the remaining checked roles.
				Integer permissionLevel = HandlerTableViewer.getPermissionLevel(cTableViewer);
			
				HandlerTreeViewer.setAllEnabled(cTreeViewer, isChecked);
				HandlerTreeViewer.setAllChecked(cTreeViewer, isChecked, permissionLevel);
			}
		});
	}

	/**
	 * The reverse of the clear-resource handler: checks the admin row, then enables and checks the
	 * whole tree.
	 */
	public static void addSelectionListenerToButtonChooseResource(Button buttonChooseResource,
			ContainerCheckedTreeViewer cTreeViewer, CheckboxTableViewer cTableViewer) {

		buttonChooseResource.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Object o = HandlerTableViewer.findObject(cTableViewer, Role.NAME_ADMIN);
				if (o != null) {
					cTableViewer.setChecked(o, true);
					HandlerTableViewer.setChecked(cTableViewer, o);
					HandlerTableViewer.setEnabled(cTableViewer, o);
				}
			
				boolean isChecked = true;
				// Read after the admin row is checked, so the level passed to setAllChecked
				// already includes admin.
				Integer permissionLevel = HandlerTableViewer.getPermissionLevel(cTableViewer);
				HandlerTreeViewer.setAllEnabled(cTreeViewer, isChecked);
				HandlerTreeViewer.setAllChecked(cTreeViewer, isChecked, permissionLevel);
			}
		});
	}

	/**
	 * Registers four listeners, selection and check-state on the table and on the tree; each one
	 * only enables the confirm button.
	 */
	public static void addListenerForButton(EditUserDialog dialog, CheckboxTableViewer tableViewer, ContainerCheckedTreeViewer treeViewer) {
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				setDialogButtonEnabled(dialog, true);
			}
		});
		
		tableViewer.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				setDialogButtonEnabled(dialog, true);
			}
		});
		
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				setDialogButtonEnabled(dialog, true);
			}
		});
		
		treeViewer.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				setDialogButtonEnabled(dialog, true);
			}
		});
	}
	

	
	/**
	 * Every caller passes true, and no listener in this class disables the button, so once any
	 * change is seen confirm stays enabled.
	 */
	private static void setDialogButtonEnabled(EditUserDialog dialog, boolean isEnabled) {
		dialog.getBtnConfirm().setEnabled(isEnabled);
	}
}
