/*
 * Listener on the role table that forwards check and selection events to
 * ResourceTableEventHandler, together with the resource tree given at construction. Both handlers
 * cast the event source to CheckboxTableViewer, so it must be attached only to such a viewer.
 */
package com.briraria.ui.user.dialog.listeners;

import com.briraria.ui.user.object.Role;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class ResourceTableListener implements ICheckStateListener,
		ISelectionChangedListener {

	private ContainerCheckedTreeViewer cTreeViewer;
	private Role lastRole;
		
	public ResourceTableListener(ContainerCheckedTreeViewer cTreeViewer) {
		this.cTreeViewer = cTreeViewer;
	}

	/**
	 * The element is the row whose check box changed.
	 */
	public void checkStateChanged(CheckStateChangedEvent event) {
		Object obj = event.getElement();
		CheckboxTableViewer cTableViewer = (CheckboxTableViewer)event.getSource();
		ResourceTableEventHandler.handlerCheckStateChangedEvent(cTableViewer, cTreeViewer, obj);			
	}
	
	private void setSelection(Object obj, CheckboxTableViewer cTableViewer) {
		cTableViewer.setSelection(new StructuredSelection(obj));
	}

	/**
	 * Empty selections, and those whose first element is not a Role, are ignored.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection)event.getSelection();
		// instanceof is false for a null first element, so an empty selection never reaches the
		// handler.
		if (selection != null && selection.getFirstElement() instanceof Role) {
			CheckboxTableViewer cTableViewer = (CheckboxTableViewer)event.getSource();
			Role role = (Role)selection.getFirstElement();
			ResourceTableEventHandler.handlerSelectionChangedEvent(cTableViewer, cTreeViewer, lastRole, role);					
		}		
	}

}
