/*
 * Declares a named operational action whose execute step does no work and returns null.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.common.ui.actions.AbstractOperationalAction;

public class ChoseParagraphAction extends AbstractOperationalAction {

	public ChoseParagraphAction(String text) {
		super(text);
	}

	@Override
	protected Object execute() {
		return null;
	}

}
