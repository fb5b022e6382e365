/*
 * Dialog titled "联系我们" (contact us) that shows one multi-line label with phone, email, website and
 * company entries.
 */
package com.briraria.app.product.monitor.actions;

import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ContactDialog extends CommDialog {

	/**
	 * Protected, so only classes in this package, such as ContactAction, or subclasses can create
	 * it.
	 */
	protected ContactDialog(Shell parentShell) {
		super(parentShell);

	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("联系我们");
		this.setStyle(SWT.NONE);
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout gLayout = new GridLayout();
		// Left and top margins are 20 pixels and right and bottom are 80, which leaves extra space
		// below and to the right of the label.
		gLayout.marginLeft=20;
		gLayout.marginRight=80;
		gLayout.marginTop=20;
		gLayout.marginBottom=80;
		composite.setLayout(gLayout);
		
		// A carriage return separates lines, and two in a row leave a blank line between entries.
		String newLine = "\r";

		NewWidgets.createLabel(
						composite,
						"联系电话:  010-00000000"
										+ newLine
										+ newLine
										+ "邮件:      sales@contact.example"
										+ newLine
										+ newLine
										+ "网址:      www.contact.example"
										+ newLine
										+ newLine
										+ "公司:      示例科技有限公司");
		return composite;
	}

}
