/*
 * Base for managers that notify listeners when business objects are added, modified or removed.
 * Subclasses implement add, remove and update, usually by calling the protected notifiers. Each
 * notifier walks the listener list in registration order, so the order in which listeners were
 * added decides the order in which they are called.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.qms.monitor.manager.listener.BOModifyListener;

import java.util.ArrayList;
import java.util.List;

public abstract class UILogicManager {
	/**
	 * Untyped list; the notifiers cast every entry to BOModifyListener. getListeners hands out
	 * this same list, not a copy.
	 */
	protected List listeners = new ArrayList();

	public UILogicManager() {
	}

	/**
	 * Adding the same listener twice means it is notified twice.
	 */
	public void addBOModifyListener(BOModifyListener listener) {
		listeners.add(listener);
	}

	public void removeBOModifyListener(BOModifyListener listener) {
		listeners.remove(listener);
	}

	public List getListeners() {
		return listeners;
	}

	protected void added(Object bo) {
		// The size is read again on every pass, so a listener added during notification is also
		// called in the same round.
		for (int i = 0; i < listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener) listeners.get(i);
			listener.boAdded(bo);
		}
	}

	protected void updated(Object bo) {
		for (int i = 0; i < listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener) listeners.get(i);
			listener.boModified(bo);
		}
	}

	protected void removed(Object bo) {
		for (int i = 0; i < listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener) listeners.get(i);
			listener.boRemoved(bo);
		}
	}

	public abstract void add(Object obj);

	public abstract void remove(Object obj);

	public abstract void update(Object obj);
}
