/*
 * Paragraph handler for the basic-info form. refresh copies the document serial and name, the
 * chapter number and title, and the paragraph fields into the widgets; save writes the editable
 * widgets back into a paragraph, creating one if needed; validInput checks the label first.
 * Editability is set in two steps: setEditable(boolean) locks or unlocks field groups, and
 * setEditable(String) then adjusts the chart-name field and the button for the selected type.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.module.xflow.qms.document.search.DocumentElementBasicInfoUI;
import com.briraria.app.xflow.qms.base.util.ChapterOrderUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.Paragraph;

import org.eclipse.jface.dialogs.MessageDialog;

public class HandleParagraph_basicInfo extends HandleDocumentElement_basicInfo{
	public HandleParagraph_basicInfo(DocumentElementBasicInfoUI ui) {
		super(ui);
	}

	@Override
	public boolean validInput() {
		// An empty label shows an information dialog on the form's shell and rejects the input.
		if(ui.getTParagraphName().getText()==null || ui.getTParagraphName().getText().equals("")){
			MessageDialog.openInformation(ui.getShell(), "提示信息", "段落/图表标签不能为空，请输入。");
			return false;
		}
		return true;
	}

	@Override
	public void save() {
		// Saving without a loaded paragraph creates a new one, so the same method handles both
		// creating and editing.
		if(paragraph==null){
			paragraph= new Paragraph();
		}
		if(chapter!=null){
			// The chapter is tied to the current document before the paragraph is attached, which
			// keeps the chain from paragraph to chapter to document consistent.
			chapter.setDocument(document);
			paragraph.setChapter(chapter);
		}
		
		paragraph.setType(ui.getCType().getText());
		// The order text shown is ParagraphUtil's one-based position, and save stores it as typed.
		paragraph.setOrderStr(ui.getTParagraphOrderStr().getText());
		paragraph.setName(ui.getTParagraphName().getText());
		paragraph.setChartName(ui.getTChartName().getText());
		paragraph.setContent(ui.getTContent().getText());
	}
	
	/**
	 * true limits the type combo to the two entries paragraph and chart and selects the first;
	 * false leaves the items as they are.
	 */
	public void setOnlyIncludeParagraph(boolean isOnlyIncludeParagraph){
		if(isOnlyIncludeParagraph){
			String[] comboType = {"段落","图表"};
			ui.getCType().setItems(comboType);
			ui.getCType().select(0);
		}
	}
	
	public void setType(String type) {
		ui.getCType().setText(type);
	}

	public void clearData() {
		ui.getTContent().setText("");
	}

	/**
	 * Null document, chapter or paragraph fields are skipped and their widgets keep their previous
	 * text. A null chart name or content, however, clears its widget, so old text from an earlier
	 * paragraph does not stay behind.
	 */
	@Override
	public void refresh() {
		if(document!=null){
			if(document.getSerial()!=null){
				ui.getTSerial().setText(document.getSerial());
			}
			if(document.getName()!=null){
				ui.getTDocumentName().setText(document.getName());
			}
		}
		
		if(chapter!=null){
			String serial = ChapterSerialUtil.getChapterSerial(chapter,ChapterOrderUtil.getIChapterOrder());
			if(serial!=null){
				ui.getTChapterTitleNum().setText(serial);
			}
			String title = ChapterSerialUtil.getTitle(chapter);
			if(title!=null){
				ui.getTChapterTitle().setText(title);
			}
		}
		
		if(paragraph!=null){
			if(paragraph.getType()!=null){
				ui.getCType().setText(paragraph.getType());
			}
			// For example, the third paragraph in its chapter's list shows "3".
			if(ParagraphUtil.getIndexString(paragraph)!=null){
				ui.getTParagraphOrderStr().setText(ParagraphUtil.getIndexString(paragraph));
			}
			if(paragraph.getName()!=null){
				ui.getTParagraphName().setText(paragraph.getName());
			}								
			if(paragraph.getChartName()!=null){
				ui.getTChartName().setText(paragraph.getChartName());
			}else{
				ui.getTChartName().setText("");
			}			
			if(paragraph.getContent()!=null){
				ui.getTContent().setText(paragraph.getContent());
			}else{
				ui.getTContent().setText("");
			}						
		}
		// Runs last, so the type-specific rule overrides the chart-name editability that
		// setEditable(true) set.
		setEditable(ui.getCType().getText());
	}

	@Override
	public void setEditable(boolean state) {
		if(state){
			ui.getTSerial().setEditable(false);
			ui.getTDocumentName().setEditable(false);
			ui.getTChapterTitleNum().setEditable(false);
			ui.getTChapterTitle().setEditable(false);
			ui.getTParagraphOrderStr().setEditable(false);
			ui.getCType().setEnabled(true);
			ui.getTParagraphName().setEditable(true);
			ui.getTChartName().setEditable(true);			
			ui.getTContent().setEditable(true);

		}else{
			ui.setEditable(state);
		}
	}
	
	/**
	 * Both types make the chart name read-only; only the chart type enables the button. Any other
	 * type text changes nothing.
	 */
	public void setEditable(String type) {
		if(type.equals("段落")){
			ui.getTChartName().setEditable(false);
			ui.getButton().setEnabled(false);
		}else if(type.equals("图表")){
			ui.getTChartName().setEditable(false);
			ui.getButton().setEnabled(true);
		}
	}


}
