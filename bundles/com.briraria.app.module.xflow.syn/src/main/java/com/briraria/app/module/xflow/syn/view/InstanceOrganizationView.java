/*
 * Shows, in an eleven-column table, the organizations that belong to the QMS element carried by a
 * selected tree node. createPartControl builds the composite and the table viewer once. Later,
 * setInput takes a QmsSelfDepartNode or an OuterOrganizationNode, loads that element's
 * organizations through the organization manager and hands them to the viewer. The nested label
 * provider then maps each column index to one Organization field. setInput uses tableViewer, so it
 * must run after createPartControl.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.module.xflow.syn.treenode.org.QmsSelfDepartNode;
import com.briraria.app.module.xflow.syn.treenode.outorg.OuterOrganizationNode;
import com.briraria.app.module.xflow.syn.view.actions.ActionGroupInstanceOrganizationView;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.common.ui.registry.IViewPage;
import com.briraria.framework.spring.ObjectFactory;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

public class InstanceOrganizationView extends ViewPart implements IViewPage {
	private Composite pgComp;
	private TableViewer tableViewer;
	/**
	 * Element taken from the last accepted node and passed to the action group built in setInput.
	 */
	private QmsElement qmsElement;

	@Override
	public void createPartControl(Composite parent) {
		pgComp = new Composite(parent, SWT.NONE);
		pgComp.setLayout(new FillLayout());
		createTableView(pgComp);
	}

	private void createTableView(Composite parent) {
		// Header order must match the column indexes in TableViewerLabelProvider.getColumnText:
		// index 0 is the PassSyn number and index 10 is the website.
		String[] colName = new String[] { "PassSyn号码", "名称", "国家/地区", "省市", "城市", "邮编", "通讯地址", "电话", "传真", "电子邮件",
				"网址" };
		int[] colWidth = new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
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
		// A null input is ignored, so the table keeps its previous rows.
		if (input != null) {
			if (input instanceof QmsSelfDepartNode) {
				QmsSelfDepartNode node = (QmsSelfDepartNode) input;
				qmsElement = node.getQmsElement();
			} else if (input instanceof OuterOrganizationNode) {
				OuterOrganizationNode node = (OuterOrganizationNode) input;
				qmsElement = node.getQmsElement();
			}

			// The manager is fetched by bean name on every call rather than held in a field.
			OrganizationManager manager = (OrganizationManager) ObjectFactory
					.getObject("organizationManager");

			// Organizations are looked up by the element's id. The raw list becomes the viewer
			// input, so each entry must be an Organization for the label provider's cast to
			// succeed.
			List list = manager.getOrganizationsByQmsElement(qmsElement.getId());

			tableViewer.setInput(list);

			// A new action group is built for each input, bound to the viewer, the element and the
			// active shell. Display.getCurrent() is only non-null on the UI thread, so setInput
			// must be called there.
			ActionGroupInstanceOrganizationView actions = new ActionGroupInstanceOrganizationView(
					tableViewer, qmsElement, Display.getCurrent()
							.getActiveShell());
			actions.fillContextMenu(new MenuManager());
		}
	}

	/**
	 * Maps a column index to an Organization field. Every element is cast to Organization, and any
	 * index outside 0 to 10 yields an empty string.
	 */
	static class TableViewerLabelProvider extends
			TableViewerLabelProviderAdaptor {

		@Override
		public String getColumnText(Object element, int col) {
			Organization o = (Organization) element;

			if (col == 0) {
				// PassSyn号码
				return o.getPasssyn();

			} else if (col == 1) {
				// 名称
				return o.getName();

			} else if (col == 2) {
				// 国家/地区
				return o.getCountry();

			} else if (col == 3) {
				// 省市

				return o.getProvince();

			} else if (col == 4) {
				// 城市
				return o.getCity();

			} else if (col == 5) {
				// 邮编
				return o.getPostmark();

			} else if (col == 6) {
				// 通讯地址
				return o.getMessageAddress();

			} else if (col == 7) {
				// 电话
				return o.getTel();

			} else if (col == 8) {
				// 传真
				return o.getFax();

			} else if (col == 9) {
				// 电子邮件
				return o.getEmail();

			} else if (col == 10) {
				// 网址
				return o.getWebsite();

			} else {
				return "";
			}
		}

	}

}
