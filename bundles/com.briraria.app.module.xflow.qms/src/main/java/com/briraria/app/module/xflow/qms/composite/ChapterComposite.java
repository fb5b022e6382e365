/*
 * An SWT Composite for chapter details whose constructor passes the parent and style bits to the
 * superclass.
 */
package com.briraria.app.module.xflow.qms.composite;

import org.eclipse.swt.widgets.Composite;

/**
 * 章节信息面板
 * */
public class ChapterComposite extends Composite{
	
	public ChapterComposite(Composite parent,int style)
	{
		super(parent, style);
		
		
		
	}
	
	public void setInput(Object input)
	{
		
	}
	
	public void refresh()
	{
		
	}
}
