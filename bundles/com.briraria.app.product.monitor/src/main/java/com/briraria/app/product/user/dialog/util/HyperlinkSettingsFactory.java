/*
 * Lazily creates one HyperlinkSettings and shares it with every caller. Only the first call's
 * display is used; later calls return the same object and ignore their argument.
 */
package com.briraria.app.product.user.dialog.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.HyperlinkSettings;

public class HyperlinkSettingsFactory {
	private static HyperlinkSettings setting = null;
	public static HyperlinkSettings getHyperlinkSettings(Display display){
		if(setting==null)
			setting = new HyperlinkSettings(display);
		return setting;
	}
}
