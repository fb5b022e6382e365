package com.briraria.common.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Text;

/**
 * 粘贴: context-menu action of a text box.
 */
public class PasteAction extends Action {

	private Text text;

	public PasteAction(Text text) {
		super("粘贴");
		this.text = text;
	}

	public void run() {
		// a read-only box is not changed
		if (text.isDisposed() || !text.getEditable()) {
			return;
		}
		text.paste();
	}
}
