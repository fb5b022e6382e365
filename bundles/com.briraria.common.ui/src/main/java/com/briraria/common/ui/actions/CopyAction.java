package com.briraria.common.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Text;

/**
 * 复制: context-menu action of a text box.
 */
public class CopyAction extends Action {

	private Text text;

	public CopyAction(Text text) {
		super("复制");
		this.text = text;
	}

	public void run() {
		if (text.isDisposed()) {
			return;
		}
		text.copy();
	}
}
