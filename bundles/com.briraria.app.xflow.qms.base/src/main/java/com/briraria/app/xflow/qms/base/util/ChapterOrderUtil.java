/*
 * Supplies the sibling position used when numbering chapters: getIChapterOrder wraps a lazily
 * created shared instance in an IChapterOrder, which looks the chapter up among its parent's
 * children, or among the document's top-level chapters when it has no parent.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.base.Activator;
import com.briraria.app.xflow.qms.model.Chapter;

import java.util.List;
import java.util.Set;

public class ChapterOrderUtil {
	private static ChapterOrderUtil instance;

	private static ChapterOrderUtil getInstance() {
		if (instance == null)
			instance = new ChapterOrderUtil();
		return instance;
	}

	public static IChapterOrder getIChapterOrder() {
		return new IChapterOrder() {
			@Override
			public int getChapterOrder(Chapter chapter) {
				return getInstance().getOrder(chapter);
			}
		};
	}

	/**
	 * 获得当前节点的排序号
	 */
	private int getOrder(Chapter chapter) {
		int order = 0;
		try {
			if (chapter.getParent() != null) {
				Chapter pChapter = chapter.getParent();
				order = getOrder(pChapter.getChapters(), chapter);
			} else
				order = getOrder(chapter.getDocument().getChapters(), chapter);
		} catch (Exception e) {
			// Any exception is logged, and 0 is returned.
			Activator.getDefault().error("\u83b7\u53d6\u7ae0\u8282\u5e8f\u53f7\u65f6\u9519\u8bef\uff01", e);
		}

		return order;
	}

	// 统计排序后位于目标节点之前（含目标节点）且未移除、需编号的节点个数
	private int getOrder(Set<Chapter> cs, Chapter chapter) {
		// Starts at -1 so the first numbered chapter counts as 0: for sorted [A, B removed, C] and
		// target C the result is 1; a null set yields -1.
		int order = -1;
		if (cs != null) {
			List<Chapter> list = ChapterObjUtil.sortChapters(cs);
			for (Chapter c : list) {
				if (!ChapterObjUtil.isRemoved(c) && !ChapterObjUtil.isChNoSerial(c)) {
					order++;
				}
				if (chapter.getId().equals(c.getId())) {
					break;
				}
			}
		}
		return order;
	}

}
