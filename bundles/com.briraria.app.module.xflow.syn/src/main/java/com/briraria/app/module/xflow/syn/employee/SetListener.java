/*
 * Holds the RED and BLANK marking colours, built without a device, and removeListener for undoing
 * a marker.
 */
package com.briraria.app.module.xflow.syn.employee;

import org.eclipse.swt.graphics.Color;

public interface SetListener {
	public static final Color RED = new Color(null, 255, 0, 0);
	public static final Color BLANK = new Color(null, 0, 0, 0);
	public void removeListener();
}
