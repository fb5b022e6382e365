/*
 * Lets a user pick exactly one employee as the next participant and writes that choice into a
 * shared context map. setInput must supply the map before fillContent, because fillContent builds
 * the checkbox table and at once loads rows using the map's element type and id. The OK action
 * also needs fillContent to have run, as it reads the checked rows from that table. Rows are
 * either the employees of one station or, for a candidate group, the union of the employees of
 * each of its elements. The OK action writes the chosen employee's user id and name into the same
 * map object that getOutput returns.
 */
package com.briraria.app.module.xflow.syn.ui.task;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.qms.monitor.common.task.IActivityView;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class SelectCurrentSynPersonView implements IActivityView {
	private IAction exitAction;
	/**
	 * Map owned by the caller: read for QmsElementType and QmsElementId, written with nextUserId
	 * and nextUserName.
	 */
	private Map map=null;
	/**
	 * 员工选择
	 */
	private  CheckboxTableViewer checkboxTableViewer=null;
	/**
	 * 用户管理
	 */
	private UserManager manager=(UserManager)ObjectFactory.getObject("userManagerQe");
	/**
	 * 要素
	 */
	private QMSElementManager qeManager=(QMSElementManager)ObjectFactory.getObject("qmsElementManager");
	public SelectCurrentSynPersonView() {
		exitAction=new Action("test"){
			public void run(){
				//未选或多选时抛出异常以中断后续处理
				if(checkboxTableViewer.getCheckedElements().length==0){
					MessageDialog.openWarning(checkboxTableViewer.getTable().getShell(), "警告", "请选择后续参与者，否则程序将要无法进行！");
					throw new RuntimeException();
				}else if(checkboxTableViewer.getCheckedElements().length>1){
					MessageDialog.openWarning(checkboxTableViewer.getTable().getShell(), "警告", "只能选择一个后续参与者，否则程序将要无法进行！");
					throw new RuntimeException();
				}
				// Exactly one row is checked by this point, so index 0 is the chosen employee.
				Object obj=checkboxTableViewer.getCheckedElements()[0];
				if(obj==null)return;
				if(obj instanceof Employee){
					Employee employee=(Employee)obj;
					UserManager manager=	(UserManager)ObjectFactory.getObject("userManagerQe");
					User userByUserInfoId = manager.getUserByUserInfoId(employee.getId());
					// When no user is linked to the employee, the map is left unchanged and the
					// action still returns normally.
					if(userByUserInfoId!=null){
						map.put("nextUserId", userByUserInfoId.getId());
						map.put("nextUserName", userByUserInfoId.getUsername());
					}
					
				}
				
			}
		};
		// String concatenation makes the id "test.12222"; no arithmetic happens here.
		exitAction.setId("test.1222"+2);
	}
	
	
	/**
	 * 表单
	 */
	private TableViewer tableViewer;
	
	
	public void fillContent(Composite parent) {
		Composite top=new Composite(parent,SWT.NULL);
		top.setLayout(new FillLayout());
		// SWT.CHECK puts a checkbox on every row; SWT.SINGLE limits highlighting, not checking, so
		// several rows can still be checked, which run rejects.
		tableViewer=new TableViewer(top,SWT.CHECK | SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		Table table=tableViewer.getTable();
		//通过复选框选择员工
		checkboxTableViewer=new CheckboxTableViewer(table);
		TableLayout tableLayout=new TableLayout();
		table.setLayout(tableLayout);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		//显示表单的列结构
		String[] colNames=new String[]{"选择","编号","姓名","岗位"};
		int lc=colNames.length;
		TableColumn[] cols=new TableColumn[lc];
		for(int i=0;i<lc;i++){
			cols[i]=new TableColumn(table,SWT.NULL);
			cols[i].setText(colNames[i]);
			// Integer division gives weight 33 to each of the four columns, so they share the
			// width equally with an 80-pixel minimum.
			tableLayout.addColumnData(new ColumnWeightData(100/3, 80));
		}
		//设置提供者
		tableViewer.setContentProvider(new IStructuredContentProvider(){

			// Accepts a List or a Set; any other input, including null, shows no rows.
			public Object[] getElements(Object inputElement) {
				if(inputElement instanceof List)
					return ((List)inputElement).toArray();
				if(inputElement instanceof Set)
					return ((Set)inputElement).toArray();
				return new Object[0];
			}

			public void dispose() {
				
			}

			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
				
			}});
			//设置标签提供者
			tableViewer.setLabelProvider(new ITableLabelProvider(){

				public Image getColumnImage(Object element, int columnIndex) {
					return null;
				}

				public String getColumnText(Object element, int columnIndex) {
					// Every row is cast to Employee, which is what getInput supplies.
					Employee org=(Employee)element;
					String result=null;
					switch(columnIndex){
					case 0:
						//实现checkbox						
						result="";
						break;
					case 1:
						//编号
						result=org.getSysNo();
						break;
					case 2:
						//员工名称
						result=org.getName();
						break;
					default:
						QmsElement firstPosition=org.getPositions().isEmpty()?null:org.getPositions().iterator().next();
						StringBuffer buf=new StringBuffer();
						// Joins every position name with a comma after each, e.g. positions A and
						// B give "A,B,".
						Iterator<QmsElement> iter=org.getPositions().iterator();
						while(iter.hasNext()){
							buf.append(iter.next().getName()).append(",");
						}
						result=buf.toString();
						break;
					}
					return result;
				}

				public void addListener(ILabelProviderListener listener) {
					
				}

				public void dispose() {
					
				}

				public boolean isLabelProperty(Object element, String property) {
					return false;
				}

				public void removeListener(ILabelProviderListener listener) {
					
				}});
		//显示和刷新
		showData();
	}
	/**
	 * 显示数据
	 */
	private void showData(){
		List list=getInput();
		tableViewer.setInput(list);
		tableViewer.refresh();
	}
	private List getInput(){
		// A set, so an employee reached through several elements of one candidate appears once,
		// judged by Employee's equals and hashCode.
		Set<Employee>result=new HashSet<Employee>();
		// Both keys must be present; if either is missing the table shows no rows.
		Boolean type=(Boolean)map.get("QmsElementType");
		String id=(String)map.get("QmsElementId");
		if(type==null||id==null)
			return new ArrayList<Employee>(result);
		// True means id names a Candidate; false passes id straight to the station lookup.
		if(type){
			//候选组：汇总各要素对应的员工
			Candidate candidate=qeManager.get(Candidate.class, id);
			if(candidate!=null){
				Set<QmsElement> qmsElements = candidate.getQmsElements();
				Iterator<QmsElement> iter=qmsElements.iterator();
				while(iter.hasNext()){
					QmsElement qe=iter.next();
					// Null elements are skipped, and a missing candidate also yields an empty
					// list.
					if(qe==null)
						continue;
					result.addAll(
							getEmployees(qe.getId()));
				}
			}
			return new ArrayList<Employee>(result);
		}else{
			//直接按岗位获取员工
			return getEmployees(id);
		}
	}
	public IAction[] getCommonAction() {
		return new IAction[]{ exitAction };
	}

	/**
	 * Returns the very map given to setInput, so values written by run show up here.
	 */
	public Map getOutput() {// 取出输出map
		return  map;
	}

	
	//关闭动作
	public IAction getRetargetCloseAction() {
		return null;
	}

	
	//得到确定动作
	public IAction getRetargetOkAction() {
		// The same action as getCommonAction, so OK goes through the single-choice check.
		return exitAction;
	}

	public void setInput(Map contexData) {//设置输入map
		this.map=contexData;
	}

	public boolean isNeed2Assigned() {
		return true;
	}

	/**
	 * Never returns null: a null from the manager becomes an empty list.
	 */
	public List<Employee> getEmployees(String id) {
		List<Employee> result=manager.getEmployeeByStationId(id);
		if(result==null)
			result=new ArrayList<Employee>();
		return result;
	}
}
