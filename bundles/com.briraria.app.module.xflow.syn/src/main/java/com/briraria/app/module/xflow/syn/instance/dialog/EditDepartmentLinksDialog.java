/*
 * Shows a department element in tabs: basic info with its link man, responsibilities when the
 * element belongs to the QMS, and a relations table built from the supplied map. Before the tabs
 * are built, handleChapter picks the document and chapter for the responsibility tab. Saving
 * replaces the element's link men with the one from the basic-info composite, persists the
 * element, then refreshes the department view using the object given to setO. setQmsElement must
 * be called before the dialog opens, because the title and every tab read the element.
 */
package com.briraria.app.module.xflow.syn.instance.dialog;

import com.briraria.app.module.xflow.syn.ui.CompositeResponsibility;
import com.briraria.app.module.xflow.syn.view.QmsElementUtil;
import com.briraria.app.xflow.qms.base.util.ChapterObjectUtil;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.LinkMan;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * 窗口-显示部门属性信息、职责权限
 */
public class EditDepartmentLinksDialog extends CommDialog {

	private String from;
	private QmsElement qmsElement;
	private LinkMan linkMan;
	private CompositeDeparentBasalInf comp1;

	private QMSElementManager manager = (QMSElementManager) ObjectFactory
			.getObject("qmsElementManager");

	private QMSDocumentManager dmanager = (QMSDocumentManager) ObjectFactory
	.getObject("qmsDocumentManager");;

	private Document document;
	private Hashtable<String, String> relation = null;

	private Chapter chapter;
	
	/**
	 * Input handed back to the department view on refresh; it stays null unless setO is called.
	 */
	private Object o;
	
	public Object getO() {
		return o;
	}

	public void setO(Object o) {
		this.o = o;
	}

	public EditDepartmentLinksDialog(Shell parentShell, String from) {
		super(parentShell);
		this.from = from;
		// "打开" selects style 2 and the editable form, and "属性" selects style 0 and the attribute
		// form; any other value keeps the inherited style and builds no basic-info control.
		if (from.equals("打开")) {
			setStyle(2);
		} else if (from.equals("属性")) {
			setStyle(0);
		}
	}

	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;
		//如果有人关联，就取一人关联
		if (qmsElement.getLinkMans().size() == 1){
			Iterator<LinkMan> iterator = qmsElement.getLinkMans().iterator();
			this.linkMan = iterator.next();
		}
	}

	public void setRelation(Hashtable<String, String> relation) {
		this.relation = relation;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setSize(550, 500);
		newShell.setText(qmsElement.getName() == null ? "" : qmsElement.getName());
	}

	protected Control createDialogArea(Composite parent) {
		// Must run before the tabs are built, because the responsibility composite receives
		// document and chapter.
		handleChapter();
		Composite comp = (Composite) super.createDialogArea(parent);
		comp.setLayout(new FillLayout());

		TabFolder tabFolder = new TabFolder(comp, SWT.NONE);

		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("基本信息");

		if (from.equals("打开")) {
			comp1 = new CompositeDeparentBasalInf(tabFolder, SWT.NONE,
					qmsElement, linkMan, this);
			tabItem.setControl(comp1);
		} else if (from.equals("属性")) {
			CompositeDeparentBasalInf_attribute comp1 = new CompositeDeparentBasalInf_attribute(
					tabFolder, SWT.NONE, qmsElement, linkMan);
			tabItem.setControl(comp1);
		}

		if (qmsElement.isQms()) {
			TabItem tabItem2 = new TabItem(tabFolder, SWT.NONE);
			tabItem2.setText("职责和权限");
			CompositeResponsibility comp2 = new CompositeResponsibility(
					tabFolder, SWT.NONE, document, chapter);
			tabItem2.setControl(comp2);
		}
		
		TabItem tabItem3 = new TabItem(tabFolder, SWT.NONE);
		tabItem3.setText("关联");
		RelationshipUI comp3 = new RelationshipUI(tabFolder, SWT.NONE,
				relation);
		tabItem3.setControl(comp3);

		return comp;
	}

	protected void okPressed() {
		Set<LinkMan> set = qmsElement.getLinkMans();
		// The set is cleared and refilled in place, so the element ends up with exactly one link
		// man: the one read from the form, pointed back at this element.
		set.clear();
		LinkMan linkMan = comp1.getLinkMan();
		linkMan.setQmselement(qmsElement);
		set.add(linkMan);
		qmsElement.setLinkMans(set);
		manager.saveQmsElement(qmsElement);
		refreshDepartmentView();
		super.okPressed();
	}

	protected void applyPressed() {
		Set<LinkMan> set = qmsElement.getLinkMans();
		set.clear();
		LinkMan linkMan = comp1.getLinkMan();
		linkMan.setQmselement(qmsElement);
		set.add(linkMan);
		qmsElement.setLinkMans(set);
		manager.saveQmsElement(qmsElement);
		refreshDepartmentView();
		super.applyPressed();
	}

	
	public  void refreshDepartmentView(){
    	// Resets the view input to o before passing the saved element to setrefresh.
    	QmsElementUtil.getInstance().getView().setInput(o);
    	QmsElementUtil.getInstance().getView().setrefresh(qmsElement);
    }
	
	private void handleChapter() {
		if (qmsElement == null)
			qmsElement = new QmsElement();
		// Only the first chapter found for the element is considered.
		List<Chapter> list = this.manager.getChapterOfQmsElement(qmsElement
				.getId());
		chapter = null;
		if (list != null && list.size() > 0)
			chapter = list.get(0);
		// The element's chapter is kept only if it lies in the QMS document; otherwise that
		// document is used with no chapter. If there is no QMS document, document stays null and
		// the first chapter, if any, is kept unresolved.
		Document documentOfQMS = this.dmanager.getDocumentOfQMS();
		if (documentOfQMS != null) {
			if (chapter == null) {
				document = manager.get(new Document(),
						documentOfQMS.getId());
			} else {
				document = chapter.getDocument();
				if (document == null) {
					// a chapter without its document: as if the element had none
					chapter = null;
					document = manager.get(new Document(),
							documentOfQMS.getId());
				} else if (!document.getId().equals(documentOfQMS.getId())) {
					chapter = null;
					document = manager.get(new Document(),
							documentOfQMS.getId());
				}
			}
			// The resolver receives the chapter or null, together with the element's id and name,
			// and its result replaces the chapter.
			chapter =ChapterObjectUtil.resolveChapterForQmsElement(document, chapter, qmsElement.getId(),qmsElement.getName());
		}
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		// Style 0 gets a single "确定" button with id 1, stored as btnConfirm; style 2 gets the
		// inherited buttons; other styles add none here.
		switch(style){
		case 0:
			this.btnConfirm = createButton(parent, 1,  "确定", true);
			break;
		case 2:
			super.createButtonsForButtonBar(parent);
			break;
		}
	}

}
