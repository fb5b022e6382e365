package com.briraria.common.ui.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * 字体工具类. Fonts are cached by name, height and style and live as long as the program, so
 * callers must not dispose them.
 */
public class FontUtil {

	private static Map<String, Font> fonts = new HashMap<String, Font>();

	/**
	 * @param height the height in points
	 * @param style SWT.NORMAL, SWT.BOLD, SWT.ITALIC or a combination
	 */
	public static Font getFont(String name, int height, int style) {
		String key = name + "|" + height + "|" + style;
		Font font = fonts.get(key);
		if (font == null || font.isDisposed()) {
			font = new Font(Display.getDefault(), new FontData(name, height, style));
			fonts.put(key, font);
		}
		return font;
	}
}
