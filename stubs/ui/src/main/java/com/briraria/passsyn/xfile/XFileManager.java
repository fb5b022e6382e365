// Stand-in for the outside form engine: forms are filled and viewed in plain SWT dialogs; it has no signing source.
package com.briraria.passsyn.xfile;

import org.eclipse.swt.widgets.Display;

public class XFileManager {

	/**
	 * Releases the signing source after the log-in; the stand-in signs nothing, so there is none.
	 */
	public static void signSourceDispose() {
	}

	/**
	 * The template whose bytes these are.
	 */
	public static XFileTemp toXFileTemplate(byte[] bytes, String templateId) {
		return new XFileTemp(templateId, XFileTemp.read(bytes));
	}

	/**
	 * Lets the user fill the form: its fields are edited as the access control allows, and the
	 * data are kept on FINISH and SAVE.
	 */
	public static XFileResult fill(XFile xfile, AccessControl accessControl) {
		XFileDialog dialog = new XFileDialog(Display.getDefault().getActiveShell(), xfile, accessControl, false);
		dialog.open();
		return new XFileResult(dialog.getState(), xfile.getData());
	}

	/**
	 * Shows the form read-only.
	 */
	public static XFileResult view(XFile xfile, boolean print) {
		XFileDialog dialog = new XFileDialog(Display.getDefault().getActiveShell(), xfile, null, true);
		dialog.open();
		return new XFileResult(XFileResult.STATE.CANCEL, xfile.getData());
	}
}
