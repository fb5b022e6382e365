package com.briraria.common.ui.views;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Message boxes with more answers than MessageDialog's open methods give.
 */
public class MessageDialogMore extends MessageDialog {

	public static final int YES_ID = IDialogConstants.YES_ID;
	public static final int NO_ID = IDialogConstants.NO_ID;
	public static final int CANCEL_ID = IDialogConstants.CANCEL_ID;
	/** The box was closed with the window's close button. */
	public static final int CLOSE_ID = IDialogConstants.CLOSE_ID;

	private static final String[] YES_NO_CANCEL = { "是", "否", "取消" };

	protected MessageDialogMore(Shell parentShell, String title, String message, int kind,
			String[] buttonLabels, int defaultIndex) {
		super(parentShell, title, null, message, kind, buttonLabels, defaultIndex);
	}

	/**
	 * Warning with 是, 否 and 取消; returns YES_ID, NO_ID, CANCEL_ID, or CLOSE_ID when the box is
	 * closed without an answer.
	 */
	public static int openWarningOther(Shell parent, String message) {
		MessageDialogMore dialog = new MessageDialogMore(parent, "警告信息", message, WARNING,
				YES_NO_CANCEL, 0);
		// MessageDialog returns the index of the pressed button, or SWT.DEFAULT when closed.
		switch (dialog.open()) {
		case 0:
			return YES_ID;
		case 1:
			return NO_ID;
		case 2:
			return CANCEL_ID;
		default:
			return CLOSE_ID;
		}
	}
}
