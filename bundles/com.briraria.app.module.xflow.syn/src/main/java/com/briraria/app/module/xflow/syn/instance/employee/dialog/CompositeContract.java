/*
 * Creates an SWT composite laid out with FillLayout, so children take its full area, and calls
 * createComp before initialize while it is constructed.
 */
package com.briraria.app.module.xflow.syn.instance.employee.dialog;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 劳动合同管理dialog详细页面
 * */
public class CompositeContract extends Composite{
	public CompositeContract(Composite parent, int style) {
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
