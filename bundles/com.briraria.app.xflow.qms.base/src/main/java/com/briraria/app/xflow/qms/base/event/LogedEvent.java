package com.briraria.app.xflow.qms.base.event;

/**
 * Pairs an action name with an int event code; the fields are public, so the setters are optional.
 */
public class LogedEvent {
	public String actionName;
	public int customEvent;

	public LogedEvent(String actionName, int customEvent) {
		super();
		this.actionName = actionName;
		this.customEvent = customEvent;

	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public int getCustomEvent() {
		return customEvent;
	}

	public void setCustomEvent(int customEvent) {
		this.customEvent = customEvent;
	}
}
