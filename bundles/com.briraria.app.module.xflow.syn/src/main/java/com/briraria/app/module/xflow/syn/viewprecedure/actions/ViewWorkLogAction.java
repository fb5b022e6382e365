/*
 * Eclipse object action for the work log of a monitored activity. On each selection of a
 * MonitorActivityPart it stores the activity and process instance info. It then sets the action's
 * enabled state from ProcedureUtil.instance.viewWorkLogEnable. run has an empty body, so invoking
 * the action changes nothing here.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.actions;

import com.briraria.app.module.xflow.syn.ui.ProcedureUtil;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.MonitorActivity;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.MonitorActivityPart;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 描述查看工作日志
 * 
 * 
 */
public class ViewWorkLogAction extends Action implements IObjectActionDelegate {

	/**
	 * Set only by selectionChanged and kept across selections that are not MonitorActivityPart.
	 */
	private QmsActivity qmsActivity = null;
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
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) selection;
			if (ss.getFirstElement() instanceof MonitorActivityPart) {
				MonitorActivityPart node = (MonitorActivityPart) ss
						.getFirstElement();
				MonitorActivity monitorActivity = node.getMonitorActivity();
				qmsActivity = monitorActivity.getQmsActivity();
				info = monitorActivity.getPrcoessInstanceInfo();
				// The enabled state mirrors the returned flag directly, and it is recomputed on
				// every matching selection.
				boolean flag = ProcedureUtil.instance.viewWorkLogEnable(qmsActivity, info);
				if(flag){
					action.setEnabled(true);
				} else {
					action.setEnabled(false);
				}
			}
		}
	}
}
