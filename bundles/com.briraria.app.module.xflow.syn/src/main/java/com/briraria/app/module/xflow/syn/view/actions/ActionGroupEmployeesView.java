/*
 * Supplies the right-click menu for a table of employees linked to one QMS element. A selection
 * listener records the single selected employee and sets a shared enable flag, which the open,
 * delete and print actions read through isEnabled; the choose-employee action does not consult the
 * flag. Each action that changes data saves through the UserManager and then reloads the table
 * input by the element's id, so the rows come from stored state after an edit. fillContextMenu
 * must run before any action, because it sets menuManager.
 */
package com.briraria.app.module.xflow.syn.view.actions;

import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.instance.dialog.EditEmployeeDialog;
import com.briraria.app.module.xflow.syn.view.ChooseEmployeeDialog;
import com.briraria.app.module.xflow.syn.view.StationResponsibilityXFileView;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.xfile.ShowXFileDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.passsyn.xfile.XFile;
import com.briraria.passsyn.xfile.XFileResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.ActionGroup;

public class ActionGroupEmployeesView extends ActionGroup {
	private Shell parentShell;
	private TableViewer tv;
	private QmsElement qmsElement;
	/**
	 * Last single selected employee. It is kept when the selection becomes empty or multiple, and
	 * OpenAction overwrites it after a successful edit.
	 */
	private Employee employee;

	private MenuManager menuManager;

	/**
	 * Read by the open, delete and print actions. The listener sets it to true only when exactly
	 * one row is selected.
	 */
	private boolean enable = false;
	/**
	 * Table rows as last known. The choose dialog gets this as the employees already present, and
	 * refresh replaces it.
	 */
	private List<Employee> employeeList;

	private static final String STATION_TEMPLATE_ID = "PRINT_TEMPLATE_STATION_MANULE_FUNCTION_AND_RANG";
	private XFile xfile;
	private XFileResult result;

	/**
	 * Looked up by bean name when the group is constructed. Every save and reload in this class
	 * goes through it.
	 */
	private UserManager manager = (UserManager) ObjectFactory
			.getObject("userManagerQe");

	public ActionGroupEmployeesView(TableViewer tv, QmsElement qmsElement,
			Shell shell) {
		this.tv = tv;
		this.qmsElement = qmsElement;
		this.parentShell = shell;
	}

	/**
	 * The menu is built once here. It is then cleared and rebuilt on every selection change, so the
	 * new actions read the current enable flag.
	 */
	public void fillContextMenu(IMenuManager mgr) {
		// Cast because createContextMenu is a MenuManager method, not an IMenuManager one.
		menuManager = (MenuManager) mgr;
		addMenus();
		Table table = tv.getTable();
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);
		tv.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) tv
						.getSelection();
				// An empty selection rebuilds the menu with the single-employee actions disabled.
				if (!selection.isEmpty()) {
					// Old items are dropped and fresh actions are added, so the menu holds one of
					// each action and each reads the current flag.
					menuManager.removeAll();
					if (selection.toList().size() == 1) {
						employee = (Employee) selection.getFirstElement();
						enable = true;
					} else {
						enable = false;
					}
					addMenus();
				} else {
					menuManager.removeAll();
					enable = false;
					addMenus();
				}
			}
		});
	}

	private void addMenus() {
		menuManager.add(new OpenAction());
		menuManager.add(new DeleteAction());
		menuManager.add(new AddEmployeeAction());
		menuManager.add(new PrintStationAction());
	}

	private class NewAction extends Action {
		public NewAction() {
			setText("新建");
		}

		public void run() {
			EditEmployeeDialog dialog = new EditEmployeeDialog(new Shell(
					parentShell));
			dialog.setElement(qmsElement);
			if (dialog.open() == Dialog.OK) {
				employee = dialog.getEmployee();
				refresh();
			}
		}
	}

	private class OpenAction extends Action {
		public OpenAction() {
			setText("打开");
		}

		/**
		 * Gives the dialog the table as well as the employee. On OK the table input is reloaded
		 * from the manager rather than patched.
		 */
		public void run() {
			EditEmployeeDialog dialog = new EditEmployeeDialog(parentShell);
			dialog.setEmployee(employee);
			dialog.setElement(qmsElement);
			dialog.setTv(tv);
			if (dialog.open() == Dialog.OK) {
				employee = dialog.getEmployee();
				refresh();
			}
		}

		public boolean isEnabled() {
			return enable;
		}
	}

	private class DeleteAction extends Action {
		public DeleteAction() {
			setText("删除");
		}

		public void run() {
			if (MessageDialog.openQuestion(parentShell, "询问信息",
					"你确实要删除吗？")) {
				// This removes only the link: the element is taken out of the employee's position
				// set and the employee is saved, not deleted.
				Set<QmsElement> positions = employee.getPositions();
				positions.remove(qmsElement);
				employee.setPositions(positions);
				manager.save(employee);
				refresh();
			}
		}

		public boolean isEnabled() {
			return enable;
		}
	}

	private class PrintStationAction extends Action {
		public PrintStationAction() {
			setText("打印岗位职责");
		}

		public void run() {

			// Builds the station responsibility document for the selected employee and this
			// element, and shows it in a preview dialog.
			StationResponsibilityXFileView stationResponsibilityXFileView = new StationResponsibilityXFileView(
					employee, qmsElement);
			new ShowXFileDialog(parentShell, stationResponsibilityXFileView)
					.show();
		}

		public boolean isEnabled() {
			return enable;
		}
	}

	private class AddEmployeeAction extends Action {
		public AddEmployeeAction() {
			setText("选择员工");
		}

		public void run() {
			try {
				// The table input is read as the list of employees already shown. If this throws,
				// employeeList keeps its previous value, which is null before the first refresh.
				employeeList = (List<Employee>) tv.getInput();
			} catch (Exception e) {
				System.out.println("null时抛异常是正常的");
			}
			// The dialog's parent is the current active shell, not parentShell.
			ChooseEmployeeDialog dialog = new ChooseEmployeeDialog(Display
					.getCurrent().getActiveShell());
			dialog.setExistEmployeeList(employeeList);
			if (dialog.open() == Dialog.OK) {
				List<Employee> employees = dialog.getEmployees();
				// This local list hides the employee field. It collects each chosen employee after
				// the employee is marked KIND_EMPLOYEE and given this element as a position.
				List<Employee> employee = new ArrayList<Employee>();
				for (int i = 0; i < employees.size(); i++) {
					Employee e = employees.get(i);
					e.setKind(Employee.KIND_EMPLOYEE);
					Set<QmsElement> positions = e.getPositions();
					// A null position set is replaced by a new one. An existing set is changed in
					// place, and adding an element it already holds changes nothing.
					if (positions == null) {
						positions = new HashSet<QmsElement>();
					}
					positions.add(qmsElement);
					e.setPositions(positions);
					employee.add(e);
				}
				// All chosen employees are saved in one call, then the table is reloaded.
				manager.saveAll(employee);
				refresh();
			}
		}
	}

	/**
	 * Queries employees by the element's id and stores the result both in the field and as the
	 * table input.
	 */
	private void refresh() {
		employeeList = manager
				.getEmployeeByStationId(qmsElement.getId());
		tv.setInput(employeeList);
	}
}
