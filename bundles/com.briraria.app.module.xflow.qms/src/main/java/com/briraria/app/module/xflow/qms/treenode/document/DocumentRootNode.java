/*
 * Document node that differs from DocumentNode only in its icon. A document whose name equals the
 * label QMSManulNode shows gets the manual icon, and any other document gets the plain file icon.
 */
package com.briraria.app.module.xflow.qms.treenode.document;

import com.briraria.app.xflow.qms.model.Document;

/********************************************
 * 
 * 文档根节点
 ********************************************/
public class DocumentRootNode extends DocumentNode{
	private String image = "icons/文件实例.gif";
	private String image1 = "icons/076安全管理手册SMManual.gif";
	/********************************
	 * @param doc
	 ********************************/
	public DocumentRootNode(Document doc) {
		super(doc);
	}

	protected String getImage()
	{
		if( getDocument()!=null && "质量手册".equals(getDocument().getName()) )
			return image1;
		else
			return image;
	}
}
