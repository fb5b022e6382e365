/*
 * Leaf tree node for a procedure document; it reuses the base label and icon and has no children.
 */
package com.briraria.app.module.xflow.qms.changes.treenode;

import com.briraria.app.xflow.qms.model.Document;

public class WfProcedureDocumentNode extends BaseDocumentNode {

	public WfProcedureDocumentNode(Document doc) {
		super(doc);
	}

	@Override
	public Object[] getChildNodes() {
		return NO_CHILDREN;
	}

}
