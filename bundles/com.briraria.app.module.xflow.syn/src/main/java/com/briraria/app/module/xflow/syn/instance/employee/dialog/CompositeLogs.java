/*
 * Creates an SWT composite laid out with FillLayout, so children cover its full area, and runs
 * createComp before initialize during construction.
 */
package com.briraria.app.module.xflow.syn.instance.employee.dialog;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 与员工相关的所有操作日志管理dialog详细页面
 * */
public class CompositeLogs extends Composite{

	public CompositeLogs(Composite parent, int style) {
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
