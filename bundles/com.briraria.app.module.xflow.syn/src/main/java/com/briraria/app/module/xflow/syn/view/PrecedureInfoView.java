/*
 * Lists workflow process instances in a five-column table, filtered by the selected tree node and
 * by the logged-in user's rights. setInput records this view and the node in the ProcedureInfoUtil
 * singleton, then calls one of three refresh overloads. A document node asks the workflow client
 * for that document's instances. A PrecedureInfoNode keeps 40-character procure ids ending in the
 * current version code. An obsolete-version node does the same with the record's version code, or
 * keeps 36-character ids when the record is null. Admins and users with the listener right see
 * every instance that passes; others see only those whose procedure includes their position.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.module.xflow.syn.treenode.PrecedureInfoNode;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.SubObsoleteProcessInstanceVersionNode;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.SynWfProcedureDocumentNode;
import com.briraria.app.module.xflow.syn.view.actions.ActionGroupPrecedureInfoView;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.common.ui.registry.IViewPage;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

public class PrecedureInfoView extends ViewPart implements IViewPage {

	private Composite pgComp;
	private TableViewer tableViewer;
	/**
	 * One workflow client instance, shared with each action group built in refresh.
	 */
	private WorkflowClient client = WorkflowClient.getInstance();
	CommonManager manager = (CommonManager) ObjectFactory
			.getObject("commonManager");

	public PrecedureInfoView() {

	}

	@Override
	public void createPartControl(Composite parent) {
		pgComp = new Composite(parent, SWT.NONE);
		pgComp.setLayout(new FillLayout());
		createTableView(pgComp);
		// Registers this view's site with PrecedureInfoViewUtil as soon as the part is created.
		PrecedureInfoViewUtil.setCurrentViewSite(this.getSite());
		initializeToolBar();
	}

	private void createTableView(Composite parent) {
		String[] colName = new String[] { "协同编号", "协同主题", "程序启动时间", "程序完成时间",
				"状态" };
		int[] colWidth = new int[] { 22, 25, 20, 20, 20 };
		tableViewer = NewWidgets.createTableViewer(parent, colName, colWidth,
				true);
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new TableViewerLabelProvider());
	}

	@Override
	public void setFocus() {
	}

	@Override
	public Control getControl() {
		return pgComp;
	}

	@Override
	public void setInput(Object input) {
		if (input != null && input instanceof SynWfProcedureDocumentNode) {
			SynWfProcedureDocumentNode node = (SynWfProcedureDocumentNode) input;
			// Each branch records this view and the selected node in the ProcedureInfoUtil
			// singleton before any rows are loaded.
			ProcedureInfoUtil.getInstance().setProcedureInfoView(this);
			ProcedureInfoUtil.getInstance().setProcedureNode(node);
			Document document = node.getDocument();
			refresh(document);
		} else if (input != null && input instanceof PrecedureInfoNode) {
			PrecedureInfoNode node = (PrecedureInfoNode) input;
			ProcedureInfoUtil.getInstance().setProcedureInfoView(this);
			ProcedureInfoUtil.getInstance().setProcedureNode(node);
			// The version code comes from the common manager. The document passed along is always
			// null, and that overload never reads it.
			String currentVersion = manager.getVersionCode();
			Document document = null;
			refresh(document, currentVersion);
		} else if (input != null
				&& input instanceof SubObsoleteProcessInstanceVersionNode) {
			SubObsoleteProcessInstanceVersionNode node = (SubObsoleteProcessInstanceVersionNode) input;
			ProcedureInfoUtil.getInstance().setProcedureInfoView(this);
			ProcedureInfoUtil.getInstance().setProcedureNode(node);
			PublishedRecords record = node.getRecord();
			// A null record is accepted here and switches refresh to the 36-character id filter.
			refresh(record);
		}
	}

	/**
	 * Fetches every instance (null document) and decides whether the user sees everything, then
	 * filters by id shape. Any exception is logged and the table is still set, holding whatever
	 * rows were added before the failure.
	 */
	private void refresh(PublishedRecords record) {
		List<PrcoessInstanceInfo> list = new ArrayList<PrcoessInstanceInfo>();

		try {
			List<PrcoessInstanceInfo> unFilterList = client
					.getProcessInstanceInfos(null);

			// 判断是否具有管理权限或监听权限

			boolean allRight = false;// 控制是否具有管理权限或监听权限

			// 判断是否是管理员
			if (LoginManager.isAdmin()) {
				allRight = true;
			} else {
				// 判断是否具有监听权限
				boolean existListenerRight = LoginManager
						.isExistLoginRight(LoginManager.USER_RIGHTS_LISTENER);
				if (existListenerRight) {
					allRight = true;
				}
			}
			// Read once before the loop, because non-privileged users are checked per instance
			// against this id.
			String currentUser = LoginManager.getCurrentUserId();
			int size = unFilterList.size();
			if (record != null) {
				String versionCode = record.getVersionCode();
				for (int i = 0; i < size; i++) {
					PrcoessInstanceInfo pInfo = unFilterList.get(i);
					String procureId = pInfo.getProcureId();
					// Only ids exactly 40 characters long that end with the record's version code
					// pass. For a code 'v2', a 40-character id ending in 'v2' is kept, while one
					// ending in 'v3' or one of length 36 is dropped.
					if (procureId.length() == 40
							&& procureId.endsWith(versionCode)) {
						if (allRight) {
							list.add(pInfo);
						} else {
							// Without the admin or listener right, each candidate costs one
							// manager query that checks the user's position in that procedure.
							boolean positionInProcedure = manager
									.isPositionInProcedure(currentUser,
											procureId);
							if (positionInProcedure) {
								list.add(pInfo);
							}
						}
					}
				}
			} else {
				for (int i = 0; i < size; i++) {
					PrcoessInstanceInfo pInfo = unFilterList.get(i);
					String procureId = pInfo.getProcureId();
					// With no record, only 36-character ids are kept, and no version check is
					// made.
					if (procureId.length() == 36) {
						if (allRight) {
							list.add(pInfo);
						} else {
							boolean positionInProcedure = manager
									.isPositionInProcedure(currentUser,
											procureId);
							if (positionInProcedure) {
								list.add(pInfo);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Activator.getDefault().error("获取当协同程序下的流程实例时出错！", e);
			e.printStackTrace();
		}
		// Runs even after an exception, so the table always receives a list, which is empty if the
		// fetch itself failed.
		tableViewer.setInput(list);

		tableViewer.refresh();

		// Display.getCurrent() is only non-null on the UI thread, so refresh must be called there.
		ActionGroupPrecedureInfoView actions = new ActionGroupPrecedureInfoView(
				tableViewer, client, this.getSite(), Display.getCurrent()
						.getActiveShell());
		actions.fillContextMenu(new MenuManager());
	}

	/**
	 * Applies the same filter as the record overload's versioned branch, using currentVersion as
	 * the suffix.
	 */
	protected void refresh(Document document, String currentVersion) {
		List<PrcoessInstanceInfo> list = new ArrayList<PrcoessInstanceInfo>();

		try {
			List<PrcoessInstanceInfo> unFilterList = client
					.getProcessInstanceInfos(null);

			// 判断是否具有管理权限或监听权限

			boolean allRight = false;// 控制是否具有管理权限或监听权限

			// 判断是否是管理员
			if (LoginManager.isAdmin()) {
				allRight = true;
			} else {
				// 判断是否具有监听权限
				boolean existListenerRight = LoginManager
						.isExistLoginRight(LoginManager.USER_RIGHTS_LISTENER);
				if (existListenerRight) {
					allRight = true;
				}
			}
			String currentUser = LoginManager.getCurrentUserId();
			int size = unFilterList.size();

			for (int i = 0; i < size; i++) {
				PrcoessInstanceInfo pInfo = unFilterList.get(i);
				String procureId = pInfo.getProcureId();
				if (procureId.length() == 40
						&& procureId.endsWith(currentVersion)) {
					if (allRight) {
						list.add(pInfo);
					} else {
						boolean positionInProcedure = manager
								.isPositionInProcedure(currentUser, procureId);
						if (positionInProcedure) {
							list.add(pInfo);
						}
					}
				}
			}
		} catch (Exception e) {
			Activator.getDefault().error("获取当协同程序下的流程实例时出错！", e);
			e.printStackTrace();
		}
		tableViewer.setInput(list);

		tableViewer.refresh();

		ActionGroupPrecedureInfoView actions = new ActionGroupPrecedureInfoView(
				tableViewer, client, this.getSite(), Display.getCurrent()
						.getActiveShell());
		actions.fillContextMenu(new MenuManager());
	}

	/**
	 * Asks the client for this document's instances only and applies no id-length or version
	 * filter. Privileged users receive the whole list through addAll.
	 */
	protected void refresh(Document document) {
		List<PrcoessInstanceInfo> list = new ArrayList<PrcoessInstanceInfo>();
		try {
			List<PrcoessInstanceInfo> unFilterList = client
					.getProcessInstanceInfos(document);
			// 判断是否具有管理权限或监听权限

			boolean allRight = false;// 控制是否具有管理权限或监听权限

			// 判断是否是管理员
			if (LoginManager.isAdmin()) {
				allRight = true;
			} else {
				// 判断是否具有监听权限
				boolean existListenerRight = LoginManager
						.isExistLoginRight(LoginManager.USER_RIGHTS_LISTENER);
				if (existListenerRight) {
					allRight = true;
				}
			}
			String currentUser = LoginManager.getCurrentUserId();
			// Filtering runs only for users without the admin or listener right.
			if (!allRight) {
				int size = unFilterList.size();
				for (int i = 0; i < size; i++) {
					PrcoessInstanceInfo pInfo = unFilterList.get(i);
					String procureId = pInfo.getProcureId();
					boolean positionInProcedure = manager
							.isPositionInProcedure(currentUser, procureId);
					if (positionInProcedure) {
						list.add(pInfo);
					}
				}
			} else {
				list.addAll(unFilterList);
			}
		} catch (Exception e) {
			Activator.getDefault().error("获取当协同程序下的流程实例时出错！", e);
			e.printStackTrace();
		}
		tableViewer.setInput(list);

		tableViewer.refresh();

		ActionGroupPrecedureInfoView actions = new ActionGroupPrecedureInfoView(
				tableViewer, client, this.getSite(), Display.getCurrent()
						.getActiveShell());
		actions.fillContextMenu(new MenuManager());
	}

	static class TableViewerLabelProvider extends
			TableViewerLabelProviderAdaptor {

		@Override
		public String getColumnText(Object element, int col) {
			PrcoessInstanceInfo o = (PrcoessInstanceInfo) element;
			// A new formatter is created on every call, so no formatter instance is shared between
			// calls.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			// If the start or end date is missing, control falls through to the final branch and
			// the cell shows an empty string.
			if (col == 0) {
				// 协同编号
				String name = o.getInstanceId();

				return name;

			} else if (col == 1) {
				// 协同主题
				String name  =  o.getSubject();
				return name;

			} else if (col == 2 && o.getStart() != null) {
				// 程序启动时间
				return sdf.format(o.getStart());

			} else if (col == 3 && o.getEnd() != null) {
				// 程序完成时间
				return sdf.format(o.getEnd());

			} else if (col == 4) {
				// 状态：结束、进行中、已终止
				if (o.getEnd() != null) {
					return "结束";
				} else {
					if (o.getStatus() == null || o.getStatus().equals("")) {

					} else {
						int s = Integer.parseInt(o.getStatus());
						if (s == 2) {// 已终止
							return "已终止";
						}
					}
					return "进行中";
				}

			} else {
				return "";
			}
		}

	}

	/**
	 * Initialize the toolbar.
	 */
	private void initializeToolBar() {
		IToolBarManager toolbarManager = getViewSite().getActionBars()
				.getToolBarManager();
	}
}
