/*
 * Tree node that wraps one Document and adds nothing to DocumentNode beyond its constructor.
 */
package com.briraria.app.module.xflow.qms.treenode.other;

import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.model.Document;

public class InformationDocumentNode extends DocumentNode {
	
	public InformationDocumentNode(Document doc)
	{
		super(doc);
	}
	
}
