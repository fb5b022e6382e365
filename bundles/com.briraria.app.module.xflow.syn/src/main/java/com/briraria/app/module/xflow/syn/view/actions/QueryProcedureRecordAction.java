package com.briraria.app.module.xflow.syn.view.actions;

import com.briraria.app.module.xflow.syn.treenode.PrecedureInfoNode;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.SynWfProcedureDocumentNode;
import com.briraria.app.module.xflow.syn.ui.EditQueryProcedureRecordDialog;
import com.briraria.app.xflow.qms.model.Document;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class QueryProcedureRecordAction implements IObjectActionDelegate {

	private Document document = null;

	public QueryProcedureRecordAction() {
		super();
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {

	}

	/**
	 * Opens the query dialog on the active shell with the document of the selected document node,
	 * or none (all documents) for the PrecedureInfoNode.
	 */
	public void run(IAction action) {
		EditQueryProcedureRecordDialog dialog = new EditQueryProcedureRecordDialog(
				Display.getCurrent().getActiveShell());
		dialog.setDocument(document);
		dialog.open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof StructuredSelection) {
			StructuredSelection s = (StructuredSelection) selection;
			Object obj = s.getFirstElement();
			// A document node supplies its document. A PrecedureInfoNode searches all documents.
			// Other selections leave enablement unchanged.
			if (obj instanceof SynWfProcedureDocumentNode){
				document = ((SynWfProcedureDocumentNode) obj)
						.getDocument();
				action.setEnabled(true);
			}else if( obj instanceof PrecedureInfoNode){
				document = null;
				action.setEnabled(true);
			}
		}

	}

}
