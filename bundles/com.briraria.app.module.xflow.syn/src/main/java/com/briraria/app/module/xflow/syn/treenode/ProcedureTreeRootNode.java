/*
 * Root of the procedure tree. It has no icon, and on every call it returns one new top node as its
 * only child.
 */
package com.briraria.app.module.xflow.syn.treenode;

import java.util.ArrayList;
import java.util.List;

/**
 * 协同工作程序树根
 */
public class ProcedureTreeRootNode extends SynItemNode {
	/* (non-Javadoc)
	 * @see com.briraria.app.module.xflow.syn.treenode.SynItemNode#getImage()
	 */
	@Override
	protected String getImage() {
		// Null means no image is supplied for this root.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.briraria.app.module.xflow.syn.treenode.SynItemNode#getChildNodes()
	 */
	@Override
	public Object[] getChildNodes() {
		List<SynItemNode> nodes = new ArrayList<SynItemNode>();
		//--------协同工作程序
		ProcedureTreeTopNode node = new ProcedureTreeTopNode();
		nodes.add(node);
	
		return nodes.toArray();
	}
}
