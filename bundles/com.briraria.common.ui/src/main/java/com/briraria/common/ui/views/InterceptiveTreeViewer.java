package com.briraria.common.ui.views;

import com.briraria.common.ui.listener.ISaveActionListener;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Tree viewer that can be locked while a page has unsaved edits. While locked, a selection made
 * by the user first asks the lock's message with 是/否/取消: 是 calls yesPressed, 否 calls
 * noPressed, and both let the new selection through; 取消 or closing the box calls otherPressed
 * and puts the previous selection back, so no selection event goes out. The lock is shared by
 * all instances; the listener normally unlocks when it saves or discards.
 */
public class InterceptiveTreeViewer extends TreeViewer {

	private static String lockMessage;
	private static ISaveActionListener lockListener;

	/** Selection last let through, restored when a switch is cancelled. */
	private ISelection accepted = StructuredSelection.EMPTY;
	/** Set when a selection was refused, so the post selection of the same click is dropped too. */
	private boolean refused;

	public InterceptiveTreeViewer(Composite parent) {
		super(parent);
	}

	public InterceptiveTreeViewer(Composite parent, int style) {
		super(parent, style);
	}

	public static void lock(String msg, ISaveActionListener listener) {
		lockMessage = msg;
		lockListener = listener;
	}

	public static void unlock() {
		lockMessage = null;
		lockListener = null;
	}

	protected void handleSelect(SelectionEvent event) {
		ISelection current = getSelection();
		if (lockListener != null && !current.equals(accepted) && !confirmSwitch()) {
			refused = true;
			setSelectionToWidget(accepted, false);
			return;
		}
		refused = false;
		accepted = current;
		super.handleSelect(event);
	}

	protected void handlePostSelect(SelectionEvent e) {
		if (refused) {
			return;
		}
		super.handlePostSelect(e);
	}

	protected void updateSelection(ISelection selection) {
		// selections set by code are let through and become the one to restore
		accepted = selection;
		super.updateSelection(selection);
	}

	/**
	 * Asks the locked page; true lets the selection change.
	 */
	private boolean confirmSwitch() {
		ISaveActionListener listener = lockListener;
		Shell shell = getControl().getShell();
		if (shell == null || shell.isDisposed()) {
			shell = Display.getCurrent().getActiveShell();
		}
		int answer = MessageDialogMore.openWarningOther(shell, lockMessage);
		if (answer == MessageDialogMore.YES_ID) {
			listener.yesPressed();
			return true;
		}
		if (answer == MessageDialogMore.NO_ID) {
			listener.noPressed();
			return true;
		}
		listener.otherPressed();
		return false;
	}
}
