package com.briraria.app.product.monitor;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The navigator on the left; on the right the pages of the nodes the navigator shows, and in the
 * builder's program the workflow designer. Each program's menus are its action set.
 */
public class Perspective implements IPerspectiveFactory {

	public static final String ID = "com.briraria.app.product.monitor.perspective";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addView(NavigatorView.ID, IPageLayout.LEFT, 0.3f, layout.getEditorArea());
		IFolderLayout pages = layout.createFolder("pages", IPageLayout.RIGHT, 0.3f, NavigatorView.ID);
		pages.addPlaceholder("*");
		if ("Qb".equals(System.getProperty("client.schema"))) {
			pages.addView("com.briraria.app.xflow.workflow.designer.viewpart.BrirariaWfDesigner");
			layout.addActionSet("com.briraria.ui.user.actionSet");
		} else {
			layout.addActionSet("com.briraria.app.product.user.actionSet");
			layout.addActionSet("com.briraria.menu.help.actionSet");
		}
	}
}
