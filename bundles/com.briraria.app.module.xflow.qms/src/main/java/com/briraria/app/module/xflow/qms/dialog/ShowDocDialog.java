/*
 * A plain class rather than a dialog subclass, created from a Shell and exposing open, a listener
 * setter and a document path setter.
 */
package com.briraria.app.module.xflow.qms.dialog;

import org.eclipse.swt.widgets.Shell;

public class ShowDocDialog {
	
	
	public ShowDocDialog(Shell shell){
		
	}
	
	
	/**
	 * 打开窗口
	 * */
	public void open()
	{
	}
	
	/**
	 * 增加IShellListener监听器
	 * */
	public void setListener(IShellListener listener){
	}
	
	/**
	 * 增加文档显示路径
	 * */
	public void setDocPath(String docPath){
	}

}
