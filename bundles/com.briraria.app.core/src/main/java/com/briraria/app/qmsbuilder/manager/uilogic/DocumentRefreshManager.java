/*
 * Lazily created singleton that forwards an update to the chapter-body refresh of each registered
 * QmsDocumentModifyListener, while its add and remove notify nobody.
 */
package com.briraria.app.qmsbuilder.manager.uilogic;

import com.briraria.app.qmsbuilder.manager.listener.QmsDocumentModifyListener;

public class DocumentRefreshManager extends UILogicManager {
	private static DocumentRefreshManager instance = null;
	
	public static DocumentRefreshManager getInstance() {
		if(instance == null) {
			instance = new DocumentRefreshManager();			
		}
		return instance;
	}
	
	private DocumentRefreshManager() {
		
	}

	public void add(Object bo) {
	}

	public void remove(Object bo) {
	}

	/**
	 * A null bo is ignored, and listeners of other types in the shared list are skipped rather
	 * than cast.
	 */
	public void update(Object bo) {
		if(bo != null) {
			for(int i = 0; i < listeners.size(); i++)  {
				Object obj = listeners.get(i);
				if(obj instanceof QmsDocumentModifyListener) {
					QmsDocumentModifyListener listener = (QmsDocumentModifyListener)listeners.get(i);
					//刷新章节正文
					listener.refreshDocument(bo);
				}
			}
		}
	}
	
}
