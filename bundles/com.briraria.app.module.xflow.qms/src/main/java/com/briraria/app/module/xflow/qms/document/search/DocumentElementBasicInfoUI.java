/*
 * Panel for a document element (paragraph or chart) found by search, laid out in a four-column
 * grid. It holds the document serial and name, a type combo, the chapter number and title, the
 * order string and label, the chart name with a chooser button, and a large content area. The
 * combo offers only the two entries of ptypes, with the first selected at construction.
 * addListener wires the combo to the DocumentElement_UIManager, which must be set through
 * setDe_UIManager before the user changes the type; each change installs and configures a
 * HandleParagraph_basicInfo handler for the given document, chapter and paragraph.
 */
package com.briraria.app.module.xflow.qms.document.search;

import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.module.xflow.qms.document.search.provider.HandleDocumentElement_basicInfo;
import com.briraria.app.module.xflow.qms.document.search.provider.HandleParagraph_basicInfo;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.common.ui.component.NewWidgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class DocumentElementBasicInfoUI extends Composite {
	private Text tSerial;
	private Text tDocumentName;
	private Text tChapterTitleNum;
	private Text tChapterTitle;
	private Text tParagraphOrderStr;
	private Text tParagraphName;
	private Text tChartName;
	private Text tContent;
	private Combo cType;
	private Button button;
	
	private static String[] types = {"章节", "段落", "图表"};
	private static String[] ptypes = {"段落", "图表"};
	
	/**
	 * Holds the currently active element handler; the combo listener both replaces and reads it.
	 */
	private DocumentElement_UIManager de_UIManager;
	
	public DocumentElementBasicInfoUI(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(4, false));
		createUI();
		setInitInput();
	}
	
	private void setInitInput() {
		cType.setItems(ptypes);
		cType.select(0);
	}
	
	public void addListener(final Document document, final Chapter chapter, final Paragraph paragraph) {
		// Captured so the anonymous listener can pass this panel, not itself, to new handlers.
		final DocumentElementBasicInfoUI thisUI = this;
		
		cType.addSelectionListener(new SelectionListener() {
			private String lastType;
			{
				// The instance initializer records the combo text at registration time, so
				// selecting the type already shown is ignored.
				lastType = cType.getText();
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				handle(e);
			}
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				handle(e);
			}
			private void handle(SelectionEvent e) {
				// Reselecting the current type returns here, so clearData below is not reached and
				// entered data stays.
				if (lastType.equals(cType.getText())) {
					return;
				}
				// Both types install the same handler class; the difference is carried only by the
				// setType call below.
				if (cType.getText().equals("段落")) {
					HandleParagraph_basicInfo handle = new HandleParagraph_basicInfo(thisUI);
					getDe_UIManager().setHandleDocumentElement(handle);
				}
				else if (cType.getText().equals("图表")) {
					HandleParagraph_basicInfo handle = new HandleParagraph_basicInfo(thisUI);
					getDe_UIManager().setHandleDocumentElement(handle);
				}
				
				// Whatever handler the manager now holds, including one set elsewhere if the text
				// matched neither branch, receives the current document, chapter and paragraph and
				// is made editable.
				HandleDocumentElement_basicInfo handle = getDe_UIManager().getHandleDocumentElement();
				handle.setDocument(document);
				handle.setChapter(chapter);
				handle.setParagraph(paragraph);
				handle.setEditable(true);
				
				if(handle instanceof HandleParagraph_basicInfo){
					HandleParagraph_basicInfo o = (HandleParagraph_basicInfo)handle;
					o.setType(cType.getText());
					// For paragraph handlers, the chosen type is stored, the fields are cleared
					// and edit rights are set per type, after the generic setEditable(true) above.
					o.clearData();
					o.setEditable(cType.getText());
				}
				// Updated only after handling, so the next event compares against the type just
				// applied.
				lastType = cType.getText();
			}
		});
		
		button.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The chooser button only shows an information message; no selection happens.
				MessageDialog.openInformation(getShell(), "提示信息", "目前版本中暂时没有此功能。");
			}
		});
	}
	
	public void setEditable(boolean editable) {
		tSerial.setEditable(editable);
		tDocumentName.setEditable(editable);
		cType.setEnabled(editable);
		tChapterTitleNum.setEditable(editable);
		tChapterTitle.setEditable(editable);
		tParagraphOrderStr.setEditable(editable);
		tParagraphName.setEditable(editable);
		tChartName.setEditable(editable);
		tContent.setEditable(editable);
	}
	
	public void setEditableWithoutType(boolean editable) {
		setEditable(editable);
		// Runs after setEditable, so the combo stays disabled even when editable is true.
		cType.setEnabled(false);
	}
	
	public void refresh(Document document){
		if(document != null){
			if(document.getSerial() != null) {
				tSerial.setText(document.getSerial());
			}
			if(document.getName() != null) {
				tDocumentName.setText(document.getName());
			}
		}
	}
	
	/**
	 * The list follows the on-screen order of the fields and excludes the combo, which getCombos
	 * returns separately.
	 */
	public List<Text> getTexts() {
		List<Text> texts = new ArrayList<Text>();
		texts.add(tSerial);
		texts.add(tDocumentName);
		texts.add(tChapterTitleNum);
		texts.add(tChapterTitle);
		texts.add(tParagraphOrderStr);
		texts.add(tParagraphName);
		texts.add(tChartName);
		texts.add(tContent);
		return texts;
	}
	
	public List<Combo> getCombos(){
		List<Combo> combos = new ArrayList<Combo>();
		combos.add(cType);
		return combos;
	}
	
	private void createUI() {
		NewWidgets.createLabel(this, 1, "文件编号:");
		tSerial = NewWidgets.createText(3, this);
		
		NewWidgets.createLabel(this, 1, "文件名称:");
		tDocumentName = NewWidgets.createText(3, this);
		
		NewWidgets.createLabel(this, 1, "类型:");
		cType = NewWidgets.createCombo(this, 3);
		
		NewWidgets.createLabel(this, 1, "章节编号:");
		tChapterTitleNum = NewWidgets.createText(1, this);
		
		NewWidgets.createLabel(this, 1, "章节标题:");
		tChapterTitle = new Text(this, SWT.LEFT | SWT.BORDER);
		GridData gd_tChapterTitle = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Unlike the other fields, the chapter title is built directly with a fixed height and
		// width hint of 14 and 80 pixels.
		gd_tChapterTitle.heightHint = 14;
		gd_tChapterTitle.widthHint = 80;
		tChapterTitle.setLayoutData(gd_tChapterTitle);
		
		NewWidgets.createLabel(this, 1, "序号:");
		tParagraphOrderStr = NewWidgets.createText(1, this);
		
		NewWidgets.createLabel(this, 1, "标签:");
		tParagraphName = NewWidgets.createText(1, this);
		
		NewWidgets.createLabel(this, 1, "图表:");
		tChartName = NewWidgets.createText(2, this);
		button = NewWidgets.createButton(this, 1, "选择", SWT.NONE);
		
		
		NewWidgets.createLabel(this, 4, "内容:");
		// Content spans all four columns and fills the remaining space in both directions.
		tContent = NewWidgets.createText(this, 4, GridData.FILL_BOTH);
	}
	
	public Combo getCType() {
		return cType;
	}
	public Text getTChapterTitle() {
		return tChapterTitle;
	}
	public Text getTChapterTitleNum() {
		return tChapterTitleNum;
	}
	public Text getTChartName() {
		return tChartName;
	}
	public Text getTContent() {
		return tContent;
	}
	public Text getTDocumentName() {
		return tDocumentName;
	}
	public Text getTParagraphName() {
		return tParagraphName;
	}
	public Text getTParagraphOrderStr() {
		return tParagraphOrderStr;
	}
	public Text getTSerial() {
		return tSerial;
	}
	public Button getButton() {
		return button;
	}

	public DocumentElement_UIManager getDe_UIManager() {
		return de_UIManager;
	}

	public void setDe_UIManager(DocumentElement_UIManager de_UIManager) {
		this.de_UIManager = de_UIManager;
	}
	
	
}
