/*
 * Adds chapter-body and general refresh callbacks to the basic add, modify and remove events.
 */
package com.briraria.app.qmsbuilder.manager.listener;

public interface QmsDocumentModifyListener  extends BOModifyListener {
	
	/**
	 * 刷新章节正文
	 */
	public void refreshDocument(Object bo);
	
	public void refresh(Object bo);

}
