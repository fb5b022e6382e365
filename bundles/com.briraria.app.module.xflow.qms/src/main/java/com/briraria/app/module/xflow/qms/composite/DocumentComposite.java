/*
 * An SWT Composite for document details that forwards the parent and style bits to the Composite
 * constructor.
 */
package com.briraria.app.module.xflow.qms.composite;

import org.eclipse.swt.widgets.Composite;

/**
 * 文档信息面板
 * */
public class DocumentComposite extends Composite{
	
	public DocumentComposite(Composite parent,int style)
	{
		super(parent,style);
		
		
	}
	
	public void setInput()
	{
		
	}
	
	public void refresh()
	{
		
	}
}
