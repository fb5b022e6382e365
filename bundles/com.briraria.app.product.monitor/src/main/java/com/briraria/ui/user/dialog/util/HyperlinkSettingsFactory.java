/*
 * Lazily creates one shared HyperlinkSettings and returns it on every call; only the display
 * passed on the first call is used.
 */
package com.briraria.ui.user.dialog.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.HyperlinkSettings;

public class HyperlinkSettingsFactory {
	
	private static HyperlinkSettings setting;

	public static HyperlinkSettings getHyperlinkSettings(Display display) {
		if (setting == null) {
			setting = new HyperlinkSettings(display);
		}
		return setting;
	}
}
