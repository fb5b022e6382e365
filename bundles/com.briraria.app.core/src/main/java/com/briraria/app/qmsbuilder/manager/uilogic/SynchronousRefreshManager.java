/*
 * Lazily created singleton that holds at most one SynchronousRefreshListener per module key and
 * forwards a tree node hash string to the listener registered for that key.
 */
package com.briraria.app.qmsbuilder.manager.uilogic;

import com.briraria.app.qmsbuilder.manager.listener.SynchronousRefreshListener;

import java.util.Hashtable;

public class SynchronousRefreshManager {

	/**
	 * Module keys for the listener map.
	 */
	public static final int QMS = 0;
	public static final int SYN = 1;
	private static SynchronousRefreshManager instance = null;
	
	/**
	 * Hashtable rejects null keys and values, so putListener and getListener throw on null; a
	 * second put for a key replaces the first listener.
	 */
	private Hashtable<Integer, SynchronousRefreshListener> listeners = new Hashtable<Integer, SynchronousRefreshListener>();
	
	private SynchronousRefreshManager(){}
	
	public static SynchronousRefreshManager getInstance() {
		if(instance == null) {
			instance = new SynchronousRefreshManager();
		}
		return instance;
	}
	
	public void synchronousRefresh(Integer module, String treeNodeHashCode) {
		SynchronousRefreshListener listener = getListener(module);
		// With no listener for the module, the refresh is silently dropped.
		if(listener == null) return;
		listener.synchronousRefresh(treeNodeHashCode);
	}
	
	public void putListener(Integer module, SynchronousRefreshListener listener) {
		listeners.put(module, listener);
	}
	
	public void clearListeners(){
		listeners.clear();
	}
	
	public SynchronousRefreshListener getListener(Integer module) {
		return listeners.get(module);
	}
}
