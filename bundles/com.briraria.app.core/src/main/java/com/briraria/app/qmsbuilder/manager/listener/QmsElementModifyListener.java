/*
 * Extends the modify events with a parent refresh and a general refresh callback.
 */
package com.briraria.app.qmsbuilder.manager.listener;

public interface QmsElementModifyListener  extends BOModifyListener {
	
	/**
	 * 刷新目录下拉框数据
	 */
	public void refreshParent(Object bo);
	
	public void refresh(Object bo);

}
