/*
 * Base tree node that wraps a Document and is labelled from its serial and name, with a document
 * icon; subclasses decide the children.
 */
package com.briraria.app.module.xflow.qms.changes.treenode;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.model.Document;

public class BaseDocumentNode extends QMSItemNode {
	private Document document = null;
	private String image = "icons/文件实例.gif";
	public BaseDocumentNode(Document doc){
		document = doc;
	}

	public BaseDocumentNode(Document doc, boolean b) {
        document = doc;
	}

	@Override
	protected String getImage() {
		return image;
	}

	@Override
	public String getName() {
		// Serial "A1" with name "Spec" gives "A1 Spec", and a name alone gives " Spec". Both null
		// give an empty string, and no document gives null.
		if (document == null)
			return null;
		String s = "";
		if (document.getSerial() != null)
			s = s + document.getSerial();
		if (document.getName() != null)
			s = s + " " + document.getName();
		return s;
	}
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
		if (document == null || document.getType() == null)
			return;
		int DOCUMENTTYPE = document.getType().intValue();
	}

	public void setDocument(Document document, boolean b) {
		this.document = document;

	}
}
