/*
 * Object action that deletes the template set of the selected QMSXFileTemplateSetNode after the
 * user confirms. selectionChanged records the node and its set, and run uses them. This means run
 * acts on the last QMSXFileTemplateSetNode selected, because selections of other types leave the
 * earlier values in place.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.qmsbuilder.manager.uilogic.NewObjectUILogicManager_qms;
import com.briraria.app.xfile.manager.XFileTemplateSetManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplateSet;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class DeleteXFileSetAction implements IObjectActionDelegate {
	private QMSXFileTemplateSetNode node;
	private XfileTemplateSet set;
	/**
	 * Static, so the manager is looked up once when the class loads and is shared by all
	 * instances.
	 */
	private static XFileTemplateSetManager xfileTemplateSetManager = (XFileTemplateSetManager) ObjectFactory
			.getObject("xfileTemplateSetManager");
	
	
	/**
	 * Nothing in this action depends on the active part.
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}
	
	public void run(IAction action) {
		boolean yn = MessageDialog
		.openQuestion(null,
				"询问信息",
				"删除该表格集将会删除这些表格之间的数据关系，您确实要删除吗？");
		// The node is removed from the view only when the delete succeeds; otherwise the error
		// is shown to the user.
		if (yn) {
			try {
				xfileTemplateSetManager.deleteXFileTemplateSet(set);
				NewObjectUILogicManager_qms.getInstance().remove(node);
			} catch (Exception ex) {
				MessageDialog.openError(null, "错误信息", "删除表格集失败：" + ex.getMessage());
			}
		}
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
		// The cast requires a structured selection; an empty one gives a null first element, which
		// fails the instanceof test below.
		Object element = ((IStructuredSelection) selection).getFirstElement();
		if (element instanceof QMSXFileTemplateSetNode) {
			node = (QMSXFileTemplateSetNode)element;
			set = node.getXfileTemplateSet();
		}
	}
}
