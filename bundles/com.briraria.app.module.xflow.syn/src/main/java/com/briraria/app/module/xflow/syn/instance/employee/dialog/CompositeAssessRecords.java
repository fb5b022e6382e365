/*
 * Sets up an SWT composite whose FillLayout makes its children fill its area, then runs createComp
 * first and initialize second during construction.
 */
package com.briraria.app.module.xflow.syn.instance.employee.dialog;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 员工考核记录管理dialog详细页面
 * */
public class CompositeAssessRecords extends Composite{

	public CompositeAssessRecords(Composite parent, int style) {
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
