/*
 * Supplies the context menu of an employee table with New, Open and Delete actions, rebuilt on
 * each selection change. The menu manager, the chosen employee and the enable flag are fields
 * shared between the selection listener and the three actions. fillContextMenu stores the manager
 * and fills the menu first. New and Open reload the table through refresh after their dialog
 * returns OK, and Delete does so after the user confirms.
 */
package com.briraria.app.product.user.dialog;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.instance.dialog.EditEmployeeDialog;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.ActionGroup;

/**
 *
 * 快捷菜单 添加了 系统管理自动生成的新建，打开，删除 
 */
public class ActionGroupEmployeeDialog extends ActionGroup {

	private TableViewer tv;
	private MenuManager menuManager;
	
	/**
	 * True only when exactly one employee is selected. Open and Delete read it through isEnabled;
	 * New keeps the default enablement.
	 */
	private boolean enable = false; 
	
	/**
	 * Set by a single selection or by New and Open after their dialog returns OK; Delete acts on
	 * it.
	 */
	private Employee employee;
	
	UserManager manager = (UserManager)ObjectFactory.getObject("userManagerQe");
		

	public ActionGroupEmployeeDialog(TableViewer tv) {
		this.tv = tv;
		
	}

	/**
	 * Installs the context menu and rebuilds it on each selection change. An empty selection
	 * disables Open and Delete but keeps the previously chosen employee.
	 */
	public void fillContextMenu(IMenuManager mgr) {
		// The manager must be a MenuManager, since createContextMenu is called on it.
		menuManager = (MenuManager) mgr;
		addMenus();
		Table table = tv.getTable();
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);
		tv.addSelectionChangedListener(new ISelectionChangedListener() {
			
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
				if(!selection.isEmpty()){
					// In both branches the menu items are replaced with new action instances.
					menuManager.removeAll();
					// A multi-selection keeps the earlier employee but disables Open and Delete.
					if(selection.toList().size() == 1){
						employee = (Employee) selection.getFirstElement();
						enable = true;
					}else{
						enable = false;
					}
					
					addMenus();
				}else{
					enable = false;
					menuManager.removeAll();
					addMenus();
				}
			} 
			
		});
	}
	private void addMenus() {
	
		menuManager.add(new NewAction());
		menuManager.add(new OpenAction());
		menuManager.add(new DeleteAction());
	}
	private class NewAction extends Action{
		public NewAction(){
			super();
			setText("新建");
		}
		public void run(){
			EditEmployeeDialog dialog = new EditEmployeeDialog(tv.getTable().getShell());
			if(dialog.open()==Dialog.OK){
				employee = dialog.getEmployee();
				refresh();
			}
		}

	}
	private class OpenAction extends Action{
		public OpenAction(){
			super();
			setText("打开");
		}
		public void run(){
			EditEmployeeDialog dialog = new EditEmployeeDialog(tv.getTable().getShell());
			dialog.setEmployee(employee);
			dialog.setTv(tv);
			if(dialog.open()==Dialog.OK){
				employee = dialog.getEmployee();
				refresh();
			}
		}
		public boolean isEnabled(){
			return enable;
		}
	}
	private class DeleteAction extends Action{
		public DeleteAction(){
			super();
			setText("删除");
		}
		public void run(){
			String employeeId = employee.getId();
			// An employee who has a login account is refused with a message; one without an
			// account is deleted only after the user confirms.
			User user = manager.getUserByUserInfoId(employeeId);
			if(user!=null)
			{
				MessageDialog.openInformation(tv.getTable().getShell(),"提示信息","该员工已分配了登录帐号，若想删除，请先删除其帐号！");
			}
			else 
			{
				boolean flag = MessageDialog.openQuestion(tv.getTable().getShell(),"询问信息","你确实要删除吗？");
				if(flag){
					manager.delete(employee);
					refresh();
				}
			}
		}
		public boolean isEnabled(){
			return enable;
		}
	}
	/**
	 * Fetches all employees again from the manager rather than updating the current input.
	 */
	public void refresh(){
		List<Employee> employees = manager.getAllEmployees();
		employees=filterAdminEmployee(employees);
		tv.setInput(employees);
	}
	
	
	/**
	 * 过滤admin用户
	 * @param employees
	 * @return
	 */
	public static List<Employee> filterAdminEmployee(List<Employee> employees) {
		// Keeps employees that have no user, or whose user is not an admin, in input order and in
		// a new list.
		List<Employee> employeeList = new ArrayList<Employee>();
		for(Employee employee : employees) {
			User user = employee.getUser();
			if(user!=null){
				if(user.isAdminUser()) {
					continue;
				} else {
					employeeList.add(employee);
				}	
			}else{
				employeeList.add(employee);
			}
		}
		return employeeList;
	}
}
