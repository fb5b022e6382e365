package com.briraria.app.product.monitor;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

import com.briraria.app.product.user.exe.QELoginExecutor;
import com.briraria.app.system.manager.AuthenticateManager;
import com.briraria.app.system.manager.impl.QBProductManagerImpl;
import com.briraria.app.system.manager.impl.QEProductManagerImpl;
import com.briraria.app.system.ui.executor.LoginExecutor;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.security.usbkey.USBKey;

/**
 * The start of the two programs: the log-in of the executor's (QE) users, or of the builder's (QB)
 * when the applications extension gives the parameter product=qb, then the workbench. A log-out
 * restarts the program (EXIT_RESTART), which shows the log-in again.
 */
public class Application implements IApplication, IExecutableExtension {

	private boolean builder;

	@SuppressWarnings("rawtypes")
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		builder = data instanceof Map && "qb".equals(((Map) data).get("product"));
	}

	public Object start(IApplicationContext context) throws Exception {
		if (builder) {
			// the builder's managers work on its own schema
			System.setProperty("client.schema", "Qb");
		}
		Display display = PlatformUI.createDisplay();
		try {
			LoginExecutor login = builder ? new LoginExecutor() : new QELoginExecutor();
			login.setAuthenticateManager((AuthenticateManager) ObjectFactory.getObject(builder ? "AuthenticateManagerQb" : "AuthenticateManager"));
			login.setUsbKey((USBKey) ObjectFactory.getObject("USBKey"));
			login.setProductManager(builder ? new QBProductManagerImpl() : new QEProductManagerImpl());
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
