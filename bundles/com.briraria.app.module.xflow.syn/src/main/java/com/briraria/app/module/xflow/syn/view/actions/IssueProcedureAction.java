/*
 * Workbench object action that publishes the procedure of the selected procedure node once the
 * user confirms. selectionChanged keeps the last WfProcedureNode it sees, and run sends that
 * node's procedure id to the shared WorkflowClient; publishing errors are logged through the
 * plug-in activator.
 */
package com.briraria.app.module.xflow.syn.view.actions;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.WfProcedureNode;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.qms.monitor.common.util.AppException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 发布流程
 * 
 */
public class IssueProcedureAction implements IObjectActionDelegate {

	private WfProcedureNode node;

	public IssueProcedureAction() {
		super();
	}

	/**
	 * Nothing is kept from the part; run works only from the stored node.
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {

	}

	public void run(IAction action) {
		// A temporary shell parents the question dialog. The finally block disposes it even if the
		// dialog throws.
		Shell shell = new Shell();
		boolean confirmed;
		try {
			confirmed = MessageDialog.openQuestion(shell, "询问信息", "确实要发布？");
		} finally {
			shell.dispose();
		}
		if (confirmed) {
			WorkflowClient client = WorkflowClient.getInstance();
			try {
				// node is the last WfProcedureNode seen, and a later selection of another kind
				// does not clear it.
				client.publishProcedure(node.getWfProcedure().getId());
			} catch (AppException e) {
				// An AppException is logged and printed but not shown in a dialog; other
				// exceptions propagate.
				Activator.getDefault().error("发布流程时出错！", e);
				e.printStackTrace();
			}
		}

	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof StructuredSelection) {
			StructuredSelection s = (StructuredSelection) selection;
			// Only the first element is checked. A selection without a node keeps the previous
			// node.
			if (s.getFirstElement() instanceof WfProcedureNode) {
				node = (WfProcedureNode) s.getFirstElement();
			}
		}

	}

}
