/*
 * Shows a tree of document nodes with single selection and, on confirmation, records the Document
 * of the chosen node so callers can read it through getDoc. createDialogArea builds the tree under
 * a root QMSNode and enables the confirm button whenever the selection changes. okPressed then
 * checks that the first selected element is a BaseDocumentNode, and if it is not, it shows an
 * error and leaves the dialog open. getDoc returns null until okPressed has stored a document.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.module.xflow.qms.changes.treenode.BaseDocumentNode;
import com.briraria.app.module.xflow.qms.changes.treenode.QMSNode;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.jface.dialogs.MessageDialog;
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

public class ChoseDocumentDialog extends CommDialog {
	private Composite top;
	private Document doc;
	private TreeViewer tv;
	/**
	 * Node picked in okPressed; doc is taken from it.
	 */
	private BaseDocumentNode cnode;
	public ChoseDocumentDialog(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}

	protected Control createDialogArea(Composite parent) {
		top = new Composite(parent, SWT.NONE);
		GridData dataTop = new GridData(GridData.FILL_BOTH);
		top.setLayoutData(dataTop);
		// One FillLayout with 4-pixel margins is given to both top and the group, so both pad
		// their single child the same way.
		FillLayout layout = new FillLayout();
		layout.marginHeight = 4;
		layout.marginWidth = 4;
		top.setLayout(layout);
		Group group = new Group(top, SWT.NONE);
		group.setText("安全管理信息");
		group.setLayout(layout);
		tv = new TreeViewer(group, SWT.SINGLE | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER);
		tv.setContentProvider(new BaseWorkbenchContentProvider());
		tv.setLabelProvider(new WorkbenchLabelProvider());
		// The root node itself is not shown; TreeViewer displays only the children that the
		// content provider reports for this input.
		QMSNode qn = new QMSNode("");
		tv.setInput(qn);
		tv.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				// btnConfirm belongs to CommDialog and may not exist yet, so it is checked first.
				// Any selection change enables it, even one that lands on a non-document node,
				// which is why okPressed checks the selection again.
				if(btnConfirm != null){
					btnConfirm.setEnabled(true);
				}
			}
		});

		return top;
	}

	protected void okPressed() {

		ISelection selection = tv.getSelection();
		if (selection != null && selection instanceof IStructuredSelection) {
			IStructuredSelection iss = (IStructuredSelection) selection;
			Object firstElement = iss.getFirstElement();
			// Returning before super.okPressed keeps the dialog open so the user can choose again.
			if (firstElement == null
					|| !(firstElement instanceof BaseDocumentNode)) {
				MessageDialog.openError(new Shell(getShell()), "错误信息",
								"你未选择文件或选择的不是文件！");
				return;
			}
			cnode = (BaseDocumentNode) firstElement;
			doc = cnode.getDocument();
		}
		// If the selection is not structured, doc keeps its previous value and the dialog still
		// closes with OK.
		super.okPressed();
	}

	public Document getDoc() {
		return doc;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择文件");
		newShell.setSize(400, 500);
	}

}
