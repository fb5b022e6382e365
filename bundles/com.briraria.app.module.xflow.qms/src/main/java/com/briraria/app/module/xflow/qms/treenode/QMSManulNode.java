/*
 * Document node that lists the chapters of the document it wraps, as DocumentNode does, but always
 * shows a fixed label and icon instead of the document's serial and name. QMSNode builds one from
 * the document manager's QMS document.
 */
package com.briraria.app.module.xflow.qms.treenode;

import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.model.Document;

/********************************************
 * 
 * 质量手册
 * 
 * 
 ********************************************/
public class QMSManulNode extends DocumentNode{

	/**
	 * A null document is allowed; DocumentNode then finds no chapters and returns an empty child
	 * array.
	 */
	public QMSManulNode(Document doc) {
		super(doc);
	}

	private String image = "icons/076安全管理手册SMManual.gif";
	protected String getImage()
	{
		return image;
	}
	public String getName() {
	
		return "质量手册";
	}

}
