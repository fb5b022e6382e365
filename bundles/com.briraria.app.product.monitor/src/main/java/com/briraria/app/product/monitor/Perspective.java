package com.briraria.app.product.monitor;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The navigator on the left; on the right the workflow designer, and the pages of the nodes the
 * navigator shows.
 */
public class Perspective implements IPerspectiveFactory {

	public static final String ID = "com.briraria.app.product.monitor.perspective";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addView(NavigatorView.ID, IPageLayout.LEFT, 0.3f, layout.getEditorArea());
		IFolderLayout pages = layout.createFolder("pages", IPageLayout.RIGHT, 0.3f, NavigatorView.ID);
		pages.addView("com.briraria.app.xflow.workflow.designer.viewpart.BrirariaWfDesigner");
		pages.addPlaceholder("*");
	}
}
