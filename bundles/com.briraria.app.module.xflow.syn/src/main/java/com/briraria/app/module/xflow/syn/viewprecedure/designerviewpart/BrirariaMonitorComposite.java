/*
 * Builds a monitor viewer for one procedure and process instance inside a given SWT composite. The
 * constructor wraps both values in a ProcedureRecord and gives it to a new BrirariaMonitorViewer
 * as its model. It then creates the viewer's controls, and getViewer exposes the viewer
 * afterwards.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart;

import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.BrirariaMonitorViewer;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.ProcedureRecord;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPartSite;

public class BrirariaMonitorComposite {
	private BrirariaMonitorViewer viewer;
	private ProcedureRecord record;

	public BrirariaMonitorViewer getViewer() {
		return viewer;
	}

	public BrirariaMonitorComposite(Composite composite,
			WfProcedure wfprocedure, PrcoessInstanceInfo info,
			IWorkbenchPartSite partSite) {

		record = new ProcedureRecord(wfprocedure, info);

		// The workbench site and model are set before createPartControl, so they are in place when
		// the controls are built under the composite.
		viewer = new BrirariaMonitorViewer();
		viewer.setWorkbenchPartSite(partSite);
		viewer.setModel(record);
		viewer.createPartControl(composite);

	}
}
