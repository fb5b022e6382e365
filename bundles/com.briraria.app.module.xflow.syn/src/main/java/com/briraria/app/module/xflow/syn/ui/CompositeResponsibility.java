/*
 * Shows one chapter of a document in read-only form. A two-column grid holds a chapter field and a
 * content area. When a chapter is given, the chapter field gets its number and title, and the
 * content area gets the document's metadata followed by the chapter body from DocumentElementInfo.
 * Everything is filled once in the constructor, and nothing refreshes it afterwards.
 */
package com.briraria.app.module.xflow.syn.ui;

import com.briraria.app.qms.monitor.common.util.DocumentElementInfo;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.component.NewWidgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 关联结果复合窗口
 */
public class CompositeResponsibility extends Composite {
	
	private Document document;
	private Chapter chapter;

	public CompositeResponsibility(Composite parent,  int style,
			Document document, Chapter chapter) {
		super(parent, style);
		this.document = document;
		this.chapter = chapter;
		setLayout(new FillLayout());

		createComp();
		
		initialize();
	}

	private void createComp() {
		Composite c = new Composite(this, SWT.NONE);
		c.setLayout(new GridLayout(2, false));

		NewWidgets.createLabel(c, 1, "章节:");
		Text chapterText = NewWidgets.createText(1, c);
		
		NewWidgets.createLabel(c, 2, "内容:");
		Text contentText = NewWidgets.createText(c, 2, GridData.FILL_BOTH);
		
		
		chapterText.setEditable(false);
		contentText.setEditable(false);
		
		
		// With a null chapter both fields stay empty and getDocInfo is never called. The document
		// is dereferenced only inside this branch.
		if (chapter != null) {
			chapterText.setText(chapter.getTitleNum()+" "+ChapterSerialUtil.getTitle(chapter));
		
			String content = new DocumentElementInfo(chapter).getString();
			// getDocInfo already ends with a newline, so this extra "\n" leaves a blank line
			// between the metadata and the chapter content.
			String str = getDocInfo() + "\n" + content;
			contentText.setText(str);
		}
	}

	
	private void initialize() {


	}

	/**
	 * 获取文件的部分信息
	 * 
	 * @return
	 */
	private String getDocInfo() {
		String str = "文件编号：";
		// A null field still writes its label with nothing after it. For example, a null version
		// gives a "版本：" line with no value. The update time is added through its string
		// conversion.
		if (document.getSerial() != null) {
			str += document.getSerial();
		}

		str += "\n文件名称：";
		if (document.getName() != null) {
			str += document.getName();
		}

		str += "\n版本：";
		if (document.getVersion() != null) {
			str += document.getVersion();
		}

		str += "\n更新时间：";
		if (document.getLastUpdateTime() != null) {
			str += document.getLastUpdateTime();
		}

		str += "\n";

		return str;
	}


	
}
