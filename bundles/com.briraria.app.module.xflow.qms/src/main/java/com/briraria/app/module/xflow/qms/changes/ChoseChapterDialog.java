/*
 * Dialog that shows one document's chapter tree so the user can pick a chapter. createDialogArea
 * fills the tree from the document given to the constructor. okPressed turns a selected
 * ChapterNode into its Chapter, and getChapter returns that Chapter once the dialog has closed.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.module.xflow.qms.treenode.document.ChapterNode;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentTopNode;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class ChoseChapterDialog extends CommDialog {

	private Composite top;
	private Document doc;
	private TreeViewer tv;
	private ChapterNode cnode;
	private Chapter chapter;

	@Override
	protected Control createDialogArea(Composite parent) {
		this.top = new Composite(parent, SWT.NONE);
		this.top.setLayoutData(new GridData(GridData.FILL_BOTH));
		FillLayout layout = new FillLayout();
		layout.marginHeight = 4;
		layout.marginWidth = 4;
		top.setLayout(layout);
		Group group = new Group(top, SWT.NONE);
		group.setText("质量管理体系");
		group.setLayout(new FillLayout());
		tv = new TreeViewer(group, SWT.SINGLE | SWT.BORDER);
		tv.setContentProvider(new BaseWorkbenchContentProvider());
		tv.setLabelProvider(new WorkbenchLabelProvider());
		// Without a document the tree has no input and stays empty.
		if (doc != null) {
			DocumentTopNode bdn = new DocumentTopNode(doc);
			tv.setInput(bdn);
		}
		// Confirm is enabled on any selection change, even for a node that is not a chapter;
		// okPressed then leaves chapter as it was.
		tv.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				if (btnConfirm != null) {
					btnConfirm.setEnabled(true);
				}
			}
		});
		return top;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择章节");
		newShell.setSize(400, 500);
	}

	public ChoseChapterDialog(Shell parentShell, Document doc) {
		super(parentShell);
		setStyle(1);
		this.doc = doc;
	}

	@Override
	protected void okPressed() {
		ISelection selection = tv.getSelection();
		if (selection != null && selection instanceof IStructuredSelection) {
			IStructuredSelection iss = (IStructuredSelection) selection;
			Object firstElement = iss.getFirstElement();
			if (firstElement != null && firstElement instanceof ChapterNode) {
				cnode = (ChapterNode) firstElement;
				chapter = cnode.getChapter();
				// The node's display name is written into the Chapter's title in place.
				chapter.setTitle(cnode.getName());
			}
		}
		super.okPressed();
	}

	/**
	 * Null unless OK was pressed with a chapter node selected.
	 */
	public Chapter getChapter() {
		return chapter;
	}
}
