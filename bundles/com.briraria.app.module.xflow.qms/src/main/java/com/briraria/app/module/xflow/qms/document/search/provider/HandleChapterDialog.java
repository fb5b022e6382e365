/*
 * Saves a chapter edited in the chapter dialog and refreshes the matching tree node. Two mode
 * fields choose the path: where the dialog was opened from, and whether it adds or opens a
 * chapter. Callers must set the modes, the document node and the selected node through the setters
 * before calling saveAndRefresh; if the modes are left at -1, nothing is saved. The document and
 * selection nodes are static, so every caller shares them and they outlive a single dialog. The
 * class also hands the form's text fields to the dialog.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.module.xflow.qms.document.search.ChapterBasicInfoUI;
import com.briraria.app.module.xflow.qms.document.search.EditChapterDialogFromSearch;
import com.briraria.app.module.xflow.qms.document.search.treenode.AbstractChapterNode;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.qmsbuilder.manager.uilogic.NewObjectUILogicManager_qms;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Text;

/**
 * 章节对话框底部功能按钮实现类
 */
public class HandleChapterDialog {

	public static int FROM_APPLY = 0;
	public static int FROM_MAINUI = 1;

	/** 该对话框是用于添加章节(11)还是展开章节节点(12) */
	private int fromOpenOrNew = -1;

	/** 该对话框是用于创建辅助文档还是新建对象申请 */
	private int fromMainUIOrApply = -1;

	/**
	 * Looked up once, when the class loads, by its bean name in ObjectFactory.
	 */
	private static QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");

	// 章节所在文档节点
	private static DocumentNode documentNode = null;

	/** 选择的节点 **/
	private static AbstractChapterNode selectionNode = null;

	private static HandleChapterDialog instance = null;

	/** 单例模式 **/
	public static HandleChapterDialog getInstance() {
		if (instance == null) {
			instance = new HandleChapterDialog();
		}
		return instance;
	}

	/**
	 * 保存并刷新树
	 */
	public void saveAndRefresh(Chapter chapter) {
		// For example, FROM_MAINUI with 11 saves a new chapter, while FROM_APPLY with 11 only
		// renumbers it in memory.
		if (chapter == null) {
			return;
		}
		if (fromMainUIOrApply == FROM_MAINUI) {
			if (fromOpenOrNew == 11) {
				saveAndRefresh_new(chapter);
			} else if (fromOpenOrNew == 12) {
				saveAndRefresh_open(chapter);
			}
		} else if (fromMainUIOrApply == FROM_APPLY) {
			if (fromOpenOrNew == 11) {
				saveAndRefresh_new_apply(chapter);
			} else if (fromOpenOrNew == 12) {
				saveAndRefresh_open_apply(chapter);
			}
		}
	}

	private void saveAndRefresh_open_apply(Chapter chapter) {

	}

	private void saveAndRefresh_new_apply(Chapter chapter) {
		// Renumbers the chapter among its siblings without saving, then sets the parent returned
		// by the sort.
		Chapter pChapter = ChapterUtil.sortChaptersAndResetOrderNumReturnChapter(chapter);
		chapter.setParent(pChapter);
	}

	private void saveAndRefresh_open(Chapter chapter) {
		// Persists the chapter first, then binds the selected node to it and asks the tree to
		// update that node.
		manager.saveChapter(chapter);
		selectionNode.setChapter(chapter);
		NewObjectUILogicManager_qms.getInstance().update(selectionNode);
	}

	private void saveAndRefresh_new(Chapter chapter) {
		// Without a document node, the new chapter hangs under another chapter. Its siblings are
		// renumbered, the parent is saved, and the selected node is rebound to the parent before
		// being added to the tree.
		if (documentNode == null) {
			Chapter pChapter = chapter.getParent();
			pChapter = ChapterUtil.sortChaptersAndResetOrderNumReturnChapter(chapter);
			manager.saveChapter(pChapter);
			selectionNode.setChapter(pChapter);
			NewObjectUILogicManager_qms.getInstance().add(selectionNode);
		} else {
			Document document = chapter.getDocument();
			// For a top-level chapter, it is renumbered within the document. The document returned
			// by saveDocument is then set on the document node before that node is added to the
			// tree.
			document = ChapterUtil.sortChaptersAndResetOrderNumReturnDocument(chapter);
			document = manager.saveDocument(document, null);
			documentNode.setDocument(document, false);
			NewObjectUILogicManager_qms.getInstance().add(documentNode);
		}
	}

	private void test(Set<Chapter> cs) {
		List<Chapter> list = ChapterObjUtil.sortChapters(cs);
		list.addAll(cs);

		for (int i = 0; i < list.size(); i++) {
			Chapter c = list.get(i);
			if (c.getChapterDef() == null) {
				System.out.println(c.getOrderNum() + " " + c.getTitle());
			}
		}
	}

	/**
	 * 设置路径类型 Parameters: FROM_MAINUI 从主界面创建辅助文档的对话框中弹出的， FROM_APPLY 从对象申请的对话框中弹出的
	 */
	public void setFromMainUIOrApply(int fromMainUIOrApply) {
		this.fromMainUIOrApply = fromMainUIOrApply;
	}

	/**
	 * 设置章节逻辑，是添加章节还是展开章节 Parameters: 11 添加章节的对话框中弹出的， 12 展开章节的对话框中弹出的
	 */
	public void setFromOpenOrNew(int fromOpenOrNew) {
		this.fromOpenOrNew = fromOpenOrNew;
	}

	/** 设置文档的所在文档节点 **/
	public void setDocumentNode(DocumentNode documentNode) {
		HandleChapterDialog.documentNode = documentNode;
	}

	/** 设置选择的章节节点 **/
	public void setSelectionNode(AbstractChapterNode selectionNode) {
		HandleChapterDialog.selectionNode = selectionNode;
	}
	
	
	public static void refreshOkEnabled(EditChapterDialogFromSearch dialog, ChapterBasicInfoUI basicInfoUI) {
		// Hands every text field of the basic-info form to the dialog's changApplyForText.
		dialog.changApplyForText(getTexts(basicInfoUI));
	}
	
	private static Text[] getTexts(ChapterBasicInfoUI basicInfoUI) {
		
		List<Text> tList = new ArrayList<Text>();
		tList.addAll(basicInfoUI.getTexts());
		
		Object[] tArray = tList.toArray();
		
		// Copies the list into a typed array one cast at a time, because toArray here yields
		// Object[].
		Text[] texts = new Text[tArray.length];
		
		for(int i=0; i<tArray.length; i++) {
			Text o = (Text) tArray[i];
			texts[i] = o;
		}
		
		return texts;
	}


}
