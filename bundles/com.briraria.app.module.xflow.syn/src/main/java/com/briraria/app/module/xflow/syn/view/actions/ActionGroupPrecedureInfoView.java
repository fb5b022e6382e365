/*
 * Supplies the right-click menu for a table of process instances, offering Open and Print for one
 * selected instance. The selection listener stores the selected PrcoessInstanceInfo and sets two
 * flags, and Open's enablement also asks the WorkflowClient whether the instance may be monitored.
 * Open loads the matching WfProcedure through CommonManager by the instance's procedure id, then
 * shows the working dialog. Print hands the instance and the part site to a preview executor in a
 * context map.
 */
package com.briraria.app.module.xflow.syn.view.actions;

import com.briraria.app.module.xflow.syn.view.executor.PreviewProcedureExecutor;
import com.briraria.app.module.xflow.syn.viewprecedure.dialog.ViewPrecedureWorkingDialog;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.actions.ActionGroup;

public class ActionGroupPrecedureInfoView extends ActionGroup {
	private Shell parentShell;
	private TableViewer tv;
	private WorkflowClient client;
	private IWorkbenchPartSite partSite;
	// 当前需要打开的流程
	private PrcoessInstanceInfo info = null;
	private MenuManager menuManager;
	private CommonManager manager = (CommonManager) ObjectFactory
			.getObject("commonManager");

	/**
	 * The listener sets both flags to the same value every time.
	 */
	private boolean isOpenEnable = false;
	private boolean isPrintEnable = false;

	public ActionGroupPrecedureInfoView(TableViewer tv, WorkflowClient client,
			IWorkbenchPartSite partSite, Shell shell) {
		this.tv = tv;
		this.client = client;
		this.partSite = partSite;
		this.parentShell = shell;
	}

	public void fillContextMenu(IMenuManager mgr) {
		menuManager = (MenuManager) mgr;
		addMenus();
		Table table = tv.getTable();
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);
		tv.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) tv
						.getSelection();
				// An empty selection leaves the menu, both flags and info unchanged, so the last
				// single instance stays the target.
				if (!selection.isEmpty()) {
					menuManager.removeAll();
					if (selection.toList().size() == 1) {
						isOpenEnable = true;
						isPrintEnable = true;
						// Only a single selection replaces info. A multi-selection keeps the
						// previous one but disables both actions.
						info = (PrcoessInstanceInfo) selection.getFirstElement();
					} else {
						isOpenEnable = false;
						isPrintEnable = false;
					}
					addMenus();
				}
			}
		});
	}

	private void addMenus() {
		menuManager.add(new OpenAction());
		menuManager.add(new PrintAction());
	}

	private class OpenAction extends Action {
		public OpenAction() {
			setText("打开");
		}

		public void run() {
			// manager.get receives a new WfProcedure together with the instance's procedure id.
			WfProcedure wfProcedure = manager.get(
					new WfProcedure(), info.getProcureId());
			ViewPrecedureWorkingDialog dialog = new ViewPrecedureWorkingDialog(
					parentShell, wfProcedure, info);
			dialog.setPartSite(partSite);
			dialog.open();
		}

		public boolean isEnabled() {
			// The client is asked only when one row is selected. It can still refuse, so a single
			// selection may leave Open disabled.
			if (isOpenEnable) {
				return client.canMonitorPrcoessInstance(info);
			}
			return false;
		}
	}

	// 只支持单份打印
	private class PrintAction extends Action {
		public PrintAction() {
			setText("打印");
		}

		public void run() {
			final PreviewProcedureExecutor previewProcedureExe = new PreviewProcedureExecutor(
					parentShell);
			// The executor receives only these two entries, under the keys processInstanceInfo and
			// partSite.
			Map existContext = new HashMap<String, Object>();
			existContext.put("processInstanceInfo", info);
			existContext.put("partSite", partSite);
			try {
				previewProcedureExe.execute(existContext);
			} catch (Exception e) {
				e.printStackTrace();
				MessageDialog.openError(parentShell, "打印", "打印失败: " + e.getMessage());
			}
		}

		public boolean isEnabled() {
			return isPrintEnable;
		}
	}
}
