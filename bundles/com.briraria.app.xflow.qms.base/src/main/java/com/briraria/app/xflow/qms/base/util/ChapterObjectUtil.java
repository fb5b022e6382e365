/*
 * Finds or builds the chapter that a workflow actor, QMS element, procedure or activity belongs to
 * in a document, and returns null instead of failing when the document's chapter definitions lack
 * a needed content type. Each resolve method first resets the shared cache. It then looks up the
 * required chapter definitions by content type with a breadth-first search and fetches the
 * existing parent chapter through the document manager. Finally it either reuses a matching child,
 * checked against its definition by checkupPath, or creates a new one from the definition.
 * Chapters returned by the create-or-reuse paths get their serial number and level recomputed
 * last, from their position, so they must already be attached to the tree.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * 
 * 章节对象的工具类。
 * <p/>
 * 做为一个错误容错工具类，为了不因为目录定义带来的错误影响到普通工作文档及流程对象，该类封装一些对象的处理措施。
 * 
 * 
 */
public class ChapterObjectUtil {
	/**
	 * Shared by every call and replaced with an empty cache by resolveCache at the start of each
	 * resolve method, so entries live only until the next resolve call; concurrent callers share
	 * this one field.
	 */
	private static UtilCache cache = null;

	/**
	 * 
	 * 任务chapter找到对应的 节点chapter
	 */
	public static Chapter resolveChapterForActor(Document doc, Chapter chapter, QmsActor actor, String defaultName) {
		// The type-2440 definition is searched only beneath the type-240 definition, while the
		// parent chapter is the existing chapter of the type-240 definition; any missing piece
		// makes the method return null without touching the actor.
		resolveCache(doc);
		DocumentDef docDef = doc.getDocumentdef();
		ChapterDef funcAndRangDef = getSpecifiedType(docDef, 240);
		if (funcAndRangDef == null) {
			return null;
		}
		ChapterDef actorDef = getSpecifiedType(funcAndRangDef, 2440);
		if (actorDef == null) {
			return null;
		}
		Chapter actorParentChapter = getSpecifiedChapterFromDef(doc, funcAndRangDef);
		if (actorParentChapter == null) {
			return null;
		}

		Chapter actorChapter = null;
		if (chapter == null) {
			actorChapter = createChapter(doc, actorDef, actorParentChapter, defaultName);
		} else {
			// An incoming chapter is reused only if the parent already holds a child with the same
			// id, and that child is what is returned; otherwise a fresh chapter is built under the
			// parent.
			actorChapter = keepUnique(actorParentChapter, chapter);
			if (actorChapter == null) {
				actorChapter = createChapter(doc, actorDef, actorParentChapter, defaultName);
			} else {
				actorChapter = checkupPath(doc, actorDef, actorChapter, actorParentChapter);
			}
		}
		// Numbering runs after the chapter is linked into the parent, because the serial is
		// computed from the sibling position.
		resolveSerialAndLevel(actorChapter);
		actor.setChapter(actorChapter);
		return actorChapter;
	}

	/**
	 * 
	 * 给qmsele 找目录
	 */
	public static Chapter resolveChapterForQmsElement(Document doc, Chapter chapter, String linkId, String defaultName) {
		resolveCache(doc);
		DocumentDef docDef = doc.getDocumentdef();
		ChapterDef funcAndRangDef = getSpecifiedType(docDef, 150);
		if (funcAndRangDef == null) {
			return null;
		}
		ChapterDef elementDef = getSpecifiedType(funcAndRangDef, 1510);
		if (elementDef == null) {
			return null;
		}
		Chapter elementParentChapter = getSpecifiedChapterFromDef(doc, funcAndRangDef);
		if (elementParentChapter == null) {
			return null;
		}
		Chapter elementChapter = null;
		if (chapter == null) {
			elementChapter = createChapter(doc, elementDef, elementParentChapter, defaultName);
		} else {
			// Unlike the actor path, a passed chapter goes straight to checkupPath without the
			// keepUnique check, so it is kept as long as its definition id matches the element
			// definition.
			elementChapter = checkupPath(doc, elementDef, chapter, elementParentChapter);
		}
		resolveSerialAndLevel(elementChapter);
		elementChapter.setLinkId(linkId);
		return elementChapter;
	}

	/**
	 * 
	 *  查找流程对应的目录
	 */
	public static Chapter resolveChapterForProcedure(WfProcedure procedure) {
		Chapter result = null;
		if (procedure == null) {
			return result;
		}
		Document doc = procedure.getDocument();
		if (doc == null) {
			return result;
		}
		resolveCache(doc);
		DocumentDef docDef = doc.getDocumentdef();
		
		//节点定义 ACTIVITYDESC
		ChapterDef activityDescDef = getSpecifiedType(docDef, 250);
		if (activityDescDef == null) {
			return null;
		}

		// The procedure definition is searched from the document root, not under the type-250
		// definition, which only has to exist; the chapter is then fetched by the id stored on the
		// procedure, with no creation or numbering.
		ChapterDef procDescDef = getSpecifiedType(docDef, 25110);
		if (procDescDef == null) {
			return null;
		}
		result = getSpecifiedChapterFromDef(doc, procDescDef, procedure);
		return result;
	}

	/**
	 * 
	 * 流程找目录
	 */
	public static Chapter resolveChapterForProcedure(Document doc, Chapter chapter, String linkId, String defaultName) {
		Chapter result = null;
		resolveCache(doc);
		DocumentDef docDef = doc.getDocumentdef();
		ChapterDef activityDescDef = getSpecifiedType(docDef, 250);
		if (activityDescDef == null) {
			return null;
		}
		ChapterDef activityDef = getSpecifiedType(activityDescDef, 25110);
		Chapter activityParentChapter = getSpecifiedChapterFromDef(doc, activityDescDef);
		// Without a type-25110 definition, the type-250 chapter itself is the result: it is
		// checked against its own definition with no parent, and no link id is set.
		if (activityDef == null) {
			if (activityParentChapter == null) {
				return null;
			}
			result = checkupPath(doc, activityDescDef, activityParentChapter, null);
			resolveSerialAndLevel(result);
		} else {
			if (activityParentChapter == null) {
				return null;
			}
			if (chapter == null) {
				result = createChapter(doc, activityDef, activityParentChapter, defaultName);
			} else {
				result = keepUnique(activityParentChapter, chapter);
				if (result == null) {
					result = createChapter(doc, activityDef, activityParentChapter, defaultName);
				} else {
					result = checkupPath(doc, activityDef, result, activityParentChapter);
				}
			}
			if (result != null) {
				resolveSerialAndLevel(result);
				result.setLinkId(linkId);
			}
		}
		return result;
	}

	/**
	 * 
	 * 活动找目录
	 */
	public static Chapter resolveChapterForActivity(Document doc, Chapter chapter, String linkId, String defaultName, WfProcedure wfProcedure) {
		Chapter result = null;
		resolveCache(doc);
		DocumentDef docDef = doc.getDocumentdef();
		ChapterDef activityDescDef = getSpecifiedType(docDef, 250);
		if (activityDescDef == null) {
			return null;
		}
		ChapterDef procDescDef = getSpecifiedType(docDef, 25110);
		if (procDescDef == null) {
			return null;
		}

		ChapterDef activityDef = getSpecifiedType(procDescDef, 2510);
		// The procedure's stored chapter is preferred; if the manager finds none, a new procedure
		// chapter is created under the type-250 chapter, linked and named from wfProcedure, which
		// therefore must not be null.
		Chapter activityParentChapter = getSpecifiedChapterFromDef(doc, procDescDef, wfProcedure);
		if (activityParentChapter == null) {
			activityParentChapter = resolveChapterForProcedure(doc, null, wfProcedure.getId(), wfProcedure.getName());
			if (activityParentChapter == null) {
				return null;
			}
		}
		// With no type-2510 definition, the procedure chapter itself is returned and no link id is
		// written.
		if (activityDef == null) {
			result = checkupPath(doc, procDescDef, activityParentChapter, null);
			resolveSerialAndLevel(result);
			return result;
		}
		if (chapter == null) {
			result = createChapter(doc, activityDef, activityParentChapter, defaultName);
		} else {
			result = keepUnique(activityParentChapter, chapter);
			if (result == null) {
				result = createChapter(doc, activityDef, activityParentChapter, defaultName);
			} else {
				result = checkupPath(doc, activityDef, result, activityParentChapter);
			}
		}
		if (result != null) {
			resolveSerialAndLevel(result);
			result.setLinkId(linkId);
		}
		return result;
	}

	/**
	 * 复合任务编号规则，根据任务在综合根目录或单个上级节点上的排列次序与是否移除属性
	 * 
	 */
	private static int getChapterOrder(Document doc, Chapter parent) {
		Set<Chapter> set = null;
		if (parent == null) {
			set = doc.getChapters();
		} else {
			set = parent.getChapters();
		}
		// Counts one plus every child whose definition is missing or not removed, giving the next
		// free position: three children, one with a removed definition, yield 1 + 2 = 3. With no
		// parent, the document's top-level chapters are counted.
		int result = 1;
		if (set != null) {
			for (Chapter chapter : set) {
				ChapterDef def = chapter.getChapterDef();
				if (def == null || !def.isRemoved()) {
					result++;
				}
			}
			return result;
		}
		return result;
	}

	/**
	 * 是否流程需要对应到编写段落
	 */
	public static boolean isActivityLinkToParagraphs(Chapter chapter) {
		boolean result = false;
		if (chapter == null) {
			return false;
		}
		ChapterDef def = chapter.getChapterDef();
		if (def == null || def.getContent() == null) {
			return result;
		} else {
			int type = def.getContent();
			// True only for a chapter whose definition has content type 250; a null chapter,
			// definition or content gives false.
			if (type == 250) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 创建节点
	 */
	private static Chapter createChapter(Document doc, ChapterDef def, Chapter parent, String defaultName) {
		Chapter result = createChapter(doc, def, parent, getChapterOrder(doc, parent));
		// Only fills the title when none exists, so a title already present wins over defaultName.
		if (result.getTitle() == null) {
			result.setTitle(defaultName);
		}
		return result;
	}

	/**
	 * 创建节点, 
	 */
	private static Chapter createChapter(Document doc, ChapterDef def, Chapter parent, int order) {
		Chapter result = new Chapter();
		result.setParent(parent);
		// parent must not be null; the new chapter is attached to it before its own fields are
		// set.
		parent.addTochapters(result);// 前面加到结构树里去，一般不会有出问题的可能
		result.setDocument(doc);
		result.setChapterDef(def);
		result.setOrderNum(order);
		List<ChapterDef> list = def.getChapterDefs();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ChapterDef tmpDef = list.get(i);
				if (tmpDef != null) {
					// Each non-special child definition gets a child chapter, built recursively
					// and numbered by its index in the definition list, so skipped special
					// definitions leave gaps: for [A, special S, B], A gets 1 and B gets 3.
					if (!ChapterDefUtil.isDefSpecial(tmpDef.getContent())) {
						createChapter(doc, tmpDef, result, i + 1);
					}
				}
			}
			return result;
		} else {
			return result;
		}
	}

	/**
	 * 根据章节定义检测现有章节结构，缺失的子章节按定义补建。
	 * 
	 */
	private static Chapter checkupPath(Document doc, ChapterDef chapterDef, Chapter chapter, Chapter parent) {
		Chapter result = chapter;
		// A null definition leaves the chapter as it is and returns it.
		if (chapterDef == null) {
			checkupDoc(doc, chapter);
			return chapter;
		} else if (doc == null) {
			return null;
		} else if (chapter == null) {
			return createChapter(doc, chapterDef, parent, getChapterOrder(doc, parent));
		} else {
			ChapterDef def = chapter.getChapterDef();
			// When the chapter has no definition or its definition id differs, the existing
			// chapter stays in place and a new one is built under parent from chapterDef and
			// returned; a chapterDef without an id returns null.
			if (def == null) {
				return createChapter(doc, chapterDef, parent);
			}
			String idDef = def.getId();
			String idChapterDef = chapterDef.getId();
			if (idDef == null && idChapterDef != null) {
				return createChapter(doc, chapterDef, parent);
			}
			if (idChapterDef == null) {
				return null;
			} else {
				if (!idChapterDef.equals(idDef)) {
					return createChapter(doc, chapterDef, parent);
				}
			}
			// Each child definition with an id is paired with the first child chapter whose
			// definition has the same id; that chapter is checked recursively, and the result is
			// collected.
			List<ChapterDef> list = chapterDef.getChapterDefs();
			if (list != null && list.size() > 0) {
				List<ChapterDef> tmpList = new ArrayList<ChapterDef>();
				tmpList.addAll(list);
				Set<Chapter> set = chapter.getChapters();
				List<Chapter> listReplaced = new ArrayList<Chapter>();
				for (int i = 0; i < list.size(); i++) {
					ChapterDef defTmp = list.get(i);
					if (defTmp != null && defTmp.getId() != null) {
						String idDefTmp = defTmp.getId();
						if (set != null) {
							for (Chapter tmpChapter : set) {
								ChapterDef tmpDef = tmpChapter.getChapterDef();
								if (tmpDef != null) {
									String tmpDefId = tmpDef.getId();
									if (tmpDefId != null && idDefTmp.equals(tmpDefId)) {
										tmpList.remove(defTmp);
										// The matched chapter is removed from the set so a later
										// definition cannot pair with it again, and the loop
										// breaks right after the removal; the collected results
										// are added back once all definitions are handled.
										set.remove(tmpChapter);
										tmpChapter = checkupPath(doc, defTmp, tmpChapter, chapter);//递归
										if (tmpChapter != null) {
											listReplaced.add(tmpChapter);
										}
										break;
									}
								}
							}
						}
					}
				}
				if (set != null) {
					set.addAll(listReplaced);
				}
				// Definitions left unpaired that have both an id and a content type get a new
				// child chapter under this chapter.
				for (int i = 0; i < tmpList.size(); i++) {
					ChapterDef defTmp = tmpList.get(i);
					if (defTmp != null && (defTmp.getId() != null && defTmp.getContent() != null)) {
						createChapter(doc, defTmp, chapter);
					}
				}
				return result;
			} else {
				return chapter;
			}
		}
	}

	private static void checkupDoc(Document doc, Chapter chapter) {
	}

	private static Chapter createChapter(Document doc, ChapterDef chapterDef, Chapter parent) {
		Chapter result = null;
		// Special definitions take the next free sibling position. Others take their index in the
		// parent definition's list, or in the document definition's top-level list, plus one, so a
		// definition missing from that list gets 0.
		if (ChapterDefUtil.isDefSpecial(chapterDef.getContent())) {
			result = createChapter(doc, chapterDef, parent, getChapterOrder(doc, parent));
		} else {
			ChapterDef parentDef = chapterDef.getParent();
			List<ChapterDef> list = null;
			if (parentDef != null) {
				list = parentDef.getChapterDefs();
			} else {
				list = chapterDef.getDocumentdef().getChapterDefs();
			}
			int order = list.indexOf(chapterDef);
			result = createChapter(doc, chapterDef, parent, order + 1);
		}
		return result;
	}

	/**
	 * 根据chapter在结构树中的实际位置重新计算序号和层级
	 */
	private static void resolveSerialAndLevel(Chapter chapter) {
		String serial = ChapterSerialUtil.getChapterSerial(chapter, ChapterOrderUtil.getIChapterOrder());
		// A null serial leaves both the title number and the level untouched.
		if (serial == null) {
			return;
		}
		chapter.setTitleNum(serial);
		chapter.setLevel(getChapterLevel(chapter));
	}

	private static int getChapterLevel(Chapter chapter) {
		// Counts the chapter and each ancestor: a chapter whose parent has no parent is level 2.
		int result = 1;
		Chapter parent = chapter.getParent();
		while (parent != null) {
			result++;
			parent = parent.getParent();
		}
		return result;
	}

	private static void resolveCache(Document doc) {
		// Starts each resolve call with an empty cache, dropping entries from earlier calls.
		cache = new UtilCache();
	}

	private static Chapter getSpecifiedChapterFromDef(Document doc, ChapterDef chapterDef, WfProcedure procedure) {
		// procedure is dereferenced before the null checks, so it must not be null; the lookup by
		// document id, definition id and the procedure's chapter id is delegated to the
		// qmsDocumentManager bean.
		String chapterId = procedure.getChapter();
		if (chapterDef == null || doc == null || chapterId == null) {
			return null;
		}
		String docId = doc.getId();
		if (docId == null) {
			return null;
		}
		QMSDocumentManager qmsManager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
		return qmsManager.getSpecifiedChapterFromDef(doc.getId(), chapterDef.getId(), procedure.getChapter());
	}

	public static Chapter getSpecifiedChapterFromDef(Document doc, ChapterDef chapterDef) {
		// Returns null for a missing definition, document or document id; otherwise asks the
		// qmsDocumentManager bean for the document's chapter of that definition.
		if (chapterDef == null || doc == null) {
			return null;
		}
		String docId = doc.getId();
		if (docId == null) {
			return null;
		}
		QMSDocumentManager qmsManager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
		return qmsManager.getSpecifiedChapterFromDef(doc.getId(), chapterDef.getId());
	}

	/**
	 * 按类型查找章节定义。注意：过程中将排除被removed的chapterdef。
	 */
	public static ChapterDef getSpecifiedType(Object fromNode, int type) {
		ChapterDef result = null;
		if (fromNode == null) {
			return null;
		}
		// A cached definition is returned unless it is removed; a removed cached one gives null
		// without searching the tree.
		result = getCachedChapterDefByType(type);
		if (result != null) {
			if (result.isRemoved()) {
				return null;
			} else {
				return result;
			}
		}
		List<ChapterDef> homeList = null;
		if (fromNode instanceof DocumentDef) {
			DocumentDef docDef = (DocumentDef) fromNode;
			homeList = docDef.getChapterDefs();
		} else if (fromNode instanceof ChapterDef) {
			ChapterDef chapterDef = (ChapterDef) fromNode;
			// Starting from a removed definition gives null, as does any node that is neither a
			// DocumentDef nor a ChapterDef.
			if (!chapterDef.isRemoved()) {
				homeList = chapterDef.getChapterDefs();
			}
		}
		if (homeList == null) {
			return null;
		}
		result = getSpecifiedTypeByHome(homeList, type);
		return result;
	}

	private static ChapterDef getSpecifiedTypeByHome(List<ChapterDef> homeList, int type) {
		ChapterDef result = null;
		List<ChapterDef> list = new ArrayList<ChapterDef>();
		List<ChapterDef> tmpList = null;
		if (homeList == null) {
			return null;
		}
		list.addAll(homeList);
		// Nulls are dropped only from the starting list.
		while (list.contains(null)) {
			list.remove(null);
		}
		// Breadth-first: the head is taken off the queue and its children appended, so the
		// shallowest match wins, earlier siblings first. A removed definition is skipped with its
		// whole subtree, while a definition with no content is not a match but its children are
		// still searched.
		while (!list.isEmpty()) {
			ChapterDef tmpDef = list.get(0);
			list.remove(0);
			if (!tmpDef.isRemoved()) {// 被删除的分支
				tmpList = tmpDef.getChapterDefs();
				list.addAll(tmpList);
				if (tmpDef.getContent() == null) {
					continue;
				}
				int tmpType = tmpDef.getContent();
				if (tmpType >= 0 && tmpType == type) {
					result = tmpDef;
					break;
				}
			}
		}
		return result;
	}

	private static ChapterDef getCachedChapterDefByType(int type) {
		ChapterDef result = null;
		if (cache == null) {
			return result;
		} else {
			result = cache.getTypeDef(type);
		}
		return result;
	}

	/* 在父章节的子章节中按id查找同一章节 */
	private static Chapter keepUnique(Chapter parent, Chapter chapter) {
		Chapter result = null;
		// Matches by chapter id; returns null when the given chapter has no id, the parent has no
		// children, or no child matches.
		Set<Chapter> set = parent.getChapters();
		String id = chapter.getId();
		if (id == null || set == null) {
			return null;
		}
		for (Chapter ch : set) {
			if (ch == null) {
				continue;
			}
			String idCh = ch.getId();
			if (idCh != null && idCh.equals(id)) {
				result = ch;
				break;
			}
		}
		return result;
	}

	/**
	 * Holds definitions keyed by content type and chapters keyed by string; both tables are
	 * created on the first put, so lookups before that return null.
	 */
	private static class UtilCache {
		/**
		 * ChapterType:ChapterDef
		 */
		private Hashtable<Integer, ChapterDef> neededChapterDefs = null;
		private Hashtable<String, Chapter> neededChapters = null;

		public Hashtable<Integer, ChapterDef> getNeededChapterDefs() {
			return neededChapterDefs;
		}

		public void setNeededChapterDefs(Hashtable<Integer, ChapterDef> neededChapterDefs) {
			this.neededChapterDefs = neededChapterDefs;
		}

		public void clear() {
			if (neededChapterDefs == null) {
				return;
			}
			this.neededChapterDefs.clear();
		}

		public ChapterDef getTypeDef(Object key) {
			if (neededChapterDefs == null) {
				return null;
			} else {
				return neededChapterDefs.get(key);
			}
		}

		public ChapterDef putTypeDef(Integer key, ChapterDef value) {
			if (neededChapterDefs == null) {
				neededChapterDefs = new Hashtable<Integer, ChapterDef>();
			}
			return neededChapterDefs.put(key, value);
		}

		public boolean containsTypeDef(Object key) {
			return neededChapterDefs.containsKey(key);
		}

		public Hashtable<String, Chapter> getNeededChapters() {
			return neededChapters;
		}

		public void setNeededChapters(Hashtable<String, Chapter> neededChapters) {
			this.neededChapters = neededChapters;
		}

		public Chapter getNeededChapter(Object key) {
			if (neededChapters == null) {
				return null;
			} else {
				return neededChapters.get(key);
			}
		}

		public Chapter putNeededChapter(String key, Chapter value) {
			if (neededChapters == null) {
				neededChapters = new Hashtable<String, Chapter>();
			}
			return neededChapters.put(key, value);
		}
	}

	public static void revertObjChapter(Chapter chapter) {
		// Detaches the chapter from its parent; a top-level chapter is left unchanged.
		Chapter parent = chapter.getParent();
		if (parent != null) {
			parent.removeTochapters(chapter);
		}
	}

}
