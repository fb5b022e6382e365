/*
 * Element listener that can also be told which object to select.
 */
package com.briraria.app.qmsbuilder.manager.listener;

public interface QmsProcedureModifyListener  extends QmsElementModifyListener {
	
	
	/**
	 * 设置选择
	 */
	public void setSelection(Object bo);

}
