/*
 * Binds the chapter form of the basic-info UI to the inherited chapter and document fields.
 * refresh fills the form from them, and save copies the form back into the chapter. setEditable
 * limits editing to the type and the title, and validInput requires a title.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.module.xflow.qms.document.search.DocumentElementBasicInfoUI;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.Chapter;

import org.eclipse.jface.dialogs.MessageDialog;

public class HandleChapter_basicInfo extends HandleDocumentElement_basicInfo {

	
	public HandleChapter_basicInfo(DocumentElementBasicInfoUI ui) {
		super(ui);
	}
	
	@Override
	public void save() {
		// Creates the chapter when none was given; nothing is persisted here.
		if(chapter == null) {
			chapter = new Chapter();
		}
		chapter.setDocument(document);		
		chapter.setTitleNum(ui.getTChapterTitleNum().getText());
		chapter.setTitle(ui.getTChapterTitle().getText());
	}

	@Override
	public void refresh() {
		// The type is fixed to the chapter label and locked, whatever the chapter holds.
		ui.getCType().setText(DocumentElement.TYPE_CHAPTER); //章节、段落
		ui.getCType().setEnabled(false);
		if(document != null) {
			if(document.getSerial() != null)
				ui.getTSerial().setText(document.getSerial());
			if(document.getName() != null)
				ui.getTDocumentName().setText(document.getName());
		}
		
		if(chapter != null) {
			ui.getCType().setText(DocumentElement.TYPE_CHAPTER); //章节、段落
			String title = ChapterSerialUtil.getTitle(chapter);
			if(title != null)		ui.getTChapterTitle().setText(title);
		}
	}

	@Override
	public void setEditable(boolean editable) {
		if(editable) {
			// Only the type selector and the title stay editable; the document, number, paragraph,
			// chart and content fields are read-only.
			ui.getTSerial().setEditable(false);
			ui.getTDocumentName().setEditable(false);
			ui.getTChapterTitleNum().setEditable(false);
			ui.getTParagraphOrderStr().setEditable(false);
			ui.getTParagraphName().setEditable(false);
			ui.getTChartName().setEditable(false);
			
			ui.getCType().setEnabled(true);
			ui.getTChapterTitle().setEditable(true);
			
			ui.getTContent().setEditable(false);
		} else {
			// Disabling is left to the UI as a whole.
			ui.setEditable(editable);
		}
		
	}

	@Override
	public boolean validInput() {
		boolean result = true;
		// A null or empty title fails the check and shows an information dialog to the user.
		if(ui.getTChapterTitle().getText() != null 
				&& !ui.getTChapterTitle().getText().equals("")) {
			result = true;
		} else {
			result = false;
			MessageDialog.openInformation(ui.getShell(), "提示信息", "章节标题不能为空，请输入。");
		}
		return result;
	}

}
