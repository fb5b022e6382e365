package com.briraria.common.ui.control;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Push button that runs an operation of an AbstractDomainComposite (see setOperation2Control).
 */
public class OperationalButton extends Button {

	public OperationalButton(Composite parent, int style) {
		super(parent, style | SWT.PUSH);
	}

	protected void checkSubclass() {
	}
}
