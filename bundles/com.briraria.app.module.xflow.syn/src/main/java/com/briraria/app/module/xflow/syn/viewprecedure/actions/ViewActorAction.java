/*
 * Eclipse object action that opens a dialog showing an executing actor of a monitored workflow.
 * selectionChanged stores the actor and process instance info taken from a selected
 * MonitorActorPart. run uses ProcedureUtil.instance.isMoreTab on that actor to pick
 * ViewExecutiveActorDialog_Inner or ViewExecutiveActorDialog, then passes both values to it.
 * Unlike the activity action, it never changes its own enabled state.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.actions;

import com.briraria.app.module.xflow.syn.ui.ProcedureUtil;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.MonitorActor;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.MonitorActorPart;
import com.briraria.app.module.xflow.syn.viewprecedure.dialog.ViewExecutiveActorDialog;
import com.briraria.app.module.xflow.syn.viewprecedure.dialog.ViewExecutiveActorDialog_Inner;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 描述查看操作信息按钮
 * 
 * 
 */
public class ViewActorAction extends Action implements IObjectActionDelegate {
	/**
	 * Null until a MonitorActorPart has been selected. Later unrelated selections keep the last
	 * actor.
	 */
	private QmsActor qmsActor = null;
	private PrcoessInstanceInfo info = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction,
	 * org.eclipse.ui.IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	public void run(IAction action) {
		this.run();
	}

	public void run() {
		// The actor is passed to isMoreTab as stored, so run depends on a prior matching
		// selection.
		boolean flag = ProcedureUtil.instance.isMoreTab(qmsActor);
		if (flag) {
			ViewExecutiveActorDialog_Inner dialog = new ViewExecutiveActorDialog_Inner(
					Display.getCurrent().getActiveShell());
			dialog.setQmsActor(qmsActor);
			dialog.setPrcoessInstanceInfo(info);
			dialog.open();
		} else {
			ViewExecutiveActorDialog dialog = new ViewExecutiveActorDialog(
					Display.getCurrent().getActiveShell());
			dialog.setQmsActor(qmsActor);
			dialog.setPrcoessInstanceInfo(info);
			dialog.open();
		}
	}

	/**
	 * Only the first element of a structured selection is inspected. Multi-selection beyond it is
	 * ignored.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) selection;
			if (ss.getFirstElement() instanceof MonitorActorPart) {
				MonitorActorPart node = (MonitorActorPart) ss.getFirstElement();
				MonitorActor monitorActor = node.getMonitorActor();
				qmsActor = monitorActor.getQmsActor();
				info = monitorActor.getPrcoessInstanceInfo();
			}
		}
	}
}
