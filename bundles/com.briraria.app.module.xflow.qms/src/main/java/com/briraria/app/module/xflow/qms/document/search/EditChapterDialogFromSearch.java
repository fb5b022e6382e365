/*
 * Dialog for viewing or editing a chapter opened from search results, with a basic-information tab
 * and an applicable-law tab. createDialogArea builds the tabs, loads the laws, logs and document
 * for the chapter, fills both panels, registers the table listener and then locks both panels.
 * Applying validates the title, copies the panel values into the chapter, saves it through the
 * shared qmsDocumentManager and refreshes the search table, so setTableViewer must be called
 * before apply. Closing discards the ChapterUIManager instance that supplies the document and
 * parent chapter.
 */
package com.briraria.app.module.xflow.qms.document.search;

import com.briraria.app.module.xflow.qms.document.search.provider.ChapterUIManager;
import com.briraria.app.module.xflow.qms.document.search.provider.HandleChapterDialog;
import com.briraria.app.xflow.qms.base.composite.QMSLawUI;
import com.briraria.app.xflow.qms.base.composite.WorkLogUI;
import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.ui.jface.gridviewer.GridTableViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

//新增或修改章节
public class EditChapterDialogFromSearch extends CommDialog {
	/**
	 * Looked up once by name from the object factory and shared by all dialogs of this class.
	 */
	private static QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	private GridTableViewer tableViewer;
	private ChapterBasicInfoUI basicInfoUI;
	private QMSLawUI qMSLawUI;
	private WorkLogUI workLogUI;
	private Chapter chapter;
	private Document document;
	
	
	protected void saveAndRefresh(){
		manager.saveChapter(getChapter());
		tableViewer.refresh();
	}
	
	public GridTableViewer getTableViewer() {
		return tableViewer;
	}

	public void setTableViewer(GridTableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}
	
	private List<QmsLaw> qmsLaws = new ArrayList<QmsLaw>();
	private List<QmsLaw> disableLaws = new ArrayList<QmsLaw>();
	private List<WorkLog> workLogs = new ArrayList<WorkLog>();
	
	public EditChapterDialogFromSearch(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The mode value from getFrom selects the dialog style; for example, 12 gives setStyle(2),
		// and other values keep the current style.
		if (getFrom() == 11) {
			this.setStyle(1);
		}
		else if (getFrom() == 12) {
			this.setStyle(2);
		}
		else if (getFrom() == 13) {
			this.setStyle(0);
		}
		
		newShell.setSize(400, 400);
		// A new chapter is captioned with the fixed text; an existing chapter with a non-null
		// title shows that title instead.
		newShell.setText("新章节");
		if(chapter != null) {
			String title = ChapterSerialUtil.getTitle(chapter);
			if(title != null) {
				newShell.setText(title);
			}
		}
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite shell = (Composite) super.createDialogArea(parent);
		createUI(shell);
		refresh();
		addListener();
		refreshOkEnabled();
		// Runs last, so both panels end read-only regardless of the mode handled in setEditable.
		Editable();
		return shell;
	} 
	
	private void refreshOkEnabled(){
		HandleChapterDialog.refreshOkEnabled(this, basicInfoUI);
	}
	
	private void addListener(){
		qMSLawUI.addOperationalListener(tableModifyListener);
	}
	
	private void refresh(){
		getDatas();
		setEditable();
		refreshTabItemA();
		refreshTabItemB();
	}
	
	private void setEditable(){
		if (getFrom() == 13) {
			basicInfoUI.setEditable(false);
			qMSLawUI.setEditable(false);
		}
	}
	
	private void Editable(){
		basicInfoUI.setEditable(false);
		qMSLawUI.setEditable(false);
	}
	
	private void getDatas(){
		if(chapter != null){
			qmsLaws = ChapterObjUtil.getQmsLaws(chapter);
			disableLaws = ChapterObjUtil.getDefQmsLaws(chapter);
			workLogs = ChapterObjUtil.getWorkLogs(chapter);
		}
		
		// The document from the ChapterUIManager takes precedence; the chapter's own document is
		// used only when the manager has none.
		document = ChapterUIManager.getInstance().getDocument();
		if(document == null){
			document = chapter.getDocument();
		}
	}
	//基本信息
	private void refreshTabItemA(){
		basicInfoUI.setFrom(getFrom());
		basicInfoUI.refresh(document,chapter);
	}
	
	private void refreshTabItemB(){
		if(disableLaws == null){
			// A null list of disabled laws is replaced with an empty one before it is passed to
			// the law panel.
			disableLaws = new ArrayList<QmsLaw>();
		}
		qMSLawUI.showData(qmsLaws, disableLaws);
	}
	
	private void refreshTabItemC(){
		workLogUI.refresh(workLogs);
	}
	
	protected void applyPressed() {
		// Invalid input stops here, before the chapter object is changed.
		if(!validInput()){
			return;
		}
		save();
		saveAndRefresh();
		// Logs are refreshed only when a work log panel exists.
		if(workLogUI != null){
			workLogUI.refresh(workLogs);
		}
	}
	
	private boolean validInput(){
		boolean valid = basicInfoUI.validInput();
		return valid;
	}
	
	@Override
	public boolean close() {
		// The ChapterUIManager instance is removed before the base close, so the next dialog
		// starts without the previous document or parent.
		ChapterUIManager.removeInstance();
		return super.close();
	}
	
	private void save(){
		chapter = basicInfoUI.save();
		qmsLaws = qMSLawUI.getLaws();
		if(workLogUI != null){
			workLogUI.createWorkLog(getFrom());
			workLogs = workLogUI.getLogs();
		}
		if(chapter != null){
			// Document, laws and logs are written after basicInfoUI.save, overwriting the document
			// it set with the one loaded in getDatas.
			chapter.setDocument(document);
			chapter.setQmsLaws(qmsLaws);
			chapter.setWorkLogs(workLogs);
		}
	}

	private void createUI(Composite parent) {
		TabFolder tabFolder = new TabFolder(parent, SWT.NONE);
		GridData gridData1 = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(gridData1);
		createBasicInfoTab(tabFolder);
		createQMSLawTab(tabFolder);
	}
	
	private void createBasicInfoTab(TabFolder tabFolder){
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("基本信息");
		basicInfoUI = new ChapterBasicInfoUI(tabFolder, SWT.NONE);
		tabItem.setControl(basicInfoUI);
	}
	
	private void createQMSLawTab(TabFolder tabFolder){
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
}
