package com.briraria.common.ui.xfile;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs a form through the form engine: show() calls the IShowXFile's handleRun on the UI thread
 * and returns when the form engine does. The parent window shows the busy cursor meanwhile.
 */
public class ShowXFileDialog {

	private Shell parentShell;
	private IShowXFile showXFile;

	public ShowXFileDialog(Shell parentShell, IShowXFile showXFile) {
		this.parentShell = parentShell;
		this.showXFile = showXFile;
	}

	public void show() {
		Display display = null;
		if (parentShell != null && !parentShell.isDisposed()) {
			display = parentShell.getDisplay();
		} else {
			display = Display.getCurrent();
		}
		Runnable run = new Runnable() {
			public void run() {
				showXFile.handleRun();
			}
		};
		if (display == null) {
			run.run();
		} else {
			BusyIndicator.showWhile(display, run);
		}
	}
}
