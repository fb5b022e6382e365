/*
 * Shows a dialog with a tree rooted at a fresh SearchTopNode and lets the user pick one element
 * from it. createDialogArea builds the viewer, attaches the selection listener and sets the input,
 * in that order. On OK with a non-empty selection, the first selected element is stored if it is a
 * QMSItemNode, and the dialog closes with OK. Callers read the choice through getTreeNode after
 * open returns.
 */
package com.briraria.app.module.xflow.qms.document.search;

import com.briraria.app.module.xflow.qms.document.search.treenode.SearchTopNode;
import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * <p>
 * Description: 体系文件树 Dialog
 */
public class EditSearchTreeDialog extends CommDialog {
	private TreeViewer treeViewer;
	/**
	 * Null until OK is pressed with a QMSItemNode selected; if another element type is selected,
	 * the dialog still closes with OK and this keeps its earlier value.
	 */
	private QMSItemNode treeNode;

	public QMSItemNode getTreeNode() {
		return treeNode;
	}

	protected EditSearchTreeDialog(Shell parentShell) {
		super(parentShell);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		String tName = "体系文件树";
		newShell.setText(tName);
		newShell.setSize(300, 500);
		setStyle(1);
	}

	/**
	 * With nothing selected, the press is ignored and the dialog stays open.
	 */
	protected void okPressed() {
		if (isValidInput()) {
			save();
			setReturnCode(OK);
			close();
		}
	}

	private void save() {
		IStructuredSelection s = (IStructuredSelection) this.treeViewer.getSelection();
		if (s.getFirstElement() instanceof QMSItemNode) {
			this.treeNode = (QMSItemNode) s.getFirstElement();
		}
	}

	/**
	 * Accepts any non-null first element whatever its type, so the type check happens only in
	 * save.
	 */
	private boolean isValidInput() {
		IStructuredSelection s = (IStructuredSelection) this.treeViewer.getSelection();
		if (s.getFirstElement() != null) {
			return true;
		}
		return false;
	}

	protected Control createDialogArea(Composite parent) {
		Composite shell = (Composite) super.createDialogArea(parent);
		shell.setLayout(new GridLayout());

		// createUI must run first because addListener and refresh both use the treeViewer it
		// creates.
		createUI(shell);
		addListener();
		refresh();

		return shell;
	}

	private void addListener() {
		this.treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Runs on every selection change, including one that empties the selection, so
				// isValidInput still guards the OK path.
				btnConfirm.setEnabled(true);
			}
		});
	}

	private void createUI(Composite shell) {
		this.treeViewer = new TreeViewer(shell, SWT.BORDER);
		this.treeViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));

		// Children and labels are looked up through each element's IWorkbenchAdapter, starting
		// from the SearchTopNode root.
		this.treeViewer.setContentProvider(new BaseWorkbenchContentProvider());
		this.treeViewer.setLabelProvider(new WorkbenchLabelProvider());
	}

	private void refresh() {
		// Each call builds a new root, so the tree is rebuilt from scratch rather than updated.
		SearchTopNode treeTopNode = new SearchTopNode();
		this.treeViewer.setInput(treeTopNode);
		this.treeViewer.refresh();
	}
}
