/*
 * Gives a JFace tree viewer its structure. The input is a List of root nodes, and children and
 * parents come from TreeEntryNode. A node whose child list is null or empty is shown as a leaf.
 */
package com.briraria.app.qms.admin.ui.user.dialog.ui;

import com.briraria.common.ui.treenode.TreeEntryNode;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TreeViewerContentProvider implements IStructuredContentProvider, ITreeContentProvider {

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}

	/**
	 * Any input that is not a List yields no root elements.
	 */
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List) {
			List list = (List) inputElement;
			return list.toArray();
		} 
		return new Object[0];
	}

	public Object[] getChildren(Object parentElement) {
		// Elements must be TreeEntryNode instances; any other type throws ClassCastException here
		// and in the methods below.
		TreeEntryNode entry = (TreeEntryNode) parentElement;
		List list = entry.getChildren();
		if (list != null && !list.isEmpty()) {
			return list.toArray();
		} 
		return new Object[0];
	}

	public Object getParent(Object element) {
		TreeEntryNode entry = (TreeEntryNode) element;
		return entry.getParent();
	}

	public boolean hasChildren(Object element) {
		TreeEntryNode entry = (TreeEntryNode) element;
		List list = entry.getChildren();
		if (list != null && !list.isEmpty()) {
			return true;
		} 
		return false;
	}
}
