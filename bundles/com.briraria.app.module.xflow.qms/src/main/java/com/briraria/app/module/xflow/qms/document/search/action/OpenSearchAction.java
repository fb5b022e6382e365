/*
 * Remembers the last selected tree node of five node types and, when run, opens EditSearchDialog
 * for that node. selectionChanged tests the first selected element against each type in turn. Each
 * match overwrites Node, so an element that is an instance of several types ends up as the last
 * matching one. A selection matching none, or one that is not structured, leaves Node as it was.
 */
package com.briraria.app.module.xflow.qms.document.search.action;

import com.briraria.app.module.xflow.qms.document.search.EditSearchDialog;
import com.briraria.app.module.xflow.qms.treenode.QMSNode;
import com.briraria.app.module.xflow.qms.treenode.QMSNoticeNode;
import com.briraria.app.module.xflow.qms.treenode.QMSProcedureNode;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.module.xflow.qms.treenode.other.SearchPackageNode;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 执行查询功能类
 *
 */
public class OpenSearchAction implements IObjectActionDelegate {

	private QMSNode QNode;
	private QMSNoticeNode NNode;
	private DocumentNode DNode;
	private QMSProcedureNode PNode;
	private SearchPackageNode ANode;
	/**
	 * What run hands to the dialog; null until a matching selection has arrived.
	 */
	private Object Node; 
	

	public Object getNode() {
		return Node;
	}

	public void setNode(Object node) {
		Node = node;
	}

	/**
	 * Nothing here depends on the target part.
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	public void run(IAction action) {
        // The dialog is parented on whichever shell is active on the current display.
        Shell parent = Display.getCurrent().getActiveShell();
		EditSearchDialog dialog = new EditSearchDialog(parent);
		// Node may still be null if no matching element was ever selected.
		dialog.setNode(this.Node);
		dialog.open();
		
	}

	/**
	 * The checks below run in a fixed order and none returns early, so later matches override
	 * earlier ones.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if(selection instanceof StructuredSelection){
			StructuredSelection s = (StructuredSelection)selection;
			if(s.getFirstElement() instanceof QMSNode){
				this.QNode = ((QMSNode)s.getFirstElement());
				this.Node = this.QNode;
			}
		}
		if(selection instanceof StructuredSelection){
			StructuredSelection s = (StructuredSelection)selection;
			if(s.getFirstElement() instanceof QMSNoticeNode){
				this.NNode = ((QMSNoticeNode)s.getFirstElement());
				this.Node =this.NNode;
			}
		}
		if(selection instanceof StructuredSelection){
			StructuredSelection s = (StructuredSelection)selection;
			if(s.getFirstElement() instanceof DocumentNode){
				this.DNode = ((DocumentNode)s.getFirstElement());
				this.Node =this.DNode;
			}
		}
		if(selection instanceof StructuredSelection){
			StructuredSelection s = (StructuredSelection)selection;
			if(s.getFirstElement() instanceof QMSProcedureNode){
				this.PNode = ((QMSProcedureNode)s.getFirstElement());
				this.Node =this.PNode;
			}
		}
		// Checked last, so a SearchPackageNode match wins over any earlier match.
		if(selection instanceof StructuredSelection){
			StructuredSelection s = (StructuredSelection)selection;
			if(s.getFirstElement() instanceof SearchPackageNode){
				this.ANode = ((SearchPackageNode)s.getFirstElement());
				this.Node =this.ANode;
			}
		}	
	}
}
