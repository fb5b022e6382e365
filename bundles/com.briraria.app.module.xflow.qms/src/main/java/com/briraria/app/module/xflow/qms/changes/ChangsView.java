/*
 * Eclipse view that hosts a ChangsViewComposite and forwards setInput to it; getControl returns
 * that composite, which is null until createPartControl has run.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.common.ui.registry.IViewPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.ViewPart;

public class ChangsView extends ViewPart implements IViewPage {
	
	private ChangsViewComposite top;


	public void createPartControl(Composite parent) {
		top=new ChangsViewComposite(parent,SWT.NONE);

	}

	public void setFocus() {
		

	}

	public Control getControl() {
		return top;
	}

	public void setInput(Object input) {
		top.setInput(input);

	}

}
