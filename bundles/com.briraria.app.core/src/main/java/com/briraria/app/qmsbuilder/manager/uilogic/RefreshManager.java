/*
 * Lazily created singleton that passes a tree node to every registered RefreshTreeListener and
 * stores two tree nodes for callers to share; its add, remove and update events do nothing.
 */
package com.briraria.app.qmsbuilder.manager.uilogic;

import com.briraria.app.qmsbuilder.manager.listener.RefreshTreeListener;

public class RefreshManager extends UILogicManager {

	
	/**
	 * Set and read by callers only; nothing here refreshes from these two nodes.
	 */
	private Object qmsTreeNode;
	private Object synTreeNode;
	
	private static RefreshManager instance = null;
	
	/**
	 * 获取单例对象
	 */
	public static RefreshManager getInstance() {
		if(instance == null) {
			instance = new RefreshManager();			
		}
		return instance;
	}
	
	public void add(Object bo) {
	}

	public void remove(Object bo) {
	}

	public void update(Object bo) {
	}
	
	/**
	 * 刷新树结构
	 */
	public void refreshTreeNode(Object bo){
		// A null bo notifies nobody, and listeners of other types are skipped rather than cast.
		if(bo != null) {
			for(int i = 0; i < listeners.size(); i++)  {
				Object obj = listeners.get(i);
				if(obj instanceof RefreshTreeListener) {
					RefreshTreeListener listener = (RefreshTreeListener)listeners.get(i);
					listener.refreshTreeNode(bo);
				}
			}
		}
	}
	
	
	/**
	 * 质量体系树节点
	 */
	public Object getQmsTreeNode() {
		return qmsTreeNode;
	}

	public void setQmsTreeNode(Object qmsTreeNode) {
		this.qmsTreeNode = qmsTreeNode;
	}

	/**
	 * 同步显示树节点
	 */
	public Object getSynTreeNode() {
		return synTreeNode;
	}

	public void setSynTreeNode(Object synTreeNode) {
		this.synTreeNode = synTreeNode;
	}
	
}
