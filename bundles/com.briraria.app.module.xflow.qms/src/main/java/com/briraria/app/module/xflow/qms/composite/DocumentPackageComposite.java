/*
 * An SWT Composite for a document-package tree node; its constructor hands the parent and style
 * bits to Composite.
 */
package com.briraria.app.module.xflow.qms.composite;

import org.eclipse.swt.widgets.Composite;

/**
 * 文档包树节点信息面板
 * */
public class DocumentPackageComposite extends Composite{

	public DocumentPackageComposite(Composite parent,int style)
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
