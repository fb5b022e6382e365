/*
 * Eclipse object action that opens ViewWorkNoticesDialog for a selected monitored activity.
 * selectionChanged stores the activity and process instance info from a MonitorActivityPart. It
 * then enables the action only when qdmanager reports that the process document with that
 * instance's procedure id takes part in QMS. run builds the dialog from the stored activity alone.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.actions;

import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.MonitorActivity;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.MonitorActivityPart;
import com.briraria.app.module.xflow.syn.viewprecedure.dialog.ViewWorkNoticesDialog;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class ViewWorkNoticesAction extends Action implements
		IObjectActionDelegate {
	/**
	 * These fields remain null until a MonitorActivityPart is selected.
	 */
	private QmsActivity qmsActivity = null;
	private PrcoessInstanceInfo info = null;
	/**
	 * Fetched by bean name from ObjectFactory when the action is constructed.
	 */
	private QMSDocumentManager qdmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");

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
		// Only qmsActivity reaches the dialog. The stored info is used solely for the enablement
		// check.
		ViewWorkNoticesDialog dialog = new ViewWorkNoticesDialog(Display.getCurrent().getActiveShell(), qmsActivity);
		dialog.open();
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
				
				// 判断程序是否参与qms,如果参与才可以显示此按钮
				boolean isJoinQms = qdmanager.isJoinQmsOfProcessDocument(info.getProcureId());
				// info must be non-null here, since its procure id drives the lookup. The result
				// is recomputed on every matching selection.
				if (isJoinQms) {
					action.setEnabled(true);
				} else {
					action.setEnabled(false);
				}
			}
		}
	}
	
}
