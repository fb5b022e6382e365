/*
 * A CommDialog subclass built from a parent Shell; its constructor is protected, and setInput
 * accepts an untyped List.
 */
package com.briraria.app.module.xflow.qms.dialog;

import com.briraria.common.ui.dialog.CommDialog;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class ListDocDialog extends CommDialog{
	
	protected ListDocDialog(Shell parentShell) {
		super(parentShell);
	}
	
	/**
	 * 传进参数；List
	 * */
	public void setInput(List list){}
	
	
}
