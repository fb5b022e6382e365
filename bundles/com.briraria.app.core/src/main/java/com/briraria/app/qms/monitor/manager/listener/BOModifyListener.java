/*
 * Callback contract for being told that an object was added, removed or modified.
 */
package com.briraria.app.qms.monitor.manager.listener;

public interface BOModifyListener {
	
	public void boAdded(Object bo);
	
	public void boRemoved(Object bo);
	
	public void boModified(Object nbo);

}
