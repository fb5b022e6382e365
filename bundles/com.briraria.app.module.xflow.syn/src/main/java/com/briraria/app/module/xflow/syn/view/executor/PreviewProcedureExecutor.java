/*
 * Opens a preview dialog for a process instance. execute(Map) reads the instance info and the part
 * site from the map, loads the procedure by the instance's procedure id, opens the dialog, and
 * then defers to the base execute.
 */
package com.briraria.app.module.xflow.syn.view.executor;

import com.briraria.app.module.xflow.syn.view.PreviewProcedureDialog;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPartSite;

public class PreviewProcedureExecutor extends BaseExecutor {
	private CommonManager manager = (CommonManager) ObjectFactory.getObject("commonManager");
	public PreviewProcedureExecutor(Shell parent) {
		super(parent);
	}

	@Override
	public boolean execute() {
		// The no-argument form does nothing and reports false; the preview runs only through the
		// map form.
		return false;
	}

	@Override
	public boolean execute(Map<String, Object> values) throws Exception {

		// values must hold a PrcoessInstanceInfo under "processInstanceInfo"; if the key is
		// absent, the next line throws a NullPointerException.
		PrcoessInstanceInfo pInfo = (PrcoessInstanceInfo) values.get("processInstanceInfo");
		WfProcedure wfProcedure = manager.get(new WfProcedure(), pInfo.getProcureId());
		IWorkbenchPartSite partSite = (IWorkbenchPartSite) values.get("partSite");
		PreviewProcedureDialog dialog = new PreviewProcedureDialog(Display.getCurrent().getActiveShell(), wfProcedure,
				pInfo);
		dialog.setPartSite(partSite);
		dialog.open();
		return super.execute(values);
	}

	@Override
	public CommDialog getDialog() {
		return null;
	}
}
