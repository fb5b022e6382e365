/*
 * Basic-information tab for a chapter, laid out in a four-column grid: the owning document's
 * serial and name, the chapter number, the title and a font field. refresh loads a document and
 * chapter into the fields, and validInput checks the title. save writes the number and title back
 * into the chapter and links it to the parent chapter held by the ChapterUIManager singleton.
 * setFrom must be called before refresh, because the font text is looked up from that value.
 */
package com.briraria.app.module.xflow.qms.document.search;

import com.briraria.app.module.xflow.qms.document.search.provider.ChapterUIManager;
import com.briraria.app.module.xflow.qms.document.search.provider.ChapterUtil;
import com.briraria.app.module.xflow.qms.document.search.provider.HandleChapterBasicInfoUI;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.component.NewWidgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ChapterBasicInfoUI extends Composite {
	private Text tDocumentSerial;
	private Text tDocumentName;
	private Text tSerial;
	private Text tTitle;
	private Text tFont;
	
	private int from;
	private Document document;
	private Chapter chapter;
	
	public ChapterBasicInfoUI(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(4, false));
		// Widgets are created before init and addListener because both dereference the text
		// fields.
		createUI();
		init();
		addListener();
	}
	
	private void addListener() {
		tTitle.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// Each title edit is mirrored into the window caption, so the dialog title follows
				// the typed text.
				getShell().setText(tTitle.getText());
			}
		});
	}
	
	private void init() {
		setEditable(false);
		// After everything is locked, only the title is reopened for input.
		tTitle.setEditable(true);
	}
	
	public void setEditable(boolean editable) {
		tDocumentSerial.setEditable(editable);
		tDocumentName.setEditable(editable);
		tSerial.setEditable(editable);
		tTitle.setEditable(editable);
		tFont.setEditable(editable);
	}
	
	public void refresh(Document document,Chapter chapter){
		this.document = document;
		this.chapter = chapter;
		// Fields are only overwritten for non-null values; a null document or null property leaves
		// the previous text, including the default font, in place.
		if(document != null){
			if(document.getSerial() != null) {
				tDocumentSerial.setText(document.getSerial());
			}
			if(document.getName() != null) {
				tDocumentName.setText(document.getName());
			}
			setChapterFontInfo();
		}
		if(chapter != null){
			if(chapter.getTitleNum() != null) {
				tSerial.setText(chapter.getTitleNum());
			}
			String title = ChapterSerialUtil.getTitle(chapter);
			if(title != null) {
				tTitle.setText(title);
			}
		} else {
			// For a new chapter the number comes from HandleChapterBasicInfoUI rather than from a
			// chapter.
			setChapterTitleNum();
		}
	}
	
	private void setChapterFontInfo() {
		tFont.setText(HandleChapterBasicInfoUI.getFontInfo(from));
	}
	
	private void setChapterTitleNum() {
		tSerial.setText(HandleChapterBasicInfoUI.getChapterTitleNum());
	}
	
	public boolean validInput(){
		// Whitespace-only titles count as empty: for example "  " trims to "", which shows the
		// prompt and returns false.
		if(tTitle.getText() == null || tTitle.getText().trim().equals("")){
			MessageDialog.openInformation(getShell(), "提示信息", "章节标题不能为空，请输入。");
			return false;
		}
		return true;
	}
	
	public Chapter save() {
		if (chapter == null) {
			// A fresh Chapter is created when none was loaded; this method writes the document,
			// number and title, but not the font field.
			chapter = new Chapter();
		}
		chapter.setDocument(document);
		chapter.setTitleNum(tSerial.getText());
		chapter.setTitle(tTitle.getText());
		Chapter parentChapter = ChapterUIManager.getInstance().getParentChapter();
		if(parentChapter != null){
			// The helper's return value replaces the field, so later calls to save work on the
			// chapter it returned.
			chapter = ChapterUtil.setParentForChapter(parentChapter, chapter);
		}
		return chapter;
	}
	
	public List<Text> getTexts() {
		List<Text> texts = new ArrayList<Text>();
		texts.add(tDocumentSerial);
		texts.add(tDocumentName);
		texts.add(tSerial);
		texts.add(tTitle);
		texts.add(tFont);
		return texts;
	}
	
	private void createUI() {
		NewWidgets.createLabel(this, 1, "文件编号:");
		tDocumentSerial = NewWidgets.createText(3, this);
		
		NewWidgets.createLabel(this, 1, "文件名称:");
		tDocumentName = NewWidgets.createText(3, this);
		
		NewWidgets.createLabel(this, 1, "标题:");
		
		tSerial = NewWidgets.createText(this, SWT.BORDER);
		GridData gd_textSerial = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd_textSerial.widthHint = 50;
		tSerial.setLayoutData(gd_textSerial);
		
		tTitle = NewWidgets.createText(this, SWT.BORDER);
		GridData gd_textTitle = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_textTitle.widthHint = 250;
		tTitle.setLayoutData(gd_textTitle);
		
		tFont = NewWidgets.createText(this, SWT.BORDER);
		tFont.setText("宋体");
		GridData gd_textFont = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd_textFont.widthHint = 50;
		tFont.setLayoutData(gd_textFont);
	}
	public Text getTTitle() {
		return tTitle;
	}
	public Text getTDocumentName() {
		return tDocumentName;
	}
	public Text getTSerial() {
		return tSerial;
	}
	public Text getTDocumentSerial() {
		return tDocumentSerial;
	}
	public Text getTFont() {
		return tFont;
	}
	public void setFrom(int from) {
		this.from = from;
	}
	
}
