/*
 * Edits an employee through CompositeEmployeeBasicInfo, which works on a property copy, so the
 * caller's object is not edited directly. On OK, unless getFrom() is 13, the form is validated,
 * and its employee is marked with the employee kind, saved through the user manager and stored as
 * the employee field. The element and table viewer are only held for callers; nothing in this
 * class reads them.
 */
package com.briraria.app.module.xflow.syn.instance.dialog;

import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.employee.CompositeEmployeeBasicInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class EditEmployeeDialog extends CommDialog {
	/** 传入的考核的用户*/
	private Employee employee;
	/** 用于编辑的临时属性 */
	private Employee employeeTemp;

	private CompositeEmployeeBasicInfo cebi;

	/** 传入的父节点*/
	private QmsElement element;

	private TableViewer tv;

	
	
	public TableViewer getTv() {
		return tv;
	}

	public void setTv(TableViewer tv) {
		this.tv = tv;
	}

	public QmsElement getElement() {
		return element;
	}

	public void setElement(QmsElement element) {
		this.element = element;
	}

	public Employee getEmployee() {
		return employee;
	}

	private UserManager umanager = (UserManager) ObjectFactory
			.getObject("userManagerQe");
	
	private OrganizationManager manager = (OrganizationManager) ObjectFactory
			.getObject("organizationManager");

	public void setEmployee(Employee employee) {
		
		this.employee = employee;
		//复制属性
		employeeTemp=new Employee();
		try {
			BeanUtils.copyProperties(employeeTemp, employee);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	public EditEmployeeDialog(Shell parentShell){
		super(parentShell);
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		String tName = "新建";
		// Falls back to "新建" when there is no employee or it has no name.
		if(employee!=null && employee.getName()!=null) tName=employee.getName();
		newShell.setText(tName);
		newShell.setSize(800, 600);
	}

	

    
	protected Control createDialogArea(Composite parent) {
		// Set here rather than in the constructor, so the value of getFrom() when the dialog is
		// being built decides the style.
		setStyle(1);
		if(getFrom()==13) setStyle(0);
        //顶部复合面板
        Composite top = new Composite(parent, SWT.NONE);
        GridData data =new GridData(GridData.FILL_BOTH);
        top.setLayoutData(data);
        top.setLayout(new FillLayout());
        cebi=new CompositeEmployeeBasicInfo(top,SWT.NONE,employeeTemp,this) ;
        return top;
    }
	
	   /**
     * 验证XX
     * @return true 验证通过
     */
    private boolean validate(){
    	boolean valid = cebi.validate();
    	if (!valid)
    	    return valid;
    	return true;
    }
	
	
	protected void okPressed() {
		if(getFrom()==13){
			// read only: nothing is saved
			super.okPressed();
			return;
		}	
		boolean valid = validate();
		if(!valid){
			return;
		}
		//从Dialog中获取编辑后的信息
		employee = cebi.getEmployee();
		employee.setKind(Employee.KIND_EMPLOYEE);
		umanager.save(employee);
		
		super.okPressed();
	} 
	

	

}
