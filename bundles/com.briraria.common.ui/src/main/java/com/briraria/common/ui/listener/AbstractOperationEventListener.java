package com.briraria.common.ui.listener;

import org.eclipse.swt.widgets.Event;

/**
 * Listener of the operations of an AbstractDomainComposite. The event carries the composite in
 * item, the operation code in detail and the operation's result in data.
 */
public abstract class AbstractOperationEventListener {

	public abstract void runWithEvent(Event customEvent);
}
