/*
 * Shows a tree of procedure documents and lets the user pick one. The tree starts at a new
 * ProcedureTreeRootNode, and the workbench content and label providers expand it and label its
 * nodes. A selection listener enables the 选中 (OK) button only while a ProcedureDocumentNode is
 * selected, and it records that node. After open() returns OK, callers read the node through
 * getSelectedTreeNode().
 */
package com.briraria.app.module.xflow.syn.ui;

import com.briraria.app.module.xflow.syn.treenode.ProcedureDocumentNode;
import com.briraria.app.module.xflow.syn.treenode.ProcedureTreeRootNode;
import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * 选择程序文件对话框
 */
public class ChooseProcedureDialog extends CommDialog{


	private Tree tree;

	private TreeViewer treeViewer;

	private Button selectButton;

	/**
	 * Holds the last ProcedureDocumentNode that was selected, and is null until one is. Selecting
	 * a different kind of node disables OK but leaves this field unchanged.
	 */
	private ProcedureDocumentNode procedureDocumentNode;

	protected ChooseProcedureDialog(Shell parentShell) {
		super(parentShell);
		this.setStyle(1);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
				| GridData.FILL_VERTICAL));
		composite.setLayout(new GridLayout());

		treeViewer = new TreeViewer(composite, SWT.BORDER);
		tree = treeViewer.getTree();
		tree.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
				| GridData.FILL_VERTICAL));
		// These providers find children and labels by adapting each element to IWorkbenchAdapter,
		// so the node classes must supply that adapter for the tree to show anything.
		treeViewer.setContentProvider(new BaseWorkbenchContentProvider());
		treeViewer.setLabelProvider(new WorkbenchLabelProvider());

		ProcedureTreeRootNode topNode = new ProcedureTreeRootNode();
		treeViewer.setInput(topNode);
		// The listener uses selectButton, which createButtonsForButtonBar creates. JFace builds
		// the dialog area before the button bar, so the button exists before the user can change
		// the selection.
		addListener();

		return composite;

	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setSize(300, 400);
		newShell.setText("选择程序");
	}

	private void addListener() {
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();
				// An empty selection leaves both the button state and the recorded node as they
				// were.
				if(!selection.isEmpty()){
					// The cast assumes every tree element is a SynItemNode. Any other element
					// would throw ClassCastException.
					SynItemNode synNode = (SynItemNode) selection.getFirstElement();
					if(synNode instanceof ProcedureDocumentNode){
						selectButton.setEnabled(true);
						procedureDocumentNode = (ProcedureDocumentNode) synNode;
					}
					else{
						selectButton.setEnabled(false);
					}
				}
			}
		});

	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		selectButton = createButton(parent, IDialogConstants.OK_ID, "选中", true);
		// OK starts disabled, so open() can return OK only after a procedure document has been
		// selected at least once.
		selectButton.setEnabled(false);

		createButton(parent, IDialogConstants.CANCEL_ID,
				"取消", false);
	}

	/**
	 * Returns null if the dialog was cancelled before any document was chosen.
	 */
	public ProcedureDocumentNode getSelectedTreeNode() {
		return procedureDocumentNode;
	}

}
