/*
 * Static helpers attach listeners to the role table, resource tree and buttons of the user editing
 * dialog. The clear-role button resets the role table so that only the basic level is checked. The
 * clear-resource and choose-resource buttons uncheck or check the admin row and reapply
 * HandlerTableViewer's check and enable rules to it. Each button handler ends by calling
 * HandlerTableViewer.getPermissionLevel on the table. addListenerForButton enables the dialog's
 * confirm button whenever a selection or check changes in either viewer.
 */
package com.briraria.ui.user.dialog.listeners;

import com.briraria.ui.user.dialog.EditUserDialog;
import com.briraria.ui.user.dialog.util.HandlerTableViewer;
import com.briraria.ui.user.object.Role;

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
	 * Check states are set first and enabled states second, and getPermissionLevel runs last,
	 * after all five rows have their final state.
	 */
	public static void addSelectionListener(Button buttonClearRole,
			final CheckboxTableViewer cTableViewer,
			final ContainerCheckedTreeViewer cTreeViewer) {
		buttonClearRole.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				//1.权限级别选定为基本用户权限
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_BASIC,  true);
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_MIDDLE,  false);
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_ADVANCE,  false);
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_QS_MANAGER,  false);
				HandlerTableViewer.findAndSetChecked(cTableViewer, Role.NAME_ADMIN,  false);
				//2.将选中的权限级别设置为不可编辑
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_BASIC, false);
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_MIDDLE, true);
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_ADVANCE, true);
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_QS_MANAGER, true);
				HandlerTableViewer.findAndSetEnabled(cTableViewer, Role.NAME_ADMIN, true);
				
				//3.刷新处选中资源组权限
				HandlerTableViewer.getPermissionLevel(cTableViewer);
			}
		});
	}

	public static void addSelectionListenerToButtonClearResource(
			Button buttonClearResource, final ContainerCheckedTreeViewer cTreeViewer,
			final CheckboxTableViewer cTableViewer) {
		buttonClearResource.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// findObject returns null when the table has no admin row; then only the
				// permission level call runs.
				Object object = HandlerTableViewer.findObject(cTableViewer, Role.NAME_ADMIN);
				if (object != null) {
					cTableViewer.setChecked(object, false);
					// After the check state is changed in code, the same setChecked and setEnabled
					// rules run that ResourceTableEventHandler applies to a check made by the
					// user.
					HandlerTableViewer.setChecked(cTableViewer, object);
					HandlerTableViewer.setEnabled(cTableViewer, object);
				}
				HandlerTableViewer.getPermissionLevel(cTableViewer);
			}
		});		
	}
	
	public static void addSelectionListenerToButtonChooseResource(
			Button buttonChooseResource,
			final ContainerCheckedTreeViewer cTreeViewer,
			final CheckboxTableViewer cTableViewer) {
		buttonChooseResource.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				Object object = HandlerTableViewer.findObject(cTableViewer, Role.NAME_ADMIN);
				if (object != null) {
					cTableViewer.setChecked(object, true);
					HandlerTableViewer.setChecked(cTableViewer, object);
					HandlerTableViewer.setEnabled(cTableViewer, object);
				}
				HandlerTableViewer.getPermissionLevel(cTableViewer);
			}
		});
				
	}

	/**
	 * Four listeners cover selection and check changes in both viewers. None of them disables the
	 * button again.
	 */
	public static void addListenerForButton(final EditUserDialog dialog,
			CheckboxTableViewer tableViewer,
			ContainerCheckedTreeViewer treeViewer) {		
		
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener(){

			public void selectionChanged(SelectionChangedEvent event) {
				setDialogButtonEnabled(dialog, true);				
			}		
		});
		
		tableViewer.addCheckStateListener(new ICheckStateListener(){

			public void checkStateChanged(CheckStateChangedEvent event) {
				setDialogButtonEnabled(dialog, true);				
			}
			
		});
		
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener(){

			public void selectionChanged(SelectionChangedEvent event) {
				setDialogButtonEnabled(dialog, true);				
			}
			
		});
		
		treeViewer.addCheckStateListener(new ICheckStateListener(){

			public void checkStateChanged(CheckStateChangedEvent event) {
				setDialogButtonEnabled(dialog, true);				
			}
			
		});		
	}

	/**
	 * Every call in this class passes true.
	 */
	private static void setDialogButtonEnabled(final EditUserDialog dialog, boolean b) {
		Button button = dialog.getBtnConfirm();
		button.setEnabled(b);
	}

}
