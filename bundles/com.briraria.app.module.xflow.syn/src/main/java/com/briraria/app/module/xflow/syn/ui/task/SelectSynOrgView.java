/*
 * Lets a user pick a collaborating organization and writes its passsyn value and name into a
 * shared context map. setInput hands over the map, and fillContent builds a checkbox table that
 * lists every organization the manager returns. The OK action, returned by both getCommonAction
 * and getRetargetOkAction, reads the checked rows from that table. fillContent must run before the
 * action does, since the checkbox viewer is only created there, and the map must be set first,
 * since the action writes into it. getOutput returns that same map object, which then carries
 * passSynId and passSynName.
 */
package com.briraria.app.module.xflow.syn.ui.task;

import com.briraria.app.qms.monitor.common.task.IActivityView;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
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

public class SelectSynOrgView implements IActivityView{
	
	/**
	 * Map owned by the caller; this view only writes passSynId and passSynName into it.
	 */
	private Map map=null;
	
	private IAction exitAction;
	
	/**
	 * 协同单位选择
	 */
	private  CheckboxTableViewer checkboxTableViewer=null;
	/**
	 * 机构
	 */
	private OrganizationManager manager=(OrganizationManager)ObjectFactory.getObject("organizationManager");
	public SelectSynOrgView() {
		exitAction=new Action("test"){
			public void run(){
				// With nothing checked, this warns and throws, as the person views do, so the task
				// is not completed without a passSynId.
				if(checkboxTableViewer.getCheckedElements().length==0){
					MessageDialog.openWarning(checkboxTableViewer.getControl().getShell(), "警告", "请选择下一个协同单位，否则程序将要无法进行！");
					throw new RuntimeException();
				}
				// Only an empty check set is rejected; with several rows checked, the first in
				// table order is used.
				Object obj=checkboxTableViewer.getCheckedElements()[0];
				if(obj==null)return;
				if(obj instanceof Organization){
					Organization organization=(Organization)obj;
					// The checked row's passsyn value, the same one shown in the 编号 column,
					// becomes passSynId.
					map.put("passSynId", organization.getPasssyn());
					map.put("passSynName", organization.getName());
				}
				
			}
		};
		// Concatenation yields "test.12222", the same id that the employee view sets.
		exitAction.setId("test.1222"+2);
	}
	
	/**
	 * 表单
	 */
	private TableViewer tableViewer;
	
	
	public void fillContent(Composite parent) {
		Composite top=new Composite(parent,SWT.NULL);
		top.setLayout(new FillLayout());
		tableViewer=new TableViewer(top,SWT.CHECK | SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		Table table=tableViewer.getTable();
		//通过复选框选择协同单位
		checkboxTableViewer=new CheckboxTableViewer(table);
		TableLayout tableLayout=new TableLayout();
		table.setLayout(tableLayout);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		//显示表单的列结构
		String[] colNames=new String[]{"选择","编号","名称"};
		int lc=colNames.length;
		TableColumn[] cols=new TableColumn[lc];
		for(int i=0;i<lc;i++){
			cols[i]=new TableColumn(table,SWT.NULL);
			cols[i].setText(colNames[i]);
			// 100/3 is 33 in integer division, so the three columns weigh 33 each with an 80-pixel
			// minimum.
			tableLayout.addColumnData(new ColumnWeightData(100/3, 80));
		}
		//设置提供者
		tableViewer.setContentProvider(new IStructuredContentProvider(){

			// Accepts a List or a Set; any other input, null included, gives an empty table.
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
					// Every row is cast to Organization, matching what getOrgs loads.
					Organization org=(Organization)element;
					String result=null;
					switch(columnIndex){
					case 0:
						//实现checkbox						
						result="";
						break;
					case 1:
						//编号
						result=org.getPasssyn();
						break;
					case 2:
						//名称
						result=org.getName();
						break;
					default:
						// Any column past the third shows empty text.
						result="";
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
		List list=getOrgs();
		tableViewer.setInput(list);
		tableViewer.refresh();
	}
	private List getOrgs(){
		List result=new ArrayList();
		// Copies the manager's result into a fresh list, so the table shows every organization
		// with no filtering.
		result.addAll(manager.getAll(Organization.class));
		return result;
	}
	
	public IAction[] getCommonAction() {
		return new IAction[]{ exitAction };
	}

	public Map getOutput() {// 取出输出map
		return  map;
	}

	
	//关闭动作
	public IAction getRetargetCloseAction() {
		return null;
	}

	
	//得到确定动作
	public IAction getRetargetOkAction() {
		return exitAction;
	}

	public void setInput(Map contexData) {//设置输入map
		this.map=contexData;
	}
}
