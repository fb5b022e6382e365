package com.briraria.app.product.monitor;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

import com.briraria.app.system.manager.AuthenticateManager;
import com.briraria.app.system.manager.impl.QBProductManagerImpl;
import com.briraria.app.system.ui.executor.LoginExecutor;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.security.usbkey.USBKey;

/**
 * The program's start: the log-in of the builder's (QB) users, then the workbench. A log-out
 * restarts the program (EXIT_RESTART), which shows the log-in again.
 */
public class Application implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		// the builder's managers work on its own schema
		System.setProperty("client.schema", "Qb");
		Display display = PlatformUI.createDisplay();
		try {
			LoginExecutor login = new LoginExecutor();
			login.setAuthenticateManager((AuthenticateManager) ObjectFactory.getObject("AuthenticateManagerQb"));
			login.setUsbKey((USBKey) ObjectFactory.getObject("USBKey"));
			login.setProductManager(new QBProductManagerImpl());
			if (!login.execute())
				return IApplication.EXIT_OK;
			int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART)
				return IApplication.EXIT_RESTART;
			return IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning())
			return;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed())
					workbench.close();
			}
		});
	}
}
