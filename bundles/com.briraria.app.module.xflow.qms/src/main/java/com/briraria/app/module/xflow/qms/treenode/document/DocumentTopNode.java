/*
 * Document node whose only child is a DocumentRootNode for the same document, so the document
 * appears twice: once as this wrapper and once as the node that lists its chapters. The child is
 * built on the first getChildNodes call and then cached.
 */
package com.briraria.app.module.xflow.qms.treenode.document;

import com.briraria.app.xflow.qms.model.Document;

import java.util.ArrayList;
import java.util.List;

/**********************************
 * 
 * 文档TOP节点
 * 
 * 
 **********************************/
public class DocumentTopNode extends DocumentNode {

	private DocumentNode[] childs;
	
	/****************************** 
	 * @param doc
	 ******************************/
	public DocumentTopNode(Document doc) {
		super(doc);
	}

	/****************************** 
	 * @return
	 * @see com.briraria.app.module.xflow.qms.treenode.document.DocumentNode#getChildNodes()
	 ******************************/
	public Object[] getChildNodes()
	{
		// The cached child keeps the document held at first expansion, so a later setDocument on
		// this node does not reach it.
		if(childs == null)
		{
			List<DocumentNode> list = new ArrayList<DocumentNode>();
			DocumentRootNode child = new DocumentRootNode(getDocument());
			list.add(child);
			childs = new DocumentNode[list.size()];
			childs = list.toArray(childs);
		}
		return childs;
	}
}
