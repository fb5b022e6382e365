/*
 * Leaf tree node for an information document; it reuses the base label and icon and reports no
 * children.
 */
package com.briraria.app.module.xflow.qms.changes.treenode;

import com.briraria.app.xflow.qms.model.Document;

public class InformationDocumentNode extends BaseDocumentNode {
	
	public InformationDocumentNode(Document doc) {
		super(doc);
	}		

	@Override
	public Object[] getChildNodes() {
			return NO_CHILDREN;
	}
	
}
