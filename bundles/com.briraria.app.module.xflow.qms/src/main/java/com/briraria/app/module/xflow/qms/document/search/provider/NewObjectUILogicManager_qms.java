/*
 * A single shared manager that forwards add, remove and update events to every registered listener
 * through the base class. It also adds a refresh event that only listeners implementing
 * QmsDocumentModifyListener receive; all other listeners are skipped.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

public class NewObjectUILogicManager_qms extends UILogicManager {
	private static NewObjectUILogicManager_qms instance = null;

	private NewObjectUILogicManager_qms() {

	}

	/**
	 * Lazily creates the single instance; the private constructor makes this the only way to get
	 * one.
	 */
	public static NewObjectUILogicManager_qms getInstance() {
		if (instance == null) {
			instance = new NewObjectUILogicManager_qms();
		}
		return instance;
	}

	@Override
	public void add(Object bo) {
		added(bo);
	}

	@Override
	public void remove(Object bo) {
		removed(bo);
	}

	@Override
	public void update(Object bo) {
		updated(bo);
	}
	
	public void refresh(Object bo) {
		// A null object sends no refresh to anyone.
		if (bo != null) {
			for (int i = 0; i < listeners.size(); i++) {
				Object obj = listeners.get(i);
				if (obj instanceof QmsDocumentModifyListener) {
					QmsDocumentModifyListener listener = (QmsDocumentModifyListener) listeners
							.get(i);
					listener.refresh(bo);
				}
			}
		}
	}

}
