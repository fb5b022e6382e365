/*
 * Lazily created singleton that relays add, remove and update events to all listeners, and sends
 * selection and refresh requests only to registered QmsProcedureModifyListener entries.
 */
package com.briraria.app.qmsbuilder.manager.uilogic;

import com.briraria.app.qmsbuilder.manager.listener.BOModifyListener;
import com.briraria.app.qmsbuilder.manager.listener.QmsProcedureModifyListener;

public class NewObjectUILogicManager_syn extends UILogicManager {
	
	private static NewObjectUILogicManager_syn instance;
	
	private  NewObjectUILogicManager_syn(){
		
	}
	
	public static NewObjectUILogicManager_syn getInstance(){
		if(instance==null){
			instance = new NewObjectUILogicManager_syn();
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
	 * Goes through setSelect, so a subclass overriding that protected method changes what this
	 * does.
	 */
	public void setSelection(Object bo){
		setSelect(bo);
	}
	
	protected void setSelect(Object bo){
		// Each entry is cast to BOModifyListener first, so every listener in the list must
		// implement it; a null bo is passed on unchanged.
		for(int i = 0; i < listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener)listeners.get(i);
			if (listener instanceof QmsProcedureModifyListener){
				QmsProcedureModifyListener qpml = (QmsProcedureModifyListener)listener;
				qpml.setSelection(bo);
			}
		}
	}
	
	/**
	 * Unlike the refresh in NewObjectUILogicManager_qms, a null bo is not filtered out here.
	 */
	public void refresh(Object bo){
		for(int i = 0; i < listeners.size(); i++) {
			BOModifyListener listener = (BOModifyListener)listeners.get(i);
			if (listener instanceof QmsProcedureModifyListener){
				QmsProcedureModifyListener qpml = (QmsProcedureModifyListener)listener;
				qpml.refresh(bo);
			}
		}
	}

}
