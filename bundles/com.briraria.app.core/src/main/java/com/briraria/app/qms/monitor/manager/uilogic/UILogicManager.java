/*
 * Keeps an ordered list of change listeners, and lets subclasses notify each listener when an
 * object is added, modified or removed; subclasses supply the add, remove and update operations.
 */
package com.briraria.app.qms.monitor.manager.uilogic;

import com.briraria.app.qms.monitor.manager.listener.BOModifyListener;

import java.util.ArrayList;
import java.util.List;

public abstract class UILogicManager {

	/**
	 * Raw list; the same listener can be registered twice and is then called twice.
	 */
	protected List listeners = new ArrayList();

	public void addBOModifyListener(BOModifyListener listener) {
		this.listeners.add(listener);
	}
	
	public void removeBOModifyListener(BOModifyListener listener) {
		// Removes only the first matching registration.
		this.listeners.remove(listener);
	}
	
	public List getListeners() {
		return listeners;
	}
	
	protected void added(Object bo) {
		// Listeners are called in the order they were registered.
		for (int i = 0; i < this.listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener) this.listeners.get(i);
			listener.boAdded(bo);
		}
	}
	
	protected void updated(Object bo) {
		for (int i = 0; i < this.listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener) this.listeners.get(i);
			listener.boModified(bo);
		}	
	}
	
	protected void removed(Object bo) {
		for (int i = 0; i < this.listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener) this.listeners.get(i);
			listener.boRemoved(bo);
		}	
	}
	
	public abstract void add(Object bo);
	
	public abstract void remove(Object bo);
	
	public abstract void update(Object bo);
}
