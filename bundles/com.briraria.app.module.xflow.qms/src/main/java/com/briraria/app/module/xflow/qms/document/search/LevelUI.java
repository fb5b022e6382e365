/*
 * Provides the hierarchy tab: a tree combo for choosing a parent chapter and a read-only list of
 * that parent's child chapter titles. setInput picks a default node from DocumentElement_UIManager
 * and preselects it, and combo selection changes then update selectedChapter and refill the list.
 * setDe_UIManager must be called before setInput or any combo selection, since both use the
 * manager. getChapter returns the chosen parent chapter, where null means the document itself is
 * the parent.
 */
package com.briraria.app.module.xflow.qms.document.search;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.module.xflow.qms.document.search.treenode.AbstractChapterNode;
import com.briraria.app.module.xflow.qms.document.search.treenode.DocumentTopNode;
import com.briraria.app.module.xflow.qms.document.search.treenode.QEChapterNode;
import com.briraria.app.module.xflow.qms.document.search.treenode.QEDocumentNode;
import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.base.util.ChapterOrderUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.control.CTreeCombo;

import java.util.ArrayList;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * 层次选项卡的实现
 */
public class LevelUI extends Composite {
	/**
	 * Display only: it is disabled and filled from the selected node's chapter set.
	 */
	private List list;
	private CTreeCombo combo;
	/**
	 * Null when a document node is the parent; set from the default chapter node in setInput or
	 * from the combo selection.
	 */
	private Chapter selectedChapter = null;
	/**
	 * Node preselected by setInput; selecting that same node again in the combo leaves
	 * selectedChapter unchanged.
	 */
	private Object defaultObj;

	private DocumentElement_UIManager de_UIManager;

	public LevelUI(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout());
		createUI();
		addListener();
	}

	private void createUI(){

		Group groupFather = new Group(this,SWT.NONE);
		groupFather.setText("父章节");
		GridData gd_groupFather = new GridData(SWT.FILL,SWT.CENTER,true,false);
		groupFather.setLayoutData(gd_groupFather);
		groupFather.setLayout(new GridLayout());
		
		combo = new CTreeCombo(groupFather,SWT.NONE);
		combo.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		
		Group groupSon = new Group(this,SWT.NONE);
		groupSon.setText("子章节");
		GridData gd_groupSon = new GridData(SWT.FILL,SWT.FILL,true,true);
		groupSon.setLayoutData(gd_groupSon);
		groupSon.setLayout(new GridLayout());
		
		list = new List(groupSon,SWT.BORDER);
		list.setEnabled(false);
		list.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));		
		
	}
	/**
	 * A null node is ignored; the default selection itself comes from the manager.
	 */
	public void refresh(QMSItemNode node){
		if(node != null){
			this.setInput(node);
		}
	}

	/**
	 * Shows the chapter as preselected with its serial-and-title label but does not change
	 * selectedChapter.
	 */
	public void refresh(Chapter chapter) {
		if (chapter != null) {
			String serialAndTitle = ChapterSerialUtil.getChapterSerialAndTitle(chapter, 
					ChapterOrderUtil.getIChapterOrder());
			combo.setDefaultSelection(chapter,serialAndTitle);
		}
	}
	
	/**
	 * Writes the text straight into the combo and locks it, leaving selectedChapter untouched.
	 */
	public void setComboText(String string){
		this.getContentText().setText(string);
		this.combo.setEnabled(false);
	}
	
	public void setComboEnabled(boolean enabled) {
		combo.setEnabled(enabled);
	}
	
	/**
	 * Valid only when the combo text is non-null and not blank; for example "  " trims to "" and
	 * fails with an info dialog.
	 */
	public boolean validInput(){
		if(!(this.getContentText().getText() == null || this.getContentText().getText().trim().equals(""))){
			return true;			
		}
		MessageDialog.openInformation(this.getShell(), "提示信息", "您必须在层次选项卡中选择一个父章节。");
		return false;
	}
	private void addListener() {
		combo.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				Object obj = combo.getSelectionObj();
				
				IStructuredSelection iss = (IStructuredSelection)obj;
				Object sObj = iss.getFirstElement();
				
				if (sObj instanceof QEChapterNode) {
					QEChapterNode node = (QEChapterNode)sObj;
					Chapter chapter = node.getChapter();
					// Choosing the default node keeps the chapter set by setInput; any other
					// chapter node replaces it.
					if (defaultObj == null || !defaultObj.equals(node)) {
						selectedChapter = chapter;
					}
					refreshList(chapter.getChapters());	
				}else if (sObj instanceof QEDocumentNode) {
					QEDocumentNode node = (QEDocumentNode)sObj;
					Document document = node.getDocument();
					// A document as parent clears the chapter, unless it is the default node.
					if (defaultObj == null || !defaultObj.equals(node)) {
						selectedChapter = null;
					}
					refreshList(document.getChapters());	
					// In paragraph edit mode a document cannot be the parent, so the selection is
					// cleared after its chapters are listed.
					if(getDe_UIManager().isEditParagraph()){
						combo.clearSelection();
					}
				} 
			}

			// A null set empties the list; null chapters and null titles are skipped, so three
			// chapters with one untitled show two rows, in the Set's iteration order.
			private void refreshList(Set<Chapter> chapters) {
				if(chapters != null){
					java.util.List<String> strList = new ArrayList<String>();
					for (Chapter c : chapters) {
						if (c != null) {
							String s = ChapterSerialUtil.getTitle(c);
							if (s != null) {
								strList.add(s);
							}
						}
					}
					String[] strs = new String[strList.size()];
					strs = strList.toArray(strs);
					list.setItems(strs);
				} else {
					list.setItems(new String[0]);
				}


			}
		});
	}
	public void setInput(QMSItemNode node) {
		try{
			// Fallback chain: the manager's default selected node, then its top node, then its
			// document top node.
			defaultObj = getDe_UIManager().getDefaultSelectNode();
			if (defaultObj == null) {
				defaultObj = getDe_UIManager().getTopNode();
				if (defaultObj == null){
					defaultObj = getDe_UIManager().getDocumentTopNode();
				}
			}
			// A chapter node is preselected and becomes selectedChapter; a DocumentTopNode is only
			// preselected; any other type leaves the combo without a default.
			if (defaultObj instanceof AbstractChapterNode ) {
				AbstractChapterNode tmp = (AbstractChapterNode) defaultObj ;
				combo.setDefaultSelection(defaultObj,tmp.getName());
				selectedChapter = tmp.getChapter();
			} else if(defaultObj instanceof DocumentTopNode){
				DocumentTopNode tmp = (DocumentTopNode) defaultObj ;
				combo.setDefaultSelection(defaultObj,tmp.getName());
			}
		}catch(Exception e){
			Activator.getDefault().error("为层次选项卡设置输入时出错！",e);
			e.printStackTrace();
		}
	}
	
	public Text getContentText(){
		return combo.getContentText();
	}
	
	public Chapter getChapter() {
		return selectedChapter;
	}
	public void setChapter(Chapter chapter) {
		this.selectedChapter = chapter;
	}
	public DocumentElement_UIManager getDe_UIManager() {
		return de_UIManager;
	}
	public void setDe_UIManager(DocumentElement_UIManager de_UIManager) {
		this.de_UIManager = de_UIManager;
	}


}
