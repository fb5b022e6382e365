/*
 * Callback contract that the managers below use to report additions, changes and removals.
 */
package com.briraria.app.qmsbuilder.manager.listener;

public interface BOModifyListener {
	public void boAdded(Object bo);
	
	public void boModified(Object bo);
	
	public void boRemoved(Object bo);
}
