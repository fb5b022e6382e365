/*
 * Abstract base for the handlers that move one document element between the basic-info form and
 * the model. It holds the form, plus the document, chapter and paragraph that subclasses read and
 * write in refresh and save. setFrom records where the form was opened from and switches
 * editability through the subclass's setEditable.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.module.xflow.qms.document.search.DocumentElementBasicInfoUI;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;

public abstract class HandleDocumentElement_basicInfo {
	/**
	 * Form whose widgets subclasses fill in refresh and read in save.
	 */
	protected DocumentElementBasicInfoUI ui;
	protected Document document;
	protected Chapter chapter;
	protected Paragraph paragraph;
	/**
	 * Code of the entry point, set through setFrom; the values acted on are 11, 12 and 13.
	 */
	private int from;
	
	public HandleDocumentElement_basicInfo(DocumentElementBasicInfoUI ui) {
		super();
		this.ui = ui;
	}
	
	public abstract boolean validInput();

	public abstract void setEditable(boolean state);

	public abstract void refresh();

	public abstract void save();

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}
	
	public Paragraph getParagraph() {
		return paragraph;
	}

	public void setParagraph(Paragraph paragraph) {
		this.paragraph = paragraph;
	}

	public int getFrom() {
		return from;
	}

	/**
	 * 11 and 12 make the form editable and 13 makes it read-only; any other value is stored but
	 * leaves the widgets as they are. Because setEditable is abstract, calling this before the
	 * subclass is fully set up runs subclass code.
	 */
	public void setFrom(int from) {
		this.from = from;
		if(from==11){
			setEditable(true);
		}else if(from==12){
			setEditable(true);
		}else if(from==13){
			setEditable(false);
		}
	}
}
