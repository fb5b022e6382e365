/*
 * Lets a workflow task pick exactly one follow-up participant from a checkbox table of employees,
 * then writes that person's user id and name back into the shared task context map. The host
 * passes the context in through setInput. fillContent then builds the table and loads rows from
 * the map's QmsElementType and QmsElementId entries. The action from getCommonAction and
 * getRetargetOkAction checks the boxes and puts nextUserId and nextUserName into that same map,
 * which getOutput returns. setInput therefore has to run before fillContent and before the action
 * fires, since both read the map.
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

public class SelectSynPersonView implements IActivityView {

	private IAction exitAction;
	/**
	 * Context map shared with the host. getInput reads its inputs from it, and the chosen user's
	 * entries are written into it, so it is the same object getOutput returns.
	 */
	private Map map = null;
	private CheckboxTableViewer checkboxTableViewer;
	private UserManager manager = (UserManager) ObjectFactory
			.getObject("userManagerQe");

	private QMSElementManager qeManager = (QMSElementManager) ObjectFactory
			.getObject("qmsElementManager");
	private TableViewer tableViewer;

	public SelectSynPersonView() {

		exitAction = new Action("test") {
			// Validates the check state. With zero or more than one checked row it shows a warning
			// and then throws, so the caller sees the action fail and nothing is written. With
			// exactly one checked Employee, that employee's id is used to look up the linked User.
			public void run() {
				if (checkboxTableViewer.getCheckedElements().length == 0) {
					MessageDialog.openWarning(checkboxTableViewer.getTable().getShell(), "警告",
							"请选择后续参与者，否则程序将要无法进行！");
					throw new RuntimeException();
				} else {
					if (checkboxTableViewer.getCheckedElements().length > 1) {
						MessageDialog.openWarning(checkboxTableViewer.getTable().getShell(), "警告",
								"只能选择一个后续参与者，否则程序将要无法进行！");
						throw new RuntimeException();
					} else {
						Object obj = checkboxTableViewer.getCheckedElements()[0];
						if (obj == null) {
							return;
						}
						if (obj instanceof Employee) {
							Employee employee = (Employee) obj;
							UserManager manager = (UserManager) ObjectFactory.getObject("userManagerQe");
							User userByUserInfoId = manager
									.getUserByUserInfoId(employee.getId());
							// When no User is linked to the employee, the map is left untouched.
							if (userByUserInfoId != null) {
								map.put("nextUserId", userByUserInfoId.getId());
								map.put("nextUserName", userByUserInfoId
										.getUsername());
							}
						}
					}
				}
			}
		};
		exitAction.setId("test" + ".12222");
	}

	public void fillContent(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayout(new FillLayout());
		tableViewer = new TableViewer(top, SWT.BORDER | SWT.FULL_SELECTION
				| SWT.SINGLE | SWT.CHECK);
		Table table = tableViewer.getTable();
		// This checkbox viewer wraps the same Table as tableViewer: rows are supplied through
		// tableViewer, while the action reads the check state through checkboxTableViewer.
		checkboxTableViewer = new CheckboxTableViewer(table);
		TableLayout tableLayout = new TableLayout();
		table.setLayout(tableLayout);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		String[] colNames = new String[] { "选择", "编号", "姓名", "岗位" };
		// 加列名
		int lc = colNames.length;
		TableColumn[] cols = new TableColumn[lc];
		for (int i = 0; i < lc; i++) {
			cols[i] = new TableColumn(table, SWT.NONE);
			cols[i].setText(colNames[i]);
			// Each of the four columns gets the same weight of 33 with a minimum of 80 pixels, so
			// they share the width evenly.
			tableLayout.addColumnData(new ColumnWeightData(33, 80));
		}

		tableViewer.setContentProvider(new IStructuredContentProvider() {
			// Accepts either a List or a Set as input; any other input, including null, yields no
			// rows.
			public Object[] getElements(Object inputElement) {
				if (inputElement instanceof List) {
					return ((List) inputElement).toArray();
				} else if (inputElement instanceof Set) {
					return ((Set) inputElement).toArray();
				} else {
					return new Object[0];
				}
			}

			public void dispose() {

			}

			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}
		});
		tableViewer.setLabelProvider(new ITableLabelProvider() {

			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}

			public String getColumnText(Object element, int columnIndex) {
				// Rows are cast to Employee; getInput only supplies lists of Employee.
				Employee org = (Employee)element;
				String result = null;
				switch (columnIndex) {
				// Column 0 holds only the checkbox, so its text is empty.
				case 0:result = "";
					break;
				case 1:result = org.getSysNo();
						break;
				case 2:result = org.getName();
					break;
				default: //岗位 
					QmsElement position = org.getPositions().isEmpty() ? null : org.getPositions().iterator().next();
					StringBuffer buf = new StringBuffer();
					// Joins all position names, each followed by a comma: positions named A and B
					// give "A,B,". An employee without positions gets an empty string.
					for(Iterator<QmsElement> iter = org.getPositions().iterator(); iter.hasNext();){
						buf.append(iter.next().getName()).append(",");
					}
					result = buf.toString();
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
			}
		});
		showData();
	}

	private void showData() {
		List list = getInput();
		tableViewer.setInput(list);
		tableViewer.refresh();
	}

	/**
	 * Builds the row list from the context. When QmsElementType is true, the id names a Candidate
	 * and the employees of each of its non-null elements are merged. When it is false, the id is
	 * used directly as a station id. If either entry is missing, the table is empty.
	 */
	private List getInput() {
		// The HashSet merges employees reached through several elements, so a person appears once
		// as far as Employee's equals and hashCode judge two objects equal.
		Set<Employee>  result = new HashSet<Employee>();
		Boolean type = (Boolean) map.get("QmsElementType");
		String id =(String) map.get("QmsElementId");
		if(type != null && id != null){
			if(type){
 				Candidate candidate = qeManager.get(Candidate.class, id);
				// An unknown candidate id falls through to an empty list rather than failing.
				if(candidate != null){
					Set<QmsElement> qmsElements = candidate.getQmsElements();
					for (QmsElement qe : qmsElements) {
						if(qe == null)continue;
						result.addAll(getEmployees(qe.getId()));
					}
				}
					return new ArrayList<Employee>(result);
				}else{
					return getEmployees(id);
				}
		}else  {
			  return new ArrayList<Employee>(result);
		}
		
	}

	public IAction[] getCommonAction() {
		IAction[] actions = { exitAction, };
		return actions;
	}

	public Map getOutput() {
		return map;
	}

	public IAction getRetargetCloseAction() {
		return null;
	}

	public IAction getRetargetOkAction() {
		return exitAction;
	}

	public void setInput(Map contexData) {
		this.map = contexData;
	}


	public boolean isNeed2Assigned() {
		return true;
	}

	/**
	 * Looks up the employees of a station id through the user manager and turns a null answer into
	 * an empty list, so callers can addAll or return it without a check.
	 */
	public List<Employee> getEmployees( String id) {
		List<Employee> result = manager.getEmployeeByStationId(id);
		if(result == null) result = new ArrayList<Employee>();
		return result;
	}

}
