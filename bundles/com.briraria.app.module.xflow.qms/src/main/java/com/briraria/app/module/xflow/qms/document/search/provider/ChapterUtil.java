/*
 * Links chapters and paragraphs to their parents and keeps the orderNum of sibling chapters
 * consecutive. Ordering splits siblings into two groups: chapters with a chapter definition are
 * numbered first from 1, and chapters without one are numbered after them. The sort methods remove
 * a chapter from its siblings, renumber the rest with getSetAndResetOrderNum, give the chapter the
 * next number in its own group, and add it back. Grouping and sorting come from ChapterObjUtil.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChapterUtil {

	/**
	 * Returns null for a null chapter. Otherwise sub-chapters are added to the list before
	 * paragraphs, in the order ChapterObjUtil supplies.
	 */
	public static List<Object> getSubChaptersAndParagraphs(Chapter chapter) {
		if(chapter == null) {
			return null;
		}
		List<Object> list = new ArrayList<Object>();
		ChapterObjUtil.getChapters(list, chapter);
		ChapterObjUtil.getParagraphs(list, chapter);
		return list;
	}
	/**
	 * 添加段落到章节
	 * @param parentChapter
	 * @param paragraph
	 * @return
	 */
	public static Paragraph setParentForParagraph(Chapter parentChapter, Paragraph paragraph) {
		if(paragraph != null) {
			List<Paragraph> ps = parentChapter.getParagraphs();
			// A paragraph that is already attached is returned unchanged, so a second call adds no
			// duplicate. parentChapter must be non-null whenever paragraph is.
			boolean b = (ps == null || !ps.contains(paragraph))?false:true;
			if(b) {
				return paragraph;
			}
			parentChapter.addToparagraphs(paragraph);
			paragraph.setChapter(parentChapter);
		}
		return paragraph;
	}
	/**
	 * 添加章节到章节
	 * @param parentChapter
	 * @param chapter
	 * @return
	 */
	public static Chapter setParentForChapter(Chapter parentChapter, Chapter chapter) {
		if(chapter != null ) {
			Set<Chapter> cs = parentChapter.getChapters();
			// Same duplicate check as for paragraphs; a newly added child also gets its parent
			// back-reference.
			boolean b = (cs == null || !cs.contains(chapter))?false:true;
			if(b) {
				return chapter;
			}
			parentChapter.addTochapters(chapter);
			chapter.setParent(parentChapter);
		}
		return chapter;
	}
	
	/**
	 * 添加章节到文档
	 * @param document
	 * @param chapter
	 * @return
	 */
	public static Document setParentForChapter(Document document, Chapter chapter) {
		if(chapter != null && document != null) {
			Set<Chapter> cs = document.getChapters();
			boolean b = (cs == null || !cs.contains(chapter))?false:true;
			if(b) {
				return document;
			}
			document.addTochapters(chapter);
			// A null parent marks the chapter as top-level in the document.
			chapter.setParent(null);
		}
		return document;
	}
	
	/**
	 * 对章节列表进行排序,并且重新设置正确的ordernum
	 * @param chapter
	 * @return
	 */
	public static Chapter sortChaptersAndResetOrderNumReturnChapter(Chapter chapter) {
		if(chapter != null) {
			Chapter pChap = chapter.getParent();
			if(pChap != null) {
				Set<Chapter> cs = pChap.getChapters();
				// Removing the chapter first keeps it out of its own group count, so an edited
				// chapter is not counted twice.
				if(cs.contains(chapter))
					cs.remove(chapter);
				
				cs = getSetAndResetOrderNum(cs);
				chapter = setOrderNum(cs, chapter);
				pChap.addTochapters(chapter);
			}
			// Returns the parent, or null when the chapter has none; in that case nothing is
			// renumbered.
			return pChap;
		}
		return null;
	}
	
	/**
	 * 对章节列表进行排序,并且重新设置正确的ordernum
	 * @param chapter
	 * @return
	 */
	public static Document sortChaptersAndResetOrderNumReturnDocument(Chapter chapter) {
		if(chapter != null) {
			Document document = chapter.getDocument();
			if(document != null) {
				Set<Chapter> cs = document.getChapters();
				if(cs.contains(chapter))
					cs.remove(chapter);
				
				cs = getSetAndResetOrderNum(cs);
				chapter = setOrderNum(cs, chapter);
				chapter.setParent(null);
				document.addTochapters(chapter);
			}
			return document;
		}
		return null;
	}
	
	private static Chapter setOrderNum(Set<Chapter> cs, Chapter chapter) {
		if(cs != null) {
			int beginIndex = 1;
			List<Chapter> csWithDef = ChapterObjUtil.getChaptersWithDef(cs);
			if(chapter.getChapterDef()!= null) {
				chapter = setOrderNum(csWithDef, chapter, beginIndex);
			} else {
				List<Chapter> csWithoutDef = ChapterObjUtil.getChaptersWithoutDef(cs);
				// Chapters without a definition follow all chapters with one. With 3 defined and 2
				// undefined siblings, a new undefined chapter gets 2 + (3 + 1) = 6.
				beginIndex = csWithDef.size() + 1;
				chapter = setOrderNum(csWithoutDef, chapter, beginIndex);
			}
		}
		return chapter;
	}
	
	private static Chapter setOrderNum(List<Chapter> cs, Chapter chapter, int beginIndex) {
		if(cs != null) {
			// Gives the next number after the group: a group of 2 starting at 4 gives 6, and a
			// null list gives beginIndex itself.
			chapter.setOrderNum(cs.size() + beginIndex);
		} else {
			chapter.setOrderNum(beginIndex);
		}
		return chapter;
	}
	
	/**
	 * 重置set中章节的ordernum
	 * @param cs
	 * @return
	 */
	public static Set<Chapter> getSetAndResetOrderNum(Set<Chapter> cs) {
		// Numbers are set in list order on the chapter objects ChapterObjUtil returns: defined
		// chapters get 1 to n and the rest start at n+1. The result is a new HashSet of those
		// objects, not the caller's set.
		List<Chapter> csWithDef = ChapterObjUtil.getChaptersWithDef(cs);
		List<Chapter> csWithoutDef = ChapterObjUtil.getChaptersWithoutDef(cs);
		Set<Chapter> result = new HashSet<Chapter>();
		
		int beginIndex = 1;
		if(csWithDef != null) {
			for(int i=0; i<csWithDef.size(); i++) {
				Chapter tmp = csWithDef.get(i);
				tmp.setOrderNum(i+beginIndex);
				result.add(tmp);
			}
		}
		
		beginIndex = csWithDef.size() + 1;
		if(csWithoutDef != null) {
			for(int i=0; i<csWithoutDef.size(); i++) {
				Chapter tmp = csWithoutDef.get(i);
				tmp.setOrderNum(i+beginIndex);
				result.add(tmp);
			}
			return result;
		}
		return result;
	}
	
	
	
	
	
	
	/**
	 * 获得排序后的子章节列表
	 * @param chapter
	 * @return
	 */
	public static List<Chapter> getSortedChapters(Chapter chapter) {
		if(chapter != null) {
			Set<Chapter> set = chapter.getChapters();
			if(set != null) {
				List<Chapter> result = ChapterObjUtil.sortChapters(set);
				return result;
			}
		}
		return null;
	}
}
