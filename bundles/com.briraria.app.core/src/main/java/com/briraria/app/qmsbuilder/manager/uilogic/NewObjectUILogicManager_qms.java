/*
 * Lazily created singleton that relays add, remove and update to every registered listener through
 * the base class, and offers a separate refresh that reaches only QmsDocumentModifyListener
 * entries.
 */
package com.briraria.app.qmsbuilder.manager.uilogic;

import com.briraria.app.qmsbuilder.manager.listener.QmsDocumentModifyListener;

public class NewObjectUILogicManager_qms extends UILogicManager {
	
	private static NewObjectUILogicManager_qms instance;
	
	private  NewObjectUILogicManager_qms(){
		
	}
	
	public static NewObjectUILogicManager_qms getInstance(){
		if(instance==null){
			instance = new NewObjectUILogicManager_qms();
		}
		return instance;
	}

	public void add(Object bo) {
		added(bo);
	}

	public void remove(Object bo) {
		removed(bo);
	}

	public void update(Object bo) {
		updated(bo);
	}
	
	/**
	 * Skips a null bo entirely, and calls refresh, not refreshDocument, on each matching listener
	 * in registration order.
	 */
	public void refresh(Object bo){
		if(bo != null) {
			for(int i = 0; i < listeners.size(); i++)  {
				Object obj = listeners.get(i);
				if(obj instanceof QmsDocumentModifyListener) {
					QmsDocumentModifyListener listener = (QmsDocumentModifyListener)listeners.get(i);
					listener.refresh(bo);
				}
			}
		}
	}

}
