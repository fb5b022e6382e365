/*
 * Shows WorkLog entries under revision-style column headers in a sortable four-column table, above
 * a read-only area with the selected entry's content. It works like WorkLogUI: the table is
 * created before addListener hooks its viewer, and showData keeps the caller's list. createWorkLog
 * appends to that list but records only the user name, from getCurrentUser, and sets no user id.
 */
package com.briraria.app.xflow.qms.base.composite;

import com.briraria.app.xflow.qms.base.provider.WorkLogLabelProvider;
import com.briraria.app.xflow.qms.base.sort.WorkLogSorter;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.util.DateUtil;
import com.briraria.common.ui.util.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class WorkModifyLogUI extends Composite {
	
	private Text text;
	private Table table;
	/**
	 * These texts are restored on each header click and passed to WorkLogSorter. The table may not
	 * have more columns than entries here, because the loops index this array by column position.
	 */
	public static final String[] COL_NAMES = new String[] { "修订号","日期",
			"时间", "用户",};
	private TableViewer tableViewer;
	
	private List<WorkLog> input = null;
	
	public WorkModifyLogUI(Composite parent, int style) {
		super(parent, style);
		createUI();
		addListener();
	}
	/**
	 * 增加针对table选择的监听功能
	 */
	private void addListener() {
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.getFirstElement() instanceof WorkLog) {
					WorkLog object = (WorkLog) selection.getFirstElement();
					// A null content clears the area rather than keeping the previous entry's
					// text.
					if(object.getContent() != null){
					    text.setText(object.getContent());
					}else{
					    text.setText("");
					}
				}
			}
		});
	}
	
	private void createUI() {
		this.setLayout(new FillLayout());
		SashForm sashForm = new SashForm(this, SWT.VERTICAL);
		createTableView(sashForm);
		Composite composite = new Composite(sashForm, SWT.NONE);
		composite.setLayout(new GridLayout());
		Label label = new Label(composite, SWT.NONE);
		label.setText("描述");
		text = NewWidgets.createText(composite, SWT.MULTI | SWT.BORDER
				| SWT.WRAP | SWT.V_SCROLL);
		text.setEditable(false);
		text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Splits the height evenly between the table and the description.
		sashForm.setWeights(new int[] { 1, 1 });
	}
	
	
	private void createTableView(SashForm sashForm) {
		tableViewer = NewWidgets.createTableViewer(sashForm, COL_NAMES, new int[] {
			 1, 1, 1,1}, true);
		table = tableViewer.getTable();
		final TableColumn[] cols = table.getColumns();
		final int lc = cols.length;
		for (int i = 0; i < lc; i++) {
			final String strColName = COL_NAMES[i];
			cols[i] = cols[i];
			final TableColumn tc = cols[i];
			cols[i].addSelectionListener(new SelectionListener() {
				// This flag lives in each column's own listener. For example, the first click on a
				// column shows ▲ with a sorter built from true, and the next shows ▼ with false.
				private boolean sorttype = false;

				@Override
				public void widgetSelected(SelectionEvent e) {
					// All headers lose their arrows before the clicked one gets its new arrow.
					for (int j = 0; j < lc; j++) {
						String strColName = COL_NAMES[j];
						cols[j].setText(strColName);
					}
					// 按指定的序进行排序，更新列显示
					
					if (sorttype) {
						tc.setText(strColName + "  ▼");
					} else if (sorttype == false) {
						tc.setText(strColName + "  ▲");
					}
					sorttype = !sorttype;
					tableViewer.setSorter(new WorkLogSorter(strColName, sorttype));
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {

				}
			});
		}
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new WorkLogLabelProvider());
	}
	
	/**
	 * The kept reference is the caller's list itself, which createWorkLog later extends.
	 */
	public void showData(List<WorkLog> input) {
		this.input = input;
		tableViewer.setInput(input);
		tableViewer.refresh();
	}
	
	public void refresh(List<WorkLog> input) {
		showData(input);
	}
	
	public List<WorkLog> getLogs() {
		return input;
	}
	
	/**
	 * Returns the new entry after adding it to the kept list, or to a fresh list when none was
	 * shown. Nothing here refreshes the viewer, so pass the list to refresh to show it.
	 */
	public WorkLog createWorkLog(Integer from) {
		WorkLog workLog = new WorkLog();
		workLog.setActionDescription(getActionDescription(from));
		workLog.setLogDate(DateUtil.getDate());
		workLog.setLogTime(DateUtil.getTime());
		workLog.setUserName(LoginManager.getCurrentUser());
		workLog.setContent("");
		if (input == null) {
			input = new ArrayList<WorkLog>();
		}
		input.add(workLog);
		return workLog;
	
	}
	
	/**
	 * Maps 11 and 12 to the two labels; null or any other value yields null.
	 */
	private String getActionDescription(Integer from) {
		if (from == null) {
			return null;
		}
		if (from.intValue() == 11) {
			return "新建";
	
		} else if (from.intValue() == 12) {
			return "修改";
	
		}
		return null;
	
	}
	
	/**
	 * Each call returns a new list holding the single viewer.
	 */
	public List<TableViewer> getTableViewers() {
		List<TableViewer> tableViewers = new ArrayList<TableViewer>();
		tableViewers.add(tableViewer);
		return tableViewers;
	}


}
