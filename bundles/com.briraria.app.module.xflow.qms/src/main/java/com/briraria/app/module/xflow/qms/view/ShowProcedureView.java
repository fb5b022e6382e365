/*
 * Eclipse view that shows the flowchart of the chapter that a selected tree node belongs to.
 * createPartControl must run before setInput. setInput loads the chapter's procedures through a
 * document manager taken from the object factory and passes them to the composite.
 */
package com.briraria.app.module.xflow.qms.view;

import com.briraria.app.module.xflow.qms.treenode.document.ChapterNode;
import com.briraria.app.module.xflow.qms.treenode.document.SpecialChapterNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.listener.ISaveActionListener;
import com.briraria.common.ui.registry.IViewPage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.ViewPart;

public class ShowProcedureView extends ViewPart implements IViewPage,
		ISaveActionListener {

	private ShowProcedureComp showProcedureComp;
	/**
	 * Fetched by name from the object factory when the view is created.
	 */
	private QMSDocumentManager docManager = (QMSDocumentManager) ObjectFactory
			.getObject("qmsDocumentManager");

	public void createPartControl(Composite parent) {
		showProcedureComp = new ShowProcedureComp(parent, SWT.NONE);
	}

	public void setFocus() {

	}

	public Control getControl() {
		return showProcedureComp;
	}

	public void setInput(Object input) {
		List<WfProcedure> wfProcedures = null;
		// Only special chapter nodes load data, and their parent must be a chapter node. Any other
		// input passes null, which clears the display.
		if (input instanceof SpecialChapterNode) {
			SpecialChapterNode node = (SpecialChapterNode) input;
			ChapterNode parentNode = (ChapterNode) node.getParent();
			Chapter tempChapter = parentNode.getChapter();
			wfProcedures = docManager.getWfProcedureByChapterId(tempChapter
					.getId());
		}
		showProcedureComp.setInput(wfProcedures);
	}

	/**
	 * The save prompt callbacks do nothing here.
	 */
	public void noPressed() {

	}

	public void yesPressed() {

	}

	public void otherPressed() {

	}

}
