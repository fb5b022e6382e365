/*
 * Leaf tree node for one procedure document with a fixed icon, labelled from the document's serial
 * and name.
 */
package com.briraria.app.module.xflow.syn.treenode;

import com.briraria.app.xflow.qms.model.Document;

public class ProcedureDocumentNode extends SynItemNode {
	private Document document;
	private String image = "icons/协同程序树结点.gif";

	@Override
	protected String getImage() {
		return image;
	}
	/**
	 * @return the document
	 */
	public Document getDocument() {
		return document;
	}
	/**
	 * @param document the document to set
	 */
	public void setDocument(Document document) {
		this.document = document;
	}

	@Override
	public String getName() {
		// Joins serial and name with a space. Serial A1 and name Plan give "A1 Plan", a null
		// serial gives " Plan", and both null give an empty label.
		String s = "";
		if(document.getProcSerial() != null){
			s += document.getProcSerial();
		}
		if(document.getProcName() != null){
			s += " " + document.getProcName();
		}
		return s;
	}
	
}
