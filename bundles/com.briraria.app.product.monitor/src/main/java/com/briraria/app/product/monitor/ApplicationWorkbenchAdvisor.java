/*
 * Opens each workbench window through ApplicationWorkbenchWindowAdvisor in the Perspective layout.
 * Once startup is done, it schedules the work-list job, but only when LoginManager reports that
 * one is needed.
 */
package com.briraria.app.product.monitor;

import com.briraria.app.qms.monitor.common.task.WfClientJob;
import com.briraria.common.ui.util.LoginManager;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		// Every window opens in Perspective, which places NavigatorView on the left.
		return Perspective.ID;
	}

	/**
	 * An employee's log-in with positions asks for the work list: its job polls the engine.
	 */
	public void postStartup() {
		if (LoginManager.isNeed2StartJob())
			new WfClientJob("工作列表").schedule();
	}
}
