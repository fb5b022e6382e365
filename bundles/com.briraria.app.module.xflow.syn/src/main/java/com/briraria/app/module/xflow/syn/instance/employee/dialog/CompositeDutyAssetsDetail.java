/*
 * Builds an SWT composite with a FillLayout, so its children stretch over its whole area, then
 * runs createComp and then initialize from the constructor.
 */
package com.briraria.app.module.xflow.syn.instance.employee.dialog;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 责任资产信息管理dialog详细页面
 * */
public class CompositeDutyAssetsDetail extends Composite{
	public CompositeDutyAssetsDetail(Composite parent, int style) {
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
