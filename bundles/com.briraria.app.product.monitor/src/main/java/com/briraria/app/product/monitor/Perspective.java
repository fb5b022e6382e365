package com.briraria.app.product.monitor;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;

/**
 * The navigator on the left; on the right the pages of the nodes the navigator shows, and in the
 * builder's program the workflow designer. Each program's menus are its action set.
 */
public class Perspective implements IPerspectiveFactory {

	public static final String ID = "com.briraria.app.product.monitor.perspective";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addView(NavigatorView.ID, IPageLayout.LEFT, 0.3f, layout.getEditorArea());
		if ("Qb".equals(System.getProperty("client.schema"))) {
			IFolderLayout pages = layout.createFolder("pages", IPageLayout.RIGHT, 0.3f, NavigatorView.ID);
			pages.addPlaceholder("*");
			pages.addView("com.briraria.app.xflow.workflow.designer.viewpart.BrirariaWfDesigner");
			layout.addActionSet("com.briraria.ui.user.actionSet");
		} else {
			// an empty folder takes views by their own placeholders: one a page of the registry
			IPlaceholderFolderLayout pages = layout.createPlaceholderFolder("pages", IPageLayout.RIGHT, 0.3f, NavigatorView.ID);
			Set<String> viewIds = new HashSet<String>();
			for (IConfigurationElement page : Platform.getExtensionRegistry().getConfigurationElementsFor("com.briraria.common.ui.viewPages"))
				if (viewIds.add(page.getAttribute("viewId")))
					pages.addPlaceholder(page.getAttribute("viewId"));
			layout.addActionSet("com.briraria.app.product.user.actionSet");
			layout.addActionSet("com.briraria.menu.help.actionSet");
		}
	}
}
