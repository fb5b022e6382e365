package com.briraria.common.ui.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Resizable dialog with a tool bar on top of a page. Subclasses fill the tool bar in
 * createToolItems and the page in createComp; the page has a FillLayout.
 */
public abstract class ToolPageDialog extends Dialog {

	public ToolPageDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		ToolBar toolBar = new ToolBar(area, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createToolItems(toolBar);

		Composite page = new Composite(area, SWT.NONE);
		page.setLayoutData(new GridData(GridData.FILL_BOTH));
		page.setLayout(new FillLayout());
		createComp(page);
		return area;
	}

	protected abstract void createToolItems(ToolBar toolBar);

	protected abstract void createComp(Composite parent);
}
