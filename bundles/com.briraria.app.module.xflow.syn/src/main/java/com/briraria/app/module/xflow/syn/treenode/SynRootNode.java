/*
 * Root of the synergy tree. It creates its single SynNode on first request and hands back that
 * same instance afterwards.
 */
package com.briraria.app.module.xflow.syn.treenode;

import org.eclipse.core.runtime.PlatformObject;

/**
 * 协同树根
 */
public class SynRootNode  extends PlatformObject{
	
	private SynNode node;
	
	
	/**
	 * @return the resourceMasterMateNode
	 */
	public SynNode getResourceMasterMateNode() {
		if(node == null) {
			node = new SynNode("协同工作信息");
		}
		return node;
	}
}
