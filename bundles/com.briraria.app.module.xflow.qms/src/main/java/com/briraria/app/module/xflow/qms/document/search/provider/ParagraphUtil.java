/*
 * Paragraph helpers. getIndex and getIndexString find a paragraph's position within its chapter's
 * paragraph list. A singleton instance holds an activity id, which refreshFont and
 * isFromThisActivity use to bold the paragraphs whose link id matches it. removeInstance drops
 * that singleton, and with it the stored id.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.common.ui.util.FontUtil;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class ParagraphUtil {

	private static ParagraphUtil instance = null;
	/**
	 * Activity id that paragraph link ids are compared with; null turns highlighting off.
	 */
	private String qmsActivityId = null;

	public static ParagraphUtil getInstance() {
		if (instance == null) {
			instance = new ParagraphUtil();
		}
		return instance;
	}

	public static void removeInstance() {
		instance = null;
	}

	/**
	 * One-based display form of getIndex. For example, index 0 gives "1", and a paragraph missing
	 * from its chapter's list (indexOf returns -1) gives "0".
	 */
	public static String getIndexString(Paragraph p) {
		int i = getIndex(p) + 1;
		return (new StringBuilder(String.valueOf(i))).toString();
	}

	/**
	 * Returns 0 for a null paragraph, a paragraph with no chapter, or a failed lookup. A failure
	 * is logged, and its stack trace printed, rather than thrown.
	 */
	public static int getIndex(Paragraph p) {
		int index = 0;
		if (p != null) {
			Chapter c = p.getChapter();
			if(c!=null){
				try {
					List<Paragraph> list = c.getParagraphs();
					index = list.indexOf(p);
				} catch (Exception e) {
					Activator.getDefault().error("获取当前段落在章节中的索引时出错！", e);
					e.printStackTrace();
				}	
				}
			}

		return index;
	}

	/**
	 * Does nothing while no activity id is set. Otherwise each row's data is cast to Paragraph:
	 * matches get bold Helvetica 8 and other rows get the table's own font. The viewer is
	 * refreshed once per row.
	 */
	public static void refreshFont(TableViewer tv) {
		if (getInstance().qmsActivityId == null) {
			return;
		}
		Table table = tv.getTable();
		TableItem items[] = table.getItems();
		if (items.length > 0) {
			for (int i = 0, n = items.length; i < n; i++) {
				TableItem item = items[i];
				Object o = item.getData();
				Paragraph paragraph = (Paragraph) o;
				boolean b = getInstance().isFromThisActivity(paragraph);
				if (b) {
					Font font = FontUtil.getFont("Helvetica", 8, SWT.BOLD);
					item.setFont(font);
				} else {
					Font font = tv.getTable().getFont();
					item.setFont(font);
				}
				tv.refresh();
			}
		}
	}

	public boolean isFromThisActivity(Paragraph paragraph) {
		boolean b = false;
		// With no activity id every paragraph counts as a match.
		if (qmsActivityId == null) {
			return true;
		}
		if (paragraph.getLinkId() != null
				&& paragraph.getLinkId().equals(qmsActivityId)) {
			b = true;
		}
		return b;
	}

	public String getQmsActivityId() {
		return qmsActivityId;
	}

	public void setQmsActivityId(String qmsActivityId) {
		this.qmsActivityId = qmsActivityId;
	}
}
