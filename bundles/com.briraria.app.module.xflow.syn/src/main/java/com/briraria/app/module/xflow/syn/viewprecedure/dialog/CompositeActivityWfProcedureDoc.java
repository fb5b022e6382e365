/*
 * Shows the procedure document an activity belongs to and the chapter tied to that activity:
 * document serial and name, chapter number and title, and the chapter's content, all read-only.
 * setInput stores the activity, and initialize looks the document up through commonManager. It
 * then settles on a chapter in stages and fills the fields from the document and the chapter.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.qms.monitor.common.util.DocumentElementInfo;
import com.briraria.app.xflow.qms.base.util.ChapterObjectUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.framework.spring.ObjectFactory;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CompositeActivityWfProcedureDoc extends Composite {

	private QmsActivity qmsActivity;

	private Text docIdText;
	private Text docNameText;
    private Text chapterIdText;
    private Text chapterTitleText;
    private Text contentText;
	
	/**
	 * Looked up by bean name when the composite is created; used for both the document and chapter
	 * lookups.
	 */
	private CommonManager commonManager = (CommonManager) ObjectFactory.getObject("commonManager");
	
	public CompositeActivityWfProcedureDoc(Composite parent, int style) {
		super(parent, style);

		this.setLayout(new FillLayout());
		
		createComp();
	}
	
	public void setInput(QmsActivity qmsActivity) {
		
		this.qmsActivity = qmsActivity;
		
		initialize();
	}

	private void createComp() {
		Composite c = new Composite(this, SWT.None);
		c.setLayout(new GridLayout(4, false));
		
		//第一行
        NewWidgets.createLabel(c, 1, "文件编号:");
        docIdText = NewWidgets.createText(1, c);
        NewWidgets.createLabel(c, 1, "文件名称:");
        docNameText = NewWidgets.createText(1, c);
        
        //第二行
        NewWidgets.createLabel(c, 1, "章节编号:");
        chapterIdText = NewWidgets.createText(1, c);
        NewWidgets.createLabel(c, 1, "章节标题:");
        chapterTitleText = NewWidgets.createText(1, c);
		
        //第三行
        NewWidgets.createLabel(c, 4, "内容:");
        // Content spans all four columns and fills the remaining space.
        contentText = NewWidgets.createText(c, 4, GridData.FILL_BOTH);
        
        docIdText.setEditable(false);
        docNameText.setEditable(false);
        chapterIdText.setEditable(false);
        chapterTitleText.setEditable(false);
        contentText.setEditable(false);
	}


	/**
	 * 填充表单
	 */
	private void initialize(){
		// Follows activity, actor, procedure and document; each must be non-null for the lookup to
		// run. The document is then reloaded by id.
		String docId = qmsActivity.getActor().getProcedure().getDocument().getId();
		Document document = commonManager.get(new Document(), docId);
		// If no document is found, no field is filled and earlier text stays.
		if (document != null) {
			docIdText.setText(document.getSerial());
			docNameText.setText(document.getName());
			// 确定活动对应的章节
			Chapter chapter = qmsActivity.getChapter();
			// When the activity has no chapter, the first chapter linked to the activity id is
			// used. ChapterObjectUtil then gets the final say, given the document, this chapter,
			// and the activity's id, name and procedure.
			if (chapter == null) {
				List<Chapter> chapters = commonManager.getChapterOfLinkId(qmsActivity.getId());
				if (chapters != null && chapters.size() > 0) {
					chapter = chapters.get(0);
				}
			}
			chapter = ChapterObjectUtil.resolveChapterForActivity(document, chapter, qmsActivity.getId(),
                    qmsActivity.getName(), qmsActivity.getActor().getProcedure());
			// A null result leaves the chapter fields unchanged. Otherwise the title and content
			// come from ChapterSerialUtil and DocumentElementInfo.
			if (chapter != null) {
				chapterIdText.setText(chapter.getTitleNum());
				chapterTitleText.setText(ChapterSerialUtil.getTitle(chapter));
	            contentText.setText(new DocumentElementInfo(chapter).getString());
			}
		}
	}

}
