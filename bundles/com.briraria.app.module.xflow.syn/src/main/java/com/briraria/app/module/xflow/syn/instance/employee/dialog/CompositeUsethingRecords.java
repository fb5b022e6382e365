/*
 * Sets up an SWT composite whose FillLayout makes its children fill its area, then runs createComp
 * first and initialize second while it is constructed.
 */
package com.briraria.app.module.xflow.syn.instance.employee.dialog;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 领用情况管理dialog详细页面
 * */
public class CompositeUsethingRecords extends Composite{

	public CompositeUsethingRecords(Composite parent, int style) {
		super(parent, style);
		this.setLayout(new FillLayout());
		createComp();
		initialize();
	}
	
	private void createComp(){

	}
	
	private void initialize(){

	}
	
	
}
