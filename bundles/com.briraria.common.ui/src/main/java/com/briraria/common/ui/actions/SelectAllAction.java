/*
 * Context-menu action that selects all text in a box, and does nothing once the box is disposed.
 */
package com.briraria.common.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Text;

/**
 * 全选: context-menu action of a text box.
 */
public class SelectAllAction extends Action {

	private Text text;

	public SelectAllAction(Text text) {
		super("全选");
		this.text = text;
	}

	public void run() {
		if (text.isDisposed()) {
			return;
		}
		text.selectAll();
	}
}
