/*
 * Dialog that lets the user pick one employee from a list shown in a three-column table of number,
 * name and position. The three-argument constructor stores the list as the dialog input and
 * preselects its first employee. createDialogArea builds the table from column descriptor maps,
 * and each cell's text is read reflectively from the row bean using the property that the column
 * names. A selection listener keeps selectedEmployee in step with the clicked row, so callers read
 * getSelectedEmployee after the dialog closes.
 */
package com.briraria.app.qms.monitor.common.task;

import com.briraria.app.employee.Employee;
import com.briraria.common.ui.dialog.CommDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class SelectTaskNodeExecutePersonDialog extends CommDialog {

	private String title;
	private Table table;

	/**
	 * Set to the list's first entry by the three-argument constructor and then follows the table
	 * selection; it stays null with the one-argument constructor unless set.
	 */
	private Employee selectedEmployee;//选中的人员

	public Employee getSelectedEmployee() {
		return selectedEmployee;
	}

	public void setSelectedEmployee(Employee selectedEmployee) {
		this.selectedEmployee = selectedEmployee;
	}

	public SelectTaskNodeExecutePersonDialog(Shell parentShell) {
		super(parentShell);
	}

	public SelectTaskNodeExecutePersonDialog(Shell parentShell,String title,List<Employee> employeeList) {
		super(parentShell);
		this.title=title;
		setStyle(SWT.NONE);
		// The assert is checked only when assertions are enabled; otherwise an empty list fails at
		// get(0) with an IndexOutOfBoundsException.
		assert employeeList.size()>0;
		setInput(employeeList);
		// Preselecting means a caller gets the first employee even if the user confirms without
		// clicking a row.
		selectedEmployee=employeeList.get(0);
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// This is the list given to the constructor; if it is null or empty, no table is built and
		// the dialog area stays blank.
		final List datas=(List)getInput();
		if(datas!=null&&datas.size()>0){
			// Each column is described by its header text, a relative width weight parsed as an
			// int, and the bean property it shows. Weights 20, 40 and 40 split the width 20%, 40%
			// and 40%.
			Map<String,String> numberCol=new HashMap<String, String>();
			numberCol.put("text", "编号");
			numberCol.put("widthPercent", "20");
			numberCol.put("bindPropertyName", "sysNo");

			Map<String,String> nameCol=new HashMap<String, String>();
			nameCol.put("text", "姓名");
			nameCol.put("widthPercent", "40");
			nameCol.put("bindPropertyName", "name");

			Map<String,String> stationCol=new HashMap<String, String>();
			stationCol.put("text", "岗位");
			stationCol.put("widthPercent", "40");
			stationCol.put("bindPropertyName", "positionStr");

			final List<Map<String,String>> columns=new ArrayList<Map<String,String>>();
			columns.add(numberCol);
			columns.add(nameCol);
			columns.add(stationCol);

			final TableViewer tableViewer=createTableView(container,columns,datas);

			// An empty selection makes getFirstElement return null, which then becomes
			// selectedEmployee.
			tableViewer.addSelectionChangedListener(new ISelectionChangedListener(){

				public void selectionChanged(SelectionChangedEvent event) {
					IStructuredSelection selection=(IStructuredSelection)tableViewer.getSelection();
					selectedEmployee=(Employee)selection.getFirstElement();
				}});

			// The first row is highlighted so that the table matches the employee preselected in
			// the constructor; SWT's programmatic select does not notify the listener above.
			table.select(0);
		}
		return container;
	}


	/**
	 * 创建table视图
	 * @param container 父节点
	 * @param columns 表的列数据
	 * @param datas 表的具体数据
	 */
	private TableViewer createTableView(Composite container,final List<Map<String,String>>columns,List datas){
		// SINGLE allows only one row to be chosen, and FULL_SELECTION highlights the whole row.
		final TableViewer tableViewer=new TableViewer(container,SWT.SINGLE|SWT.FULL_SELECTION|SWT.BORDER);
		// Kept in a field so that createDialogArea can select the first row after this method
		// returns.
		table=tableViewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		TableLayout layout = new TableLayout();
		table.setLayout(layout);

		//创建表格
		for(Map<String,String>column:columns){
			String text=column.get("text");
			String widthPercent=column.get("widthPercent");
			TableColumn tableColumn = new TableColumn(table, SWT.NONE);
			tableColumn.setText(text);

			// Columns share the table width in proportion to their weight but are never narrower
			// than 50 pixels. A weight that is not numeric throws NumberFormatException here.
			layout.addColumnData(new ColumnWeightData(Integer
					.parseInt(widthPercent), 50));
		}

		//提供内容
		tableViewer.setContentProvider(new IStructuredContentProvider(){

			// Only a List input yields rows; any other input returns null.
			public Object[] getElements(Object inputElement) {
				if(inputElement instanceof List){
					return ((List)inputElement).toArray();
				}
				return null;
			}

			public void dispose() {

			}

			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}});

		//提供行的文字
		tableViewer.setLabelProvider(new ITableLabelProvider(){

			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}

			// columnIndex picks the descriptor at the same position in columns. For example, index
			// 1 reads property "name" through its getter. A missing property or a non-String value
			// (a ClassCastException) is caught and printed, and the cell shows "".
			public String getColumnText(Object element, int columnIndex) {
				String columnText="";
				Map<String,String> column=columns.get(columnIndex);
				if(column!=null){
					String bindPropertyName=column.get("bindPropertyName");
					try {
						columnText=(String) PropertyUtils.getProperty(element, bindPropertyName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return columnText;
			}

			public void addListener(ILabelProviderListener listener) {

			}

			public void dispose() {
			}

			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			public void removeListener(ILabelProviderListener listener) {

			}
		});

		// The input is set last because the viewer needs both providers in place before it can
		// build rows.
		tableViewer.setInput(datas);

		return tableViewer;
	}

	protected Point getInitialSize() {
		return new Point(500, 375);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// With the one-argument constructor title is null, so the caption shows "null" inside the
		// brackets.
		newShell.setText("请为活动 ["+title+"] 选择执行人员");
	}
}
