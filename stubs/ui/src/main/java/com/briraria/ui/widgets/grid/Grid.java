// Stand-in for the outside grid widget: an SWT table.
package com.briraria.ui.widgets.grid;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class Grid extends Table {

	public Grid(Composite parent, int style) {
		super(parent, style);
	}

	protected void checkSubclass() {
	}
}
