/*
 * Dialog that lists, in a checkbox table, every employee who is neither tied to an admin user nor
 * in a given exclusion list, and keeps the currently checked employees for the caller.
 * createDialogArea builds the table, and setInput loads all employees from the user manager. It
 * drops admin-linked employees first, then those in the list passed to setExistEmployeeList, so
 * that list must be set before the dialog area is created. The selection listener copies the
 * checked rows into the employees list and enables the confirm button only while at least one row
 * is checked. getEmployees returns that list.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ChooseEmployeeDialog extends CommDialog {
	public void setExistEmployeeList(List<Employee> existEmployeeList) {
		this.existEmployeeList = existEmployeeList;
	}

	/**
	 * Employees to hide from the table, matched with contains and therefore with Employee.equals;
	 * a null or empty list hides nobody.
	 */
	private List<Employee> existEmployeeList;
	private CheckboxTableViewer tableViewer;

	public ChooseEmployeeDialog(Shell parentShell) {
		super(parentShell);
		this.setStyle(1);
	}

	/**
	 * Refilled from the checked rows on each selection change and handed out as is by
	 * getEmployees.
	 */
	List<Employee> employees = new ArrayList<Employee>();

	public List<Employee> getEmployees() {
		return employees;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new FillLayout());
		createTableView(composite);
		return composite;
	}

	private void createTableView(Composite parent) {
		String[] colName = { "", "编号", "姓名", "公司Email", "手机", "固定电话", "通讯地址" };
		int[] colWidth = { 30, 100, 100, 100, 100, 100, 170 };
		tableViewer = NewWidgets.createCheckBoxTableViewer(parent, colName,
				colWidth, true);
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new TableViewerLabelProvider());
		setInput();
		addListener();
	}

	private void addListener() {
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Rebuilds the list from scratch on each change so that unchecked rows drop out;
				// with nothing checked, the only effect is that the confirm button is disabled.
				Object[] checkedObj = tableViewer.getCheckedElements();
				if (checkedObj.length > 0) {
					btnConfirm.setEnabled(true);
					employees.clear();
					for (int i = 0; i < checkedObj.length; i++) {
						employees.add((Employee) checkedObj[i]);
					}
				} else {
					btnConfirm.setEnabled(false);
				}
			}
		});
	}

	public void setInput() {
		UserManager manager = (UserManager) ObjectFactory
				.getObject("userManagerQe");
		List<Employee> employees = manager.getAllEmployees();
		employees = filterAdminEmployee(employees);
		employees = filterExistEmployee(employees);
		tableViewer.setInput(employees);
	}

	public List<Employee> filterExistEmployee(List<Employee> employees) {

		List<Employee> employeeList = new ArrayList<Employee>();
		// Without an exclusion list, the input list itself is returned, not a copy.
		if (existEmployeeList == null || existEmployeeList.size() == 0) {
			return employees;
		}
		for (Employee employee : employees) {

			if (existEmployeeList.contains(employee)) {
				continue;
			} else {
				employeeList.add(employee);
			}
		}
		return employeeList;
	}

	public List<Employee> filterAdminEmployee(List<Employee> employees) {
		List<Employee> employeeList = new ArrayList<Employee>();
		for (Employee employee : employees) {
			User user = employee.getUser();
			// Employees with no linked User are kept; only those whose User is an admin are
			// skipped.
			if (user != null && user.isAdminUser()) {
				continue;
			} else {
				employeeList.add(employee);
			}
		}

		return employeeList;
	}

	private class TableViewerLabelProvider extends
			TableViewerLabelProviderAdaptor {
		/**
		 * Column 0 is the checkbox column and falls through to the empty string, as does any index
		 * past 6.
		 */
		public String getColumnText(Object element, int col) {
			Employee o = (Employee) element;
			// 编号", "姓名", "公司Email", "手机", "固定电话", "通讯地址
			if (col == 1) {
				return o.getSysNo();
			} else if (col == 2) {
				return o.getName();
			} else if (col == 3) {
				return o.getEmailByCompany();
			} else if (col == 4) {
				return o.getMobileNumber();
			} else if (col == 5) {
				return o.getHomeTel();
			} else if (col == 6) {
				return o.getStreet();
			}
			return "";
		}
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择员工");
		newShell.setSize(720, 500);
	}
}
