/*
 * Listener that, on top of the add/modify/remove callbacks, also receives document and general
 * refresh calls.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.qms.monitor.manager.listener.BOModifyListener;

public interface QmsDocumentModifyListener extends BOModifyListener {
	void refreshDocument(Object bo);
	
	void refresh(Object bo);
}
