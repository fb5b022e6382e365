/*
 * Window callbacks: close() takes no argument, and multClose() receives a String id.
 */
package com.briraria.app.module.xflow.qms.dialog;

public interface IShellListener {
	/**
	 * 关闭
	 * */
	public void close(); 
	
	/**
	 * 多窗口
	 * */
	public void multClose(String id);
}
