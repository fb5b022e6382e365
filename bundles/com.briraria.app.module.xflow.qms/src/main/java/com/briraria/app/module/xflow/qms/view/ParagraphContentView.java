/*
 * Shows a chapter's paragraphs in a table at the top of a vertical sash, with tabs below for the
 * selected paragraph's general data and applicable laws, and keeps a browser composite in a
 * StackLayout beside the sash. setInput loads a ChapterNode's paragraphs, and each new table
 * selection runs showContent, which fills the tabs and fetches logs and laws through
 * CommonManager. While inEditable is set, noSwitch asks whether to save, discard or cancel before
 * the selection may move. apply writes the laws and a new log to the paragraph, saves the chapter
 * through QMSDocumentManager and reloads the view through setInput, which reverts to read-only
 * first.
 */
package com.briraria.app.module.xflow.qms.view;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.module.xflow.qms.treenode.document.ChapterNode;
import com.briraria.app.module.xflow.qms.view.provider.ParagraphTableLabelProvider;
import com.briraria.app.xflow.qms.base.composite.QMSLawUI;
import com.briraria.app.xflow.qms.base.composite.QMSLogUI;
import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.base.util.QmsLogUtil;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.listener.ISaveActionListener;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.registry.IViewPage;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.common.ui.views.InterceptiveTreeViewer;
import com.briraria.common.ui.views.MessageDialogMore;
import com.briraria.framework.spring.ObjectFactory;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.part.ViewPart;

public class ParagraphContentView extends ViewPart implements IViewPage,ISaveActionListener {
	private Composite top = null;
	private QMSLogUI compositeLog;
	private QMSLawUI compositeLaw;
	private TableViewer tableViewer;
	private ParagraphTableLabelProvider paragraphTableLabelProvider;
	private ParagraphGeneralComposite compositeGeneral;
	private CommonManager manager = (CommonManager) ObjectFactory
			.getObject("commonManager");
	private QMSDocumentManager docManager = (QMSDocumentManager) ObjectFactory
			.getObject("qmsDocumentManager");
	private List<Paragraph> list;
	private Paragraph paragraph;
	private ChapterNode node = null;
	private Composite compositePreview;
	private Browser browser;
	private StackLayout stackLayout;
	private SashForm sashForm;
	private Composite topUp;
	private Document doc;
	private File previewFile = null;
	/**
	 * Blank page the browser loads in showNormal; it is created in the constructor and marked for
	 * deletion when the JVM exits.
	 */
	private File emptyFile = null;
	/**
	 * Set by modify and cleared by revert and apply; noSwitch prompts only while it is true.
	 */
	private boolean inEditable = false;

	private static String myhtb = "<html><object classid=\"clsid:CA8A9780-280D-11CF-A24D-444553540000\" id=\"Pdf1\" width=\"100%\" height=\"100%\"></object><body><script LANGUAGE=\"javascript\">Pdf1.LoadFile(\"";
	private static String myhtm = "\");Pdf1.setCurrentPage(";

	private static String myhtf = ");</script></body></html>";

	/**
	 * Static handle to the view that last received setInput.
	 */
	public static ParagraphContentView instance = null;
	private String switchWarningMessage = "在进行切换之前，是否保存对文件单元的修改？";

	/**
	 * Last accepted table selection, used to ignore repeat events on the same paragraph and to
	 * restore the row after a cancelled switch.
	 */
	private ISelection selection;

	private Chapter currentChapter;

	public ParagraphContentView() {
		try {
			emptyFile = File.createTempFile(UUID.randomUUID().toString(), ".htm");
			emptyFile.deleteOnExit();
		} catch (IOException e) {
			Activator.getDefault().error("创建临时文件失败！", e);
			e.printStackTrace();
		}
	}
	@Override
	public void createPartControl(Composite parent) {
		topUp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		topUp.setLayout(layout);
		
		createUi(topUp);
	}	
	/**
	 * Returns true only when the user cancels or closes the dialog while editing. Yes saves
	 * through apply and No discards through revert, and both let the switch go ahead. Any other
	 * button, or no edit in progress, also returns false.
	 */
	private boolean noSwitch() {
		if (inEditable) {
			int whichButton = MessageDialogMore.openWarningOther(Display.getCurrent().getActiveShell(),
					switchWarningMessage);
			if(whichButton == MessageDialogMore.YES_ID) {
				System.out.println("YES_ID");
				
				yesPressed();
				return false;
			} else if (whichButton == MessageDialogMore.NO_ID) {
				System.out.println("NO_ID");
				
				revert();
				return false;
			} else if (whichButton == MessageDialogMore.CANCEL_ID || whichButton == MessageDialogMore.CLOSE_ID) {
				System.out.println("CANCEL_ID");
				if(selection != null) {
					// Putting the old selection back fires the listener again; its first element
					// then equals the stored one, so the listener returns early.
					tableViewer.setSelection(selection);
				}
				return true;
			}
		}
		return false;
	}
	public void preview() {

	}

	/**
	 * Turns backslashes into slashes, for example "C:\a\b.pdf" becomes "C:/a/b.pdf"; null gives
	 * null.
	 */
	private static String transferPath(String path) {
		String result = null;
		if (path == null)
			return null;
		result = path.replace('\\', '/');
		return result;
	}

	/**
	 * Recreates the blank file if it has gone, points the browser at it and then removes the
	 * preview file: at once if it is writable, otherwise when the JVM exits.
	 */
	private void showNormal() {
		if (!emptyFile.exists()) {
			try {
				emptyFile = File.createTempFile(UUID.randomUUID().toString(), "htm");
				emptyFile.deleteOnExit();
			} catch (IOException e1) {
				Activator.getDefault().error("创建临时文件失败！", e1);
				e1.printStackTrace();
			}
		}
		try {
			browser.setUrl(emptyFile.toURI().toURL().toString());
		} catch (MalformedURLException e1) {
			Activator.getDefault().error("刷新浏览器失败！", e1);
			e1.printStackTrace();
		}
		if (previewFile != null) {
			if (previewFile.exists() && previewFile.canWrite()) {
				previewFile.delete();
			} else {
				previewFile.deleteOnExit();;
			}
		}
		
		// Brings the table and tab sash back to the front of the stack.
		stackLayout.topControl = sashForm;
		top.layout();
	}

	private void createUi(Composite parent) {
		top = new Composite(parent, SWT.NONE);
		GridData dataTop = new GridData(GridData.FILL_BOTH);
		top.setLayoutData(dataTop);
		stackLayout = new StackLayout();
		top.setLayout(stackLayout);
		
		// createCommon must run before topControl is set, because it builds sashForm.
		createCommon();
		createPreView(top);
		
		
		stackLayout.topControl = sashForm;
		top.layout();
		topUp.layout();
	}
	private void createCommon() {
		sashForm = new SashForm(top, SWT.VERTICAL);
		createTop(sashForm);
		createBottom(sashForm);
		// Table and tabs get equal halves of the height.
		sashForm.setWeights(new int[] { 1, 1 });
		// Needs the tableViewer built by createTop.
		initListener();
	}
	private void createPreView(Composite parent) {
		compositePreview = new Composite(parent, SWT.NONE);
		compositePreview.setLayout(new FillLayout());
		browser = new Browser(compositePreview, SWT.NONE);
	}
	private void createTop(SashForm parent) {

		Composite up = new Composite(parent, SWT.NONE);
		up.setLayout(new FillLayout());
		tableViewer = NewWidgets.createTableViewer(up,
				new String[] { "序号", "类型", "标签" }, new int[] { 20, 20, 60 },
				true);
		tableViewer.setContentProvider(new TableViewerContentProvider());
		paragraphTableLabelProvider = new ParagraphTableLabelProvider();
		tableViewer.setLabelProvider(paragraphTableLabelProvider);

	}

	private void createBottom(SashForm parent) {
		Composite bottom = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		bottom.setLayout(gridLayout);

		TabFolder tabFolder = new TabFolder(bottom, SWT.NONE);
		// The tab folder fills its cell and spans one column and four rows of the two-column grid.
		GridData gd_tabFolder = new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				4);
		gd_tabFolder.heightHint = 164;
		gd_tabFolder.widthHint = 422;
		tabFolder.setLayoutData(gd_tabFolder);

		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("基本信息");

		compositeGeneral = new ParagraphGeneralComposite(tabFolder, SWT.NONE);
		tabItem.setControl(compositeGeneral);

		compositeLog = new QMSLogUI(tabFolder, SWT.NONE);

		TabItem tabItem_2 = new TabItem(tabFolder, SWT.NONE);
		tabItem_2.setText("适用法规条文");

		compositeLaw = new QMSLawUI(tabFolder, SWT.NONE);
		tabItem_2.setControl(compositeLaw);

		Label label = new Label(bottom, SWT.NONE);
		label.setText("\r\r\r");
		
		// Everything starts read-only until modify is called.
		initAbles();

	}
	
	private void initAbles() {
		compositeGeneral.initAbles(false);
		compositeLaw.setEditable(false);
	}

	/**
	 * With null input the table gets an empty list while the label provider gets null. Otherwise
	 * null entries are removed before display. The resulting selection is stored as the baseline
	 * for the listener.
	 */
	private void initData(List<Paragraph> paragraphs) {
		if (paragraphs == null) {
			paragraphTableLabelProvider.setList(paragraphs);
			tableViewer.setInput(new ArrayList<Paragraph>());
		} else {
			removeNullFromList(paragraphs);
			paragraphTableLabelProvider.setList(paragraphs);
			
			tableViewer.setInput(paragraphs);
			
		}
		selection = tableViewer.getSelection();
	}
	private void removeNullFromList(List<Paragraph> list) {		
		if(list==null){
			return;
		}
		// List.remove(Object) drops the first null entry.
		list.remove(null);
	}
	/**
	 * Enters edit mode and locks InterceptiveTreeViewer with the warning text and this view as the
	 * listener, so a switch in the tree triggers the same save prompt.
	 */
	private void modify() {
		inEditable = true;
		compositeGeneral.initAbles(true);
		compositeLaw.setEditable(true);
		
		compositeGeneral.modify();
		
		InterceptiveTreeViewer.lock(switchWarningMessage, this);

	}

	/**
	 * Leaves edit mode, restores both editors and releases the tree lock.
	 */
	private void revert() {
		inEditable = false;
		compositeGeneral.initAbles(false);
		compositeLaw.setEditable(false);

		compositeGeneral.revert();
		compositeLaw.revert();

		InterceptiveTreeViewer.unlock();
	}

	/**
	 * The order matters. The editors are committed and the tree is unlocked, the laws are copied
	 * onto the paragraph, and a log built from its content and chart data is added to both the log
	 * UI and the paragraph. Only then is the chapter saved.
	 */
	private void apply() {
		inEditable = false;
		compositeGeneral.initAbles(false);
		compositeLaw.setEditable(false);

		compositeGeneral.apply();

		InterceptiveTreeViewer.unlock();

		List<QmsLaw> laws = compositeLaw.getLaws();
		paragraph.setQmsLaws(laws);

		// 处理log
		QmsLog log = QmsLogUtil.createQmsLog(paragraph.getContent(),paragraph.getChartData(), paragraph);
		compositeLog.addQmsLog(log);
		paragraph.addQmsLog(log);
		// 处理保存
		saveParagraph(paragraph);
	}

	/**
	 * Stamps the document with the current user, saves the whole chapter rather than the single
	 * paragraph, rebinds the node and reloads the view.
	 */
	private void saveParagraph(Paragraph p) {

		Chapter chapter = p.getChapter();

		chapter.getDocument().setLastUpdateUser(LoginManager.getCurrentUser());
		docManager.saveChapter(chapter);
		node.setChapter(chapter);
		setInput(node);

	}

	private void initListener() {
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Skips events whose first selected paragraph equals the stored one, so a
				// reselection or restore does not prompt or reload.
				if(selection != null) {
					IStructuredSelection iss = (IStructuredSelection)selection;
					IStructuredSelection currentIss = (IStructuredSelection) tableViewer.getSelection();
					Object obj1 = iss.getFirstElement();
					Object obj2 = currentIss.getFirstElement();
					if(obj1 != null && obj2 != null) {
						Paragraph p1 = (Paragraph)obj1;
						Paragraph p2 = (Paragraph)obj2;
						if(p1.equals(p2)) {
							return;
						}
					}
				}
				if (noSwitch()) {
					return;
				}
				
				// The selection is stored only after noSwitch allows the switch.
				selection = tableViewer.getSelection();
				showContent();
			}
		});
	}

	
	/**
	 * A missing or empty selection clears the general, log and law tabs.
	 */
	private void showContent() {
		IStructuredSelection iss = (IStructuredSelection)tableViewer.getSelection();
		if (iss == null) {
			compositeGeneral.setParagraph(null, null);
			compositeLog.showData(new ArrayList<QmsLog>());
			compositeLaw.showData(new ArrayList());
			return;
		}
		Object obj = iss.getFirstElement();
		if (obj == null) {
			compositeGeneral.setParagraph(null, null);
			compositeLog.showData(new ArrayList<QmsLog>());
			compositeLaw.showData(new ArrayList());
			return;
		}
		if (obj instanceof Paragraph) {
			paragraph = (Paragraph) obj;
			
			// One-based position in the chapter's list: the third paragraph shows "3", and a
			// paragraph not in the list shows "0".
			String index = new StringBuilder(String.valueOf(list.indexOf(paragraph) + 1)).toString();
			compositeGeneral.setParagraph(paragraph, index);
			List<QmsLog> logs = getLog(paragraph);
			// Logs are fetched again on every selection and stored on the paragraph, so apply
			// appends to a current list.
			paragraph.setQmsLogs(logs);
			compositeLog.showData(logs);
			List<QmsLaw> qmsLaws = paragraph.getQmsLaws();
			// Laws are loaded from the manager only when the paragraph holds none. The chapter's
			// default laws from ChapterObjUtil are shown with them.
			if (qmsLaws == null) {
				qmsLaws = manager.getQmsLawsByLinkIdAndObjectName(
						"Paragraph", paragraph.getId());
			} 
			compositeLaw.showData(qmsLaws, ChapterObjUtil.getQmsLawsOfDef(paragraph.getChapter()));
			
		} 
	}

	private List<QmsLog> getLog(Paragraph paragraph) {
		List<QmsLog> result = null;
		result = manager.getQmsLogByLinkIdAndObjectName("Paragraph", paragraph.getId());
		
		return result;
	}

	@Override
	public void setFocus() {

	}

	@Override
	public Control getControl() {
		return topUp;
	}

	@Override
	public void setInput(Object input) {	//ChapterNode or null
		// revert runs first, so any unsaved edits are dropped and the tree lock is released on
		// every reload. Input other than a ChapterNode clears the table.
		revert();
		instance = this;
		if (input == null) {
			initData(null);
			return;
		} else if (input instanceof ChapterNode) {
			node = (ChapterNode) input;
			currentChapter = node.getChapter();
			list = currentChapter.getParagraphs();
			// A missing paragraph list is replaced by an empty one attached to the chapter, so the
			// table and the chapter share the same list.
			if (list == null) {
				list = new ArrayList<Paragraph>();
				currentChapter.setParagraphs(list);
			}
			initData(list);
			doc = currentChapter.getDocument();
			// The document is reloaded from the manager by class and id.
			doc = (Document) manager.get(doc.getClass(), doc.getId());
		} else {
			initData(null);
		}

		// After reloading, the tabs are filled from the current table selection.
		tableViewer.refresh();
		showContent();

	}

	@Override
	public void changView(boolean isPreview) {
	}

	@Override
	public void showChapter() {

		
	}

	@Override
	public void showPreview() {

	
	}



	/**
	 * Only the tree lock is released; inEditable and the editors are not touched.
	 */
	@Override
	public void noPressed() {
		InterceptiveTreeViewer.unlock();
	}

	/**
	 * A Yes answer from the tree's prompt saves the edits through apply.
	 */
	@Override
	public void yesPressed() {

		apply();
	}

	@Override
	public void otherPressed() {


	}


}
