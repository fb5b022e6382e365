/*
 * Declares a logged operation action built from a label and an action name. Its execute returns
 * null and its getContent returns an empty string.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.base.action.AbstractOperWithLogAction;

/**
 * 撤消
 * 
 */
public class RevertChangAction extends AbstractOperWithLogAction {

	public RevertChangAction(String text,String actionName) {
		super(text,actionName);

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
