/*
 * A node whose single child is the object passed to its constructor.
 */
package com.briraria.app.module.xflow.syn.treenode.org;

public class QmsElementTopNode extends QmsElementCommTreeNode {

	private Object node = null;
	
	public QmsElementTopNode(boolean inLevel,Object object) {
		super(inLevel);
		node = object;
	}

	@Override
	public Object[] getChildNodes() {
		return new Object[]{node};
	}

	
	
}
