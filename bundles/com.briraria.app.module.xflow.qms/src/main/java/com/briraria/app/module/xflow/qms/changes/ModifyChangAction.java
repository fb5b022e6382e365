/*
 * Declares a logged message action with both constructor forms of its base class. Its execute
 * returns null and its getContent returns an empty string.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.base.action.AbstractMsgWithLogAction;
import com.briraria.app.xflow.qms.base.event.LogedEvent;

public class ModifyChangAction extends AbstractMsgWithLogAction {

	public ModifyChangAction(String text, LogedEvent logedEvent,
			boolean effictOperation) {
		super(text, logedEvent, effictOperation);

	}

	public ModifyChangAction(String text, LogedEvent logEvent) {
		super(text, logEvent);

	}

	@Override
	protected Object execute() {

		return null;
	}

	@Override
	public String getContent(Object obj) {
		return "";
	}

}
