/*
 * Base for the refresh managers: it keeps a shared list of listeners, and added, updated and
 * removed call the matching event on each one in registration order. Subclasses choose which of
 * these their add, remove and update trigger.
 */
package com.briraria.app.qmsbuilder.manager.uilogic;

import com.briraria.app.qmsbuilder.manager.listener.BOModifyListener;

import java.util.ArrayList;
import java.util.List;

public abstract class UILogicManager {

	/**
	 * ArrayList allows duplicates, so a listener added twice is notified twice, and removal drops
	 * only the first match.
	 */
	protected List listeners = new ArrayList();
	
	public void addBOModifyListener(BOModifyListener listener) {
		listeners.add(listener);
	}
	
	public void removeBOModifyListener(BOModifyListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Returns the live list, so changes made through it affect later notifications.
	 */
	public List getListeners(){
		return listeners;
	}
	
	public abstract void add(Object bo);
	
	public abstract void remove(Object bo);
	
	public abstract void update(Object bo);
	
	protected void added(Object bo) {
		for(int i = 0; i < listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener)listeners.get(i);
			listener.boAdded(bo);
		}
	}
	
	protected void updated(Object bo) {
		for(int i = 0; i < listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener)listeners.get(i);
			listener.boModified(bo);
		}
	}
	
	protected void removed(Object bo) {
		for(int i = 0; i < listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener)listeners.get(i);
			listener.boRemoved(bo);
		}
	}
	
}
