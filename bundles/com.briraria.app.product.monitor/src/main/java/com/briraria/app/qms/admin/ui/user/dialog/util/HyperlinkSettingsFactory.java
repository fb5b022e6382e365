/*
 * Lazily creates one shared HyperlinkSettings and returns it on every call. The Display passed on
 * the first call is the one used, and later Display arguments are ignored.
 */
package com.briraria.app.qms.admin.ui.user.dialog.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.HyperlinkSettings;

/**
 * 超链接设置工厂类,缓存一个超链接的设置
 *
 */
public class HyperlinkSettingsFactory {
    private static HyperlinkSettings setting;

    public static HyperlinkSettings getHyperlinkSettings(Display display) {
        if (setting == null) {
            setting = new HyperlinkSettings(display);
        }
        return setting;
    }
}
