/*
 * Flattens a chapter tree into plain text, depth first: each chapter adds a line with its serial
 * number and title, then its paragraph contents, then its subchapters in orderNum order.
 */
package com.briraria.app.qms.monitor.common.util;

import com.briraria.app.xflow.qms.base.util.ChapterOrderUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.base.util.SorterUtil;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Paragraph;

import java.util.List;
import java.util.Set;

/**
 * 获取文件内容的
 * 
 * 
 */
public class DocumentElementInfo {
	private Chapter chapter;
	private StringBuffer string = new StringBuffer();

	public DocumentElementInfo(Chapter chapter) {
		this.chapter = chapter;
	}

	/**
	 * 获取文件元素内容
	 */
	public String getString() {
		// The buffer is cleared first, so repeated calls return the same text instead of adding to
		// the earlier result.
		string.setLength(0);
		getStringByOwnAndChild(chapter, string);
		return string.toString();
	}

	/**
	 * 通过递归获取节点
	 * 
	 * @param chapter
	 * @param sb
	 */
	private void getStringByOwnAndChild(Chapter chapter, StringBuffer sb) {
		String string = ChapterSerialUtil.getChapterSerial(chapter,
				ChapterOrderUtil.getIChapterOrder());
		// A missing serial becomes empty, so a chapter titled T gets the heading " T" with a
		// leading space.
		if (string == null) {
			string = "";
		}
		string = string + " ";
		string = string + ChapterSerialUtil.getTitle(chapter);
		string = string + "\r\n";// 换行
		String paraString = obtainParagraphByChapter(chapter);
		sb.append(string + paraString);

		Set<Chapter> set = chapter.getChapters();
		if (set == null) {
			return;
		}
		// Sorting by the orderNum property makes siblings print in that order, whatever order the
		// set iterates in.
		List<Chapter> list = (List<Chapter>) SorterUtil
				.sortNoComparableObj(set, "orderNum");
		for (int i = 0; i < list.size(); i++) {
			Chapter childChapter = list.get(i);
			getStringByOwnAndChild(childChapter, sb);
		}
	}

	/**
	 * 通过章节获取段落数据
	 * 
	 * @param chapter
	 */
	private String obtainParagraphByChapter(Chapter chapter) {
		String paraString = "";
		List<Paragraph> paragraphs = chapter.getParagraphs();
		if (paragraphs == null) {
			return paraString;
		}
		// Null paragraphs and paragraphs with null content are skipped; each content that is kept
		// ends with CRLF.
		for (Paragraph paragraph : paragraphs) {
			if (paragraph == null) {
				continue;
			}
			String cont = paragraph.getContent();
			if (cont == null) {
				continue;
			}
			paraString = paraString + cont;
			paraString = paraString + "\r\n";
		}
		return paraString;
	}
}
