/*
 * Defines a labelled operational action whose execute method does nothing and returns null to its
 * caller.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.common.ui.actions.AbstractOperationalAction;

public class ClearDiscussAction extends AbstractOperationalAction {

	public ClearDiscussAction(String text) {
		super(text);
	}

	@Override
	protected Object execute() {
		return null;
	}

}
