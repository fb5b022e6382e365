/*
 * Plug-in activator that keeps the most recently constructed instance in a static field and
 * reports a fixed plug-in ID.
 */
package com.briraria.app.system.ui;

import com.briraria.common.ui.AbstractBrirariaPlugin;

public class Activator extends AbstractBrirariaPlugin {
	// The plug-in ID
	public static final String PLUGIN_ID = "com.briraria.app.system.ui";
	// The shared instance
	private static Activator plugin;
	public Activator() {
		plugin = this;
	}
	
	@Override
	public String getPlugIn_ID() {
		return PLUGIN_ID;
	}
}
