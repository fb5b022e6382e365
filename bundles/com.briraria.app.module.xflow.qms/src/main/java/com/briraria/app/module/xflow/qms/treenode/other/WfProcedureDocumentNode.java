/*
 * Document tree node wrapping one Document; its getName only delegates to DocumentNode, so names
 * behave as they do in the superclass.
 */
package com.briraria.app.module.xflow.qms.treenode.other;

import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.model.Document;

public class WfProcedureDocumentNode extends DocumentNode {
	public WfProcedureDocumentNode(Document doc)
	{
		super(doc);
	}
	
	public String getName() {
		return super.getName();
	}
}
