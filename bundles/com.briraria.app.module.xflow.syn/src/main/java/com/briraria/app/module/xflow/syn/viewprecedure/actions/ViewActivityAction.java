/*
 * Eclipse object action that opens a dialog describing a monitored workflow activity.
 * selectionChanged must run first: it takes the activity and process instance info from a selected
 * MonitorActivityPart and enables the action unless the activity type is 0 or 5. run asks
 * ProcedureUtil.instance.isMoreTab about the activity's actor and opens either
 * ViewActivityDialog_Inner or ViewActivityDialog. It hands both stored values to the chosen
 * dialog.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.actions;

import com.briraria.app.module.xflow.syn.ui.ProcedureUtil;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.MonitorActivity;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.MonitorActivityPart;
import com.briraria.app.module.xflow.syn.viewprecedure.dialog.ViewActivityDialog;
import com.briraria.app.module.xflow.syn.viewprecedure.dialog.ViewActivityDialog_Inner;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 描述查看活动信息
 * 
 * 
 */
public class ViewActivityAction extends Action implements
		IObjectActionDelegate {
	/**
	 * Both stay null until a MonitorActivityPart is selected. Other selections leave the last
	 * stored values untouched.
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

	/**
	 * Routing the delegate call to run() lets the same code serve both as an object action
	 * delegate and as a plain JFace Action.
	 */
	public void run(IAction action) {
		this.run();
	}

	public void run() {
		// qmsActivity must already be set by selectionChanged, otherwise getActor is called on
		// null.
		boolean flag = ProcedureUtil.instance.isMoreTab(qmsActivity
				.getActor());
		if (flag) {
			ViewActivityDialog_Inner dialog = new ViewActivityDialog_Inner(
					Display.getCurrent().getActiveShell());
			dialog.setQmsActivity(qmsActivity);
			dialog.setPrcoessInstanceInfo(info);
			dialog.open();
		} else {
			ViewActivityDialog dialog = new ViewActivityDialog(Display
					.getCurrent().getActiveShell());
			dialog.setQmsActivity(qmsActivity);
			dialog.setPrcoessInstanceInfo(info);
			dialog.open();
		}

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

				// For example, type 0 or 5 disables the action and type 3 enables it. A null type
				// would fail in intValue.
				if (qmsActivity.getType().intValue() == 0
						|| 5 == qmsActivity.getType().intValue()) {
					action.setEnabled(false);
				} else {
					action.setEnabled(true);
				}
			}
		}
	}

}
