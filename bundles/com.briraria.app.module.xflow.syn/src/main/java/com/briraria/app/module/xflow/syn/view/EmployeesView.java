/*
 * Table view listing the employees assigned to an organizational post. createPartControl builds a
 * six-column table. Given an OrganizationalPostNode, setInput loads the employees whose station id
 * is the id of the node's QmsElement and installs them as rows. It then builds an
 * ActionGroupEmployeesView for the table, the element and the active shell, and fills a fresh menu
 * manager with it. Any other input is ignored, and the table keeps its previous rows.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.treenode.org.OrganizationalPostNode;
import com.briraria.app.module.xflow.syn.view.actions.ActionGroupEmployeesView;
import com.briraria.app.qms.admin.manager.UserManager;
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

public class EmployeesView extends ViewPart implements IViewPage {
	private Composite pgComp;
	private TableViewer tableViewer;
	
	
	@Override
	public void createPartControl(Composite parent) {
		pgComp = new Composite(parent, SWT.NONE);
		pgComp.setLayout(new FillLayout());
		createTableView(pgComp);
	}
	private void createTableView(Composite parent) {
		String[] colName = 
			{"编号","姓名" , "公司Email", "手机","固定电话","通讯地址"};
		int[] colWidth = {100,100,100,100,100, 310 };
		tableViewer = NewWidgets.createTableViewer(parent, colName, colWidth, true);
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new TableViewerLabelProvider());
	}
	
	@Override
	public void setFocus() {
		
		
	}
	public Control getControl() {
		return pgComp;
	}
	public void setInput(Object input) {
		if(input!=null&&(input instanceof OrganizationalPostNode)){
			OrganizationalPostNode node = (OrganizationalPostNode) input;
			QmsElement qmsElement = node.getQmsElement();
			UserManager manager = (UserManager) ObjectFactory.getObject("userManagerQe");
			// The post element's id serves as the station id for the lookup.
			List<Employee> employeeByStationId = manager.getEmployeeByStationId(qmsElement.getId());
			tableViewer.setInput(employeeByStationId);
			
			// Display.getCurrent returns a display only on the UI thread, so setInput has to be
			// called from that thread.
			ActionGroupEmployeesView  actions = new ActionGroupEmployeesView (tableViewer, qmsElement,Display.getCurrent().getActiveShell());
			actions.fillContextMenu(new MenuManager());
		}
	}
	
	static class TableViewerLabelProvider extends TableViewerLabelProviderAdaptor {
		/**
		 * Column indexes follow the colName order in createTableView; any other index yields an
		 * empty string.
		 */
		public String getColumnText(Object element, int col) {
			Employee o = (Employee) element;
			//编号", "姓名", "公司Email", "手机", "固定电话", "通讯地址
			if (col == 0) {
				return o.getSysNo();
			}else if (col == 1) {
				return o.getName();
			} else if (col == 2) {
				return o.getEmailByCompany();
			}else if (col == 3) {
				return o.getMobileNumber();
			}else if (col == 4) {
				return o.getHomeTel();
			}else if (col == 5) {
				return o.getStreet();
			}
			return "";
		}
	}

}
