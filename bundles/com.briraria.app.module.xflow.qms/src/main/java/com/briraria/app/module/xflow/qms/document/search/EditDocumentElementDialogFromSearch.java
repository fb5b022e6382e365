/*
 * Presents a paragraph or chapter reached from a search result in a tabbed dialog with basic
 * information, hierarchy and applicable-law tabs, all of which are set read-only once the dialog
 * area is built. Before open, a caller must supply the element and a DocumentElement_UIManager;
 * refresh then pulls logs, laws and the document from them and fills each tab. The editing handle
 * that the manager holds drives refresh, validation and save. Apply validates, saves through that
 * handle, persists the chapter via the shared manager and refreshes the caller's result table.
 * Closing resets the handle and type on the shared DocumentElement_UIManager.
 */
package com.briraria.app.module.xflow.qms.document.search;

import com.briraria.app.module.xflow.qms.document.search.provider.ChapterUtil;
import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.module.xflow.qms.document.search.provider.HandleDocumentElementDialog;
import com.briraria.app.module.xflow.qms.document.search.provider.HandleDocumentElement_basicInfo;
import com.briraria.app.xflow.qms.base.composite.QMSLawUI;
import com.briraria.app.xflow.qms.base.composite.QMSLogUI;
import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.base.util.QmsLogUtil;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.ui.jface.gridviewer.GridTableViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class EditDocumentElementDialogFromSearch extends CommDialog {
	/**
	 * Looked up once when the class is loaded and shared by every instance of the dialog.
	 */
	private static QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	private GridTableViewer tableViewer;
	private DocumentElementBasicInfoUI basicInfoUI;
	private LevelUI levelUI;
	private QMSLogUI qMSLogUI;
	private QMSLawUI qMSLawUI;
	private Chapter chapter;
	private Paragraph paragraph;
	private Document document;	

	public EditDocumentElementDialogFromSearch(Shell parentShell) {
		super(parentShell);
		
	}
	
	//把集合中的数据保存,将最新的数据加载
	protected void saveAndRefresh() {
		// Requires a paragraph; the whole owning chapter is saved, not just the paragraph, and the
		// search table handed in by the caller is refreshed to show the result.
		Paragraph paragraph = getParagraph();
		Chapter chapter = paragraph.getChapter();
		manager.saveChapter(chapter);
		tableViewer.refresh();
	}

	public GridTableViewer getTableViewer() {
		return tableViewer;
	}

	public void setTableViewer(GridTableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}
	
	private List<QmsLog> qmsLogs = new ArrayList<QmsLog>();
	private List<QmsLaw> qmsLaws = new ArrayList<QmsLaw>();
	private DocumentElement_UIManager de_UIManager ;
	
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		setStyle(SWT.NONE);
		newShell.setText("编辑文件单元");
		newShell.setSize(500, 400);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The order matters: the widgets must exist before refresh fills them, listeners are
		// attached to filled widgets, and setEditable runs last so it overrides the editable state
		// that refresh and the listeners may have set.
		Composite shell = (Composite) super.createDialogArea(parent);
		createUI(shell);
		refresh();
		addListener();
		refreshOkEnabled();
		setEditable();
		return shell;
	}

	private void refreshOkEnabled(){
		HandleDocumentElementDialog.refreshOkEnabled(this,basicInfoUI,levelUI);
	}
	
	
	private void addListener() {
		//增加监听
		basicInfoUI.addListener(document, chapter, paragraph);
		qMSLawUI.addOperationalListener(tableModifyListener);
	}


	private void refresh() {
		//初始化数据
		getDatas();
		//对编辑类型进行重新赋值
		setDe_UIManager(HandleDocumentElementDialog.setType(getDe_UIManager(), basicInfoUI, document));
		//初始化各tabItem信息
		refreshTabItemA();
		refreshTabItemB();
		refreshTabItemD();
	}

	//对文件单元基本信息，层次初始化相关数据
	private void getDatas(){
		// A chapter takes precedence; when only a paragraph is set, its logs and laws are used and
		// its chapter is filled in, so later steps can rely on chapter being non-null for a
		// paragraph.
		if (chapter != null) {
			qmsLogs = ChapterObjUtil.getQmsLogs(chapter);
			qmsLaws = ChapterObjUtil.getQmsLaws(chapter);
		} else if (paragraph != null) {
			qmsLogs = ChapterObjUtil.getQmsLogs(paragraph);
			qmsLaws = ChapterObjUtil.getQmsLaws(paragraph);
			chapter = paragraph.getChapter();
		}
		
		basicInfoUI.setDe_UIManager(getDe_UIManager());
		levelUI.setDe_UIManager( getDe_UIManager());
		// The document always comes from the UI manager, replacing any value given through
		// setDocument; a missing manager fails here with a NullPointerException.
		document = getDe_UIManager().getDocument();
	}
	
	private void refreshTabItemA() {
		HandleDocumentElement_basicInfo handle = getDe_UIManager().getHandleDocumentElement();
		// Without a handle the basic-info tab is shown read-only with just the document's data.
		if (handle != null) {
			//基本信息A
			handle.setDocument(document);
			handle.setChapter(chapter);
			handle.setParagraph(paragraph);
			handle.setFrom(getFrom());
			handle.refresh();
		} else {
			basicInfoUI.setEditableWithoutType(false);
			basicInfoUI.refresh(document);
		}
	}
	
	//设置控件不可编辑，编辑状态还原
	public void setEditable() {
		basicInfoUI.setEditableWithoutType(false);
		qMSLawUI.setEditable(false);
	}
	
	private void refreshTabItemB() {
		//层次B
		levelUI.refresh(getDe_UIManager().getTopNode());
		levelUI.refresh(getDe_UIManager().getDocumentTopNode());
		levelUI.refresh(getDe_UIManager().getDefaultSelectNode());
		if (paragraph != null)
			levelUI.refresh(paragraph.getChapter());
		levelUI.setComboEnabled(false);
	}
	
	//历史记录C  暂时未用
	private void refreshTabItemC() {
		//历史记录C
		qMSLogUI.refresh(qmsLogs);
	}
	
	private void refreshTabItemD() {
		//法规D 
		qMSLawUI.showData(qmsLaws, ChapterObjUtil.getQmsLawsOfDef(chapter));
		//如果编辑入口为法规修订则不可编辑
		if(getFrom() == 13){
			qMSLawUI.setEditable(false);
		}
	}

	@Override
	protected void okPressed() {
		// Only closes; nothing is saved here, since saving is done by applyPressed.
		setReturnCode(Dialog.OK);
		close();
	}

	protected void applyPressed() {
		if (validInput()) {
			save();
			saveAndRefresh();
		}
	}

	private boolean validInput() {
		//点击法规修订入口查看时不需要检验输入是否合法
		if(getFrom() == 13)
			return true;
		
		//对A进行合法性检验
		HandleDocumentElement_basicInfo handle = getDe_UIManager().getHandleDocumentElement();
		// Both checks are evaluated, so the level tab validates even when the basic-info handle is
		// missing or invalid.
		boolean handleValid = handle != null && handle.validInput();
		//对B进行合法性检验
		boolean levelValid = levelUI.validInput();
		
		if (handleValid && levelValid)
			return true;
		return false;
	}

	public boolean close() {
		// Clears the handle and sets the type to -2 on the shared manager so the state of this
		// edit does not carry over to the next dialog that uses it.
		getDe_UIManager().setHandleDocumentElement(null);
		getDe_UIManager().setType(-2);
		return super.close();
	}

	private void save() {
		HandleDocumentElement_basicInfo handle = getDe_UIManager().getHandleDocumentElement();
		handle.save();
		// The handle may create or replace the chapter and paragraph, so the dialog takes them
		// back before building the structure.
		chapter = handle.getChapter();
		paragraph = handle.getParagraph();
		//构建文件结构

		if (levelUI.getChapter() != null) {
			Chapter parentChapter = levelUI.getChapter();
			paragraph = ChapterUtil.setParentForParagraph(parentChapter,paragraph);
		}else
			document =  ChapterUtil.setParentForChapter(document,chapter);
		
		QmsLog log = QmsLogUtil.createQmsLog(getContent(), paragraph != null ? paragraph.getChartData() : null, paragraph);
		// createUI builds no log tab, so qMSLogUI is null here and the new log is not recorded.
		if(qMSLogUI != null){
			qMSLogUI.addQmsLog(log);
			qmsLogs = qMSLogUI.getLogs();
		}
		// The law tab's current list replaces the stored laws and is written onto the paragraph
		// together with the logs.
		qmsLaws = qMSLawUI.getLaws();
		if (paragraph != null) {
			paragraph.setQmsLogs(qmsLogs);
			paragraph.setQmsLaws(qmsLaws);
		}
		
	}

	private String getContent() {
		// Paragraph content wins; for a chapter the serial title is used, and null is returned
		// when neither is set.
		if (paragraph != null)
			return paragraph.getContent();
		//The title of a chapter
		if (chapter != null) {
			return ChapterSerialUtil.getTitle(chapter);
		}
		return null;
	}

	private void createUI(Composite parent) {
		TabFolder tabFolder = new TabFolder(parent, SWT.NONE);
		GridData gridData1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
				| GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
		tabFolder.setLayoutData(gridData1);

		createBasicInfoTab(tabFolder);
		createHierarchyTab(tabFolder);
		createQMSLawTab(tabFolder);
	}

	// 基本信息
	private void createBasicInfoTab(TabFolder tabFolder) {
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("基本信息");
		basicInfoUI = new DocumentElementBasicInfoUI(tabFolder, SWT.NONE);
		tabItem.setControl(basicInfoUI);
	}

	// 位置
	private void createHierarchyTab(TabFolder tabFolder) {
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("层次");
		levelUI = new LevelUI(tabFolder, SWT.NONE);
		tabItem.setControl(levelUI);
	}

	// 历史记录
	private void createQMSLogTab(TabFolder tabFolder) {
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("历史记录");
		qMSLogUI = new QMSLogUI(tabFolder, SWT.NONE);
		tabItem.setControl(qMSLogUI);
	}

	// 相关法规政策或上下文
	private void createQMSLawTab(TabFolder tabFolder) {
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("适用法规条文");
		qMSLawUI = new QMSLawUI(tabFolder, SWT.NONE);
		tabItem.setControl(qMSLawUI);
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

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public void setDe_UIManager(DocumentElement_UIManager de_UIManager) {
		this.de_UIManager = de_UIManager;
	}

	public DocumentElement_UIManager getDe_UIManager() {
		return de_UIManager;
	}
}
