package com.briraria.app.product.monitor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.model.AdaptableList;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;

import com.briraria.common.ui.views.InterceptiveTreeViewer;

/**
 * The navigator: one tree of the root nodes that the modules contribute, shown through their
 * IWorkbenchAdapter. Its viewer asks to save first while a page holds unsaved edits.
 */
public class NavigatorView extends ViewPart {

	public static final String ID = "com.briraria.app.product.monitor.navigator";

	private InterceptiveTreeViewer viewer;

	public void createPartControl(Composite parent) {
		viewer = new InterceptiveTreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new BaseWorkbenchContentProvider());
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		viewer.setInput(new AdaptableList());
		getSite().setSelectionProvider(viewer);
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
