/*
 * Sets up an SWT composite whose FillLayout makes its children fill its area, then calls
 * createComp first and initialize second while constructing.
 */
package com.briraria.app.module.xflow.syn.instance.employee.dialog;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 请假记录管理dialog详细页面
 * */
public class CompositeLeaveRecords extends Composite{

	public CompositeLeaveRecords(Composite parent, int style) {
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
