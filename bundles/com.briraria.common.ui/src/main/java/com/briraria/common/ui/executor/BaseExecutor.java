package com.briraria.common.ui.executor;

import com.briraria.common.ui.dialog.CommDialog;

import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Carries out one user command, usually with a dialog. Subclasses do the work in execute(), or in
 * execute(Map) when the caller hands over values, and return super.execute(values) when done.
 */
public abstract class BaseExecutor {

	protected Shell shell;

	public BaseExecutor() {
	}

	public BaseExecutor(Shell shell) {
		this.shell = shell;
	}

	public abstract boolean execute();

	/**
	 * Nothing to do here; true reports the command as done.
	 */
	public boolean execute(Map<String, Object> values) throws Exception {
		return true;
	}

	public abstract CommDialog getDialog();

	public void showMessageBox(String message) {
		MessageDialog.openInformation(shell, "提示信息", message);
	}
}
