/*
 * Combines the actor details panel with a read-only view of the procedure's document and the
 * number and title of one chapter, laid out in a four-column grid. The constructor stores the
 * actor, chapter and display name before createComp, which uses all three. The document is
 * reloaded by id through the shared manager rather than taken directly from the procedure, and is
 * then handed to the document group for display.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.qms.monitor.common.composite.DocumentGroup;
import com.briraria.app.xflow.qms.base.util.ChapterOrderUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CompositeActorBasalInf_Inner extends Composite{

	private QmsActor qmsActor;
	private Chapter chapter;
	
	private String realName;
	
	private CommonManager commonManager=(CommonManager)ObjectFactory.getObject("commonManager");
	
	public CompositeActorBasalInf_Inner(Composite parent, int style,QmsActor qmsActor,Chapter chapter,String realName) {
		super(parent, style);
		this.qmsActor=qmsActor;
		this.chapter=chapter;
		this.realName=realName;
		setLayout(new FillLayout());
		createComp();
		initialize();
		
	}
	
	private void createComp(){
		Composite c=new Composite(this,SWT.NONE);
		final GridLayout gridLayout=new GridLayout(4,false);
		gridLayout.verticalSpacing=10;
		c.setLayout(gridLayout);
		
		Composite comp1=new CompositeActorBasalInf(c,SWT.NONE,qmsActor,realName);
		comp1.setLayoutData(NewWidgets.layoutData(4, GridData.FILL_BOTH));
		
		DocumentGroup docComp=new DocumentGroup(c,SWT.NONE);
		docComp.setLayoutData(NewWidgets.layoutData(4, GridData.FILL_HORIZONTAL));
		docComp.setEditable(false);
		// The actor must have a procedure with a document, because both are dereferenced here.
		WfProcedure procedure=qmsActor.getProcedure();
		Document document=commonManager.get(new Document(),procedure.getDocument().getId());
		docComp.refresh(document);
		
		NewWidgets.createLabel(c, 1, "章节编号:");
		Text idText=NewWidgets.createText(1, c);
		NewWidgets.createLabel(c, 1, "   章节标题:");
		Text subjectText=NewWidgets.createText(1, c);
		NewWidgets.createLabel(c, 4, "内容:");
		Text contentText=NewWidgets.createText(c,4, GridData.FILL_BOTH);
		//设置为不可编辑状态
		idText.setEditable(false);
		subjectText.setEditable(false);
		contentText.setEditable(false);
		
		// With no chapter, the number and title fields stay empty; otherwise the number is built
		// from the chapter using the shared chapter ordering.
		if(chapter!=null){
			String serialStr=ChapterSerialUtil.getChapterSerial(chapter, ChapterOrderUtil.getIChapterOrder());
			idText.setText(serialStr);
			String subject=ChapterSerialUtil.getTitle(chapter);
			subjectText.setText(subject);
		}
		
	}
	
	private void initialize(){
		
	}

}
