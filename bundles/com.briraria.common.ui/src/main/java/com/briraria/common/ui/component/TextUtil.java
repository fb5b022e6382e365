package com.briraria.common.ui.component;

import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Text;

/**
 * Helpers for Text controls.
 */
public class TextUtil {

	/**
	 * Shows the vertical scroll bar of a text (created with SWT.V_SCROLL) only when the content is
	 * longer than limit characters, and hides it otherwise.
	 */
	public static void setScrollBarVisible(Text text, String content, int limit) {
		ScrollBar bar = text.getVerticalBar();
		if (bar == null) {
			return;
		}
		bar.setVisible(content != null && content.length() > limit);
	}
}
