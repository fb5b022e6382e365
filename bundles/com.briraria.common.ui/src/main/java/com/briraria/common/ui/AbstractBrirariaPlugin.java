package com.briraria.common.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Base of the plug-in activators: each names its plug-in id and reports errors to the plug-in log.
 */
public abstract class AbstractBrirariaPlugin extends AbstractUIPlugin {

	public abstract String getPlugIn_ID();

	public void error(String message, Throwable e) {
		getLog().log(new Status(IStatus.ERROR, getPlugIn_ID(), IStatus.OK, message, e));
	}
}
