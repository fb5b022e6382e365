/*
 * Extends the participant dialog with a second tab that shows responsibilities and rights for the
 * chapter of the procedure's document in which the participant appears. createDialogContent first
 * calls handleChapter to resolve the document and chapter, then builds the basic-info tab, and
 * adds the responsibility tab only when a chapter was found. The chapter is taken from the actor
 * itself, then looked up by element or candidate through commonManager, and finally resolved by
 * ChapterObjectUtil.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.module.xflow.syn.ui.CompositeResponsibility;
import com.briraria.app.xflow.qms.base.util.ChapterObjectUtil;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * 扩展之后的dialog，这里增加了展示具体职责的界面
 *
 */
public class ViewExecutiveActorDialog_Inner extends ViewExecutiveActorDialog{
	private Document document;
	private Chapter chapter;
	private CommonManager commonManager = (CommonManager)ObjectFactory.getObject("commonManager");
	public ViewExecutiveActorDialog_Inner(Shell parentShell) {
		super(parentShell);
		this.setStyle(3);
	}
	@Override
	protected void configDialogSize(Shell newShell) {
		// Taller than the base dialog's 500x400 to fit the responsibility tab.
		newShell.setSize(500,500);
	}
	
	@Override
	protected  void createDialogContent(Composite parent){
		handleChapter();
		final TabFolder tabFolder = new TabFolder(parent,SWT.NONE);
		TabItem tabItem1 = new TabItem(tabFolder,SWT.NONE);
		tabItem1.setText("\u57fa\u672c\u4fe1\u606f");
		Composite composite = new CompositeActorBasalInf(tabFolder, SWT.NONE,qmsActor,postName);									//显示执行参与者基本信息
		tabItem1.setControl(composite);
		// With no resolved chapter the dialog shows only the basic-info tab.
		if(chapter!=null){						//执行参与者所在的章节超出程序配置的文档中的所有章节：这时候只是显示基础信息
			TabItem tabItem2 = new TabItem(tabFolder,SWT.NONE);
			tabItem2.setText("\u53c2\u4e0e\u804c\u8d23\u548c\u6743\u9650");
			Composite comp2 = new CompositeResponsibility(tabFolder, SWT.NONE, document, chapter);						           		//显示职责信息
			tabItem2.setControl(comp2);
		}
		
		
	}
	
	//取得执行参与者所在的文档和章节
	private void handleChapter(){
		// A null actor is replaced by an empty QmsActor so the getter calls below can run.
		if(qmsActor==null) qmsActor = new QmsActor();
			chapter = qmsActor.getChapter();
			if(chapter==null){
				if(qmsActor.getQmsElement()!=null){
					// As in the title, the element is tried before the candidate; both lookups use
					// the procedure id.
					chapter = commonManager.getActorChapterOfProcessByEle(qmsActor.getProcedure().getId(), qmsActor.getQmsElement().getId());
				}else if(qmsActor.getCandidate()!=null){
					chapter = commonManager.getActorChapterOfProcessByCandidate(qmsActor.getProcedure().getId(), qmsActor.getCandidate().getId());
				}
			}
			document = qmsActor.getProcedure().getDocument();
			// The procedure's document is re-fetched through commonManager by its id, and that
			// copy is what the responsibility tab receives.
			document = commonManager.get(new Document(),document.getId());
		if(chapter == null){
			// The last fallback passes the still-null chapter together with the document, the
			// actor and its name.
			chapter = ChapterObjectUtil.resolveChapterForActor(document, chapter, qmsActor, qmsActor.getName());
		}
	}
}
