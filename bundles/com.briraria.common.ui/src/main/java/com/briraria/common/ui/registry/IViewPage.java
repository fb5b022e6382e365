package com.briraria.common.ui.registry;

import org.eclipse.swt.widgets.Control;

/**
 * A page that shows the node chosen in a navigator: the host calls setInput with the selected
 * node (or null).
 */
public interface IViewPage {

	public Control getControl();

	public void setInput(Object input);

	/**
	 * Switches between the normal and the preview display. Only some pages have one, so the
	 * default does nothing.
	 */
	default void changView(boolean isPreview) {
	}

	default void showChapter() {
	}

	default void showPreview() {
	}
}
