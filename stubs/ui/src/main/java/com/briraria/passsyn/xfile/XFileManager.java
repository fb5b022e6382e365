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
	 * A new template with a blank form.
	 */
	public static XFileResult newXFileTemplate(String templateId) {
		org.dom4j.Document model = org.dom4j.DocumentHelper.createDocument();
		model.addElement("my:myFields", "urn:xfile:my");
		return new XFileResult(XFileResult.STATE.FINISH, new XFileTemp(templateId, model));
	}

	public static byte[] toBytes(XFileTemp temp) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		XFileTemp.write(temp.getDocument(), out);
		return out.toByteArray();
	}

	/**
	 * Opens the outside form designer; there is none here, so it answers as its cancel would.
	 */
	public static XFileResult design(XFileTemp temp) {
		return new XFileResult(XFileResult.STATE.CANCEL, temp);
	}

	/**
	 * Imports the outside designer's file; there is no designer here, so it answers as its cancel would.
	 */
	public static XFileResult importTemplate(String templateId, String path) {
		return new XFileResult(XFileResult.STATE.CANCEL, null);
	}

	/**
	 * Lets the user fill the form: its fields are edited as the access control allows, and the
	 * data are kept on FINISH and SAVE.
	 */
	public static XFileResult fill(XFile xfile, AccessControl accessControl) {
		XFileDialog dialog = new XFileDialog(Display.getDefault().getActiveShell(), xfile, accessControl, false, false);
		dialog.open();
		return new XFileResult(dialog.getState(), xfile.getData());
	}

	/**
	 * Shows the form read-only, with a print button when print is true.
	 */
	public static XFileResult view(XFile xfile, boolean print) {
		XFileDialog dialog = new XFileDialog(Display.getDefault().getActiveShell(), xfile, null, true, print);
		dialog.open();
		return new XFileResult(XFileResult.STATE.CANCEL, xfile.getData());
	}
}
