/*
 * An SWT Composite for system information whose constructor forwards the parent widget and style
 * bits to the superclass.
 */
package com.briraria.app.module.xflow.qms.composite;

import org.eclipse.swt.widgets.Composite;

/**
 * 体系信息面板
 * */
public class QMSInfoComposite extends Composite{
	
	public QMSInfoComposite(Composite parent,int style)
	{
		super(parent,style);
	}
	
	public void create(Composite parent)
	{
		
	}
	
	public void refresh()
	{
		
	}
}
