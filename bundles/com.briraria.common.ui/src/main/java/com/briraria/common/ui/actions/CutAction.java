package com.briraria.common.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Text;

/**
 * 剪切: context-menu action of a text box.
 */
public class CutAction extends Action {

	private Text text;

	public CutAction(Text text) {
		super("剪切");
		this.text = text;
	}

	public void run() {
		// a read-only box is not changed
		if (text.isDisposed() || !text.getEditable()) {
			return;
		}
		text.cut();
	}
}
