/*
 * Shows the work notices of one activity in a dialog: the dialog area holds a single
 * CompositeActivityWorkNotice that fills it, and that composite receives the activity given to the
 * constructor.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 活动的工作须知
 */
public class ViewWorkNoticesDialog extends CommDialog {

	private QmsActivity qmsActivity;

	public ViewWorkNoticesDialog(Shell parentShell, QmsActivity qmsActivity) {
		super(parentShell);
		this.qmsActivity = qmsActivity;
		// The style is replaced with 0 instead of being added to the dialog's default.
		setStyle(0);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("工作须知");
		// The size is fixed here, so the shell opens at 600 by 500 whatever the content's
		// preferred size.
		newShell.setSize(600, 500);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		CompositeActivityWorkNotice notice = new CompositeActivityWorkNotice(area, SWT.NONE);
		notice.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The input is set after the layout data, once the composite is already placed in the
		// area.
		notice.setInput(qmsActivity);
		return area;
	}
}
