/*
 * Executor whose execute performs no work and returns false, and which supplies no dialog.
 */
package com.briraria.app.qms.monitor.actions.publish;

import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;

public class RecevePublishAction extends BaseExecutor{
	 
	@Override
	public boolean execute() { 
		return false;
	}

	@Override
	public CommDialog getDialog() {
		return null;
	}

	
}
