package com.briraria.app.product.monitor;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	public static final String ID = "com.briraria.app.product.monitor.perspective";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addView(NavigatorView.ID, IPageLayout.LEFT, 0.3f, layout.getEditorArea());
		layout.addView("com.briraria.app.xflow.workflow.designer.viewpart.BrirariaWfDesigner", IPageLayout.RIGHT, 0.3f,
				NavigatorView.ID);
	}
}
