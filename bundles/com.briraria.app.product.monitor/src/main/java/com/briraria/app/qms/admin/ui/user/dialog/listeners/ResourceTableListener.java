/*
 * Listens to the role table and forwards its check and selection events to
 * ResourceTableEventHandler together with the resource tree. It also remembers the last selected
 * role, so the handler can tell whether a selection moved to a different role.
 */
package com.briraria.app.qms.admin.ui.user.dialog.listeners;

import com.briraria.app.qms.admin.ui.user.object.Role;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class ResourceTableListener implements ICheckStateListener, ISelectionChangedListener {

	private ContainerCheckedTreeViewer cTreeViewer;
	/**
	 * Starts as null, so the first selected role always counts as a new selection.
	 */
	private Role lastRole;

	public ResourceTableListener(ContainerCheckedTreeViewer cTreeViewer) {
		this.cTreeViewer = cTreeViewer;
	}

	@Override
	public void checkStateChanged(CheckStateChangedEvent event) {
		Object o = event.getElement();
		// The event source is cast, so this listener must only be added to a CheckboxTableViewer.
		CheckboxTableViewer cTableViewer = (CheckboxTableViewer) event.getSource();
		ResourceTableEventHandler.handlerCheckStateChangedEvent(cTableViewer, cTreeViewer, o);
	}

	private void setSelection(Object o, CheckboxTableViewer cTableViewer) {
		cTableViewer.setSelection(new StructuredSelection(o));
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		// Empty selections and elements that are not Role are ignored, and lastRole keeps its
		// previous value.
		if (selection != null && selection.getFirstElement() instanceof Role) {
			CheckboxTableViewer cTableViewer = (CheckboxTableViewer) event.getSource();
			Role ss = (Role) selection.getFirstElement();
			ResourceTableEventHandler.handlerSelectionChangedEvent(cTableViewer, cTreeViewer, lastRole, ss );
			// Updated after the handler call, so the handler compares the new role with the
			// previous one, not with itself.
			lastRole = ss;
		}
	}
}
