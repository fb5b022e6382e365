/*
 * Lets the user pick one employee who has no user account yet, from a table with a name filter
 * above it. getEmployeeViews runs a query and merges the rows for each employee into one view, and
 * that full list is kept as the base for filtering. The OK button is enabled only while exactly
 * one row is selected. On OK, validInput loads the Employee entity by the row's id, and the caller
 * reads it afterwards through getEmployee or getEmployeeView.
 */
package com.briraria.app.product.user.dialog;

import com.briraria.app.employee.Employee;
import com.briraria.app.product.user.dialog.sorter.UserSorter;
import com.briraria.app.product.user.object.EmployeeView;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * 显示员工信息对话框
 * @ModuleName 用户权限管理模块
 */
public class UserInfosDialog extends CommDialog {


	private static OrganizationManager organizationManager = (OrganizationManager) ObjectFactory.getObject("organizationManager");
	/**
	 * Shared by all instances; it runs the employee query and loads the chosen Employee.
	 */
	private static UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQe");//类型，取UserManagerQe即可
	
	/**
	 * @Fields tv:表格视图器
	 */
	public TableViewer tv;
	
	private Label nameLabel;//按名字搜索职工
	private Text nameText;
	/**选中按钮*/
	protected Button btnSelect = null;
	
	/**
	 * 员工列表的列名
	 */
	private String[] colNames = new String[] { "姓名", "部门/岗位", "公司Email", "电话" };
	
	/**
	 * The full, unfiltered list; every filter pass starts from it rather than from what the table
	 * shows.
	 */
	private List<EmployeeView> employeeViewList = null;
	/**
	 * Set only when OK passes validation, so it stays null after Cancel.
	 */
	private Employee employee;//返回的员工信息
	private EmployeeView employeeView;
	
	private String departName="";//选择的部门名
	private String finalName="";//选择的部门的全称
	
	
	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public UserInfosDialog(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}

	/**
	 * 创建2个按钮
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK starts disabled until the selection listener enables it.
		btnConfirm = createButton(parent, IDialogConstants.OK_ID, "选中", true);
		btnConfirm.setEnabled(false);
		btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}


	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择员工");
	}

	/**
	 * Create contents of the dialog.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite) super.createDialogArea(parent);
		createUI(c);		
		giveInitInput();
		addSortListener();
		addListener();
		return c;
	}
	/**
	 * 增加监听
	 */
	private void addListener() {
		tv.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
				// OK is enabled only while exactly one row is selected.
				btnConfirm.setEnabled(!selection.isEmpty() && selection.toList().size()==1);
			}
		});	
		// keyReleased is used so that the text already includes the character just typed.
		this.nameText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {}
			
			public void keyReleased(KeyEvent e) {
				try {
					// Blank input restores the full list. Otherwise the trimmed text is passed
					// on for filtering.
					if (!"".equals(nameText.getText().trim())) {
						// Each keystroke replaces the table input with a new filtered list, so the
						// sort state set on the viewer still applies.
						tv.setInput(listMatchEmployee(nameText.getText().trim()));
						tv.refresh();
					}else {
						tv.setInput(employeeViewList);
						tv.refresh();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}
	
	
	@Override
	protected void okPressed() {
		if(validInput()) {
			setReturnCode(IDialogConstants.OK_ID);
			close();
		}		
	}
	/**
	 * Loads the Employee for the first selected row. Any failure, such as an empty selection that
	 * leaves employeeView null, returns false and keeps the dialog open.
	 */
	private boolean validInput() {
		if(tv.getSelection()!=null) {
			try {
				IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
				employeeView =	(EmployeeView)selection.getFirstElement();
				String id = employeeView.getId();
				// The entity is looked up by the row's id, which is the first column of the query.
				employee = userManager.get(Employee.class, id);
				return true;
			} catch (Exception e) {
				return false;
			}
			
		}
		return false;
	}
	

	/**
	 * 增加排序监听事件
	 */
	private void addSortListener() {
		UserSorter.addColSortListenerToUserInfos(tv);
	}

	

	/**
	 * 初始化员工列表的数据
	 */
	private void giveInitInput() {	
		employeeViewList = getEmployeeViews();
		tv.setInput(employeeViewList);
		tv.refresh();
	}


	/**
	 * 创建UI界面
	 * @param c
	 */
	private void createUI(Composite c) {
		Group First = new Group(c, SWT.NONE);		
		GridData gd_first = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd_first.heightHint =40;
		First.setLayoutData(gd_first);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		First.setLayout(gridLayout);
		
		this.nameLabel = new Label(First, SWT.NONE);
		// The label and the text field sit side by side in the two-column grid of the search
		// group.
		this.nameLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
		this.nameLabel.setText("姓名: ");
		this.nameLabel.setLocation(1, 10);
		this.nameText = new Text(First, SWT.BORDER);
		GridData gd_userName = new GridData(SWT.TRAIL, SWT.BOTTOM, false, false, 1, 2);
		this.nameText.setLayoutData(gd_userName);
		this.nameText.setLocation(40, 10);
				
		Group g = new Group(c, SWT.NONE);
		GridData gd2=new GridData();
		g.setLayoutData(gd2);
		g.setLayout(new GridLayout());
		g.setText("员工列表");
		tv = new TableViewer(g, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		tv.setContentProvider(new TableViewerContentProvider());
		tv.setLabelProvider(new UserLableProvider());
		Table table = tv.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, true);
		gridData.heightHint = 200;
		gridData.widthHint=502;
		table.setLayoutData(gridData);
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		int length1 = colNames.length;
		// With four column names, each weight is 10 / 4 = 2 by integer division, giving equal
		// column widths.
		int[] tableColumnWidth1 = new int[] { 10 / length1, 10 / length1, 10 / length1, 10 / length1,10 / length1 };
		for (int i = 0; i < colNames.length; i++) {
			tLayout.addColumnData(new ColumnWeightData(tableColumnWidth1[i]));
			new TableColumn(table, SWT.NONE).setText(colNames[i]);
		}
	}


	
	/**
	 * 员工列表的数据显示
	 */
	private class UserLableProvider extends TableViewerLabelProviderAdaptor {
		@Override
		public String getColumnText(Object element, int columnIndex) {
			// An element that is not an EmployeeView is printed and shown as an empty cell.
			try {
				EmployeeView employeeView =(EmployeeView)element;
				if (columnIndex == 0) {
					return employeeView.getName();
				}
				if (columnIndex == 1) {
					return employeeView.getDempartMentAndPosition();
				}
				if (columnIndex == 2) {
					return employeeView.getEmail();
				}
				if (columnIndex == 3) {
					return employeeView.getPhone();
				}	
			} catch (Exception e) {				
				e.printStackTrace();
			}
			
			return null;
		}
	}


	public Employee getEmployee() {
		return employee;
	}

	
	/**根据姓名匹配获得部分员工
	 * @param name
	 * @return
	 */
	private List<EmployeeView> listMatchEmployee( String name){		
			// Matching is a case-sensitive prefix test; the caller passes the trimmed text. An
			// employee with a null name throws here.
			if(name.equals("")){
				return employeeViewList;
			}else{
				List<EmployeeView> list=new ArrayList<EmployeeView>();
				for (EmployeeView employeeView : employeeViewList) {
					String employeeName = employeeView.getName();
					if(employeeName.startsWith(name))
						list.add(employeeView);
				}
				return list;
			}
	}


	public String getDepartName() {
		return departName;
	}


	public void setDepartName(String departName) {
		this.departName = departName;
	}


	public String getFinalName() {
		return finalName;
	}


	public void setFinalName(String finalName) {
		this.finalName = finalName;
	}

	
	/**
	 * 封装所有的员工信息
	 * @return
	 */
	public List<EmployeeView> getEmployeeViews() {
		List<EmployeeView>employeeViews = new ArrayList<EmployeeView>();
		String versionCode = userManager.getVersionCode();
		String hql = "";
		// In development mode every employee without a user qualifies, while otherwise
		// certificateState must also be 1. Both queries keep only employees whose id is not
		// already used by a User, and only positions that are absent or match the version code.
		if (LoginManager.isDevelopMode()) {
				 hql = "select distinct e.id,e.name,e.email,e.homeTel,d.name,p.name,d.type  from  Employee e left join e.positions p left join p.parent d  where (p.id is null or substring(p.id,37,4)='"+ versionCode + "') and e.id not in (select u.userInfo.id from User u) order by e.id" ;
		}else {
			 hql = "select distinct e.id,e.name,e.email,e.homeTel,d.name,p.name,d.type  from  Employee e left join e.positions p left join p.parent d  where (p.id is null or substring(p.id,37,4)='"+ versionCode + "') and e.id not in (select u.userInfo.id from User u) and e.certificateState=" + 1 + " order by e.id";
		}
		// Each row holds, in order, the employee id, name, email, home phone, department name,
		// position name and department type; an employee with several positions yields several
		// rows.
		List<Object[]> strs = userManager.queryByProp(hql);
		// The view created here is replaced on the first row without being added, because the
		// flush below skips index 0.
		EmployeeView employeeView = new EmployeeView();
		String id = "";
		String dempartMentAndPosition ="";
		// 同一员工的多行结果合并为一条，岗位依次拼接
		for (int i = 0; i < strs.size(); i++) {
			Object[] obj = strs.get(i);
			String newid = (String) obj[0];		
			
			// Rows come ordered by employee id, so a change of id means the previous employee is
			// complete. For example, rows (E1, dept A, type "2", pos X) then (E1, dept B, type
			// "1", pos Y) produce one view showing "A:X,Y".
			if (!id.equals(newid)) {
				if (i!=0) {
					employeeViews.add(employeeView);
				}
				employeeView = new EmployeeView();
				String name = (String) obj[1];			
				String positonName = "";
				if (obj[5]!=null) {
					positonName = (String) obj[5];	
				}
				String departName = "";
				if (obj[4]!=null) {
					departName = (String) obj[4];	
				}
				String departType = "";
				if (obj[6]!=null) {
					departType = (String) obj[6];	
				}	
				dempartMentAndPosition="";
				// On an employee's first row, type "1" or no department type shows only the
				// position. On later rows, type "1" or no department type drops the department name.
				if (departType.equals("1")||departType.equals("")) {
					dempartMentAndPosition = positonName;
				}else {
					dempartMentAndPosition = departName + ":" + positonName;
				}
				
				String email = (String) obj[2];
				String phone = (String) obj[3];
				employeeView.setId(newid);
				employeeView.setName(name);
				employeeView.setEmail(email);
				employeeView.setPhone(phone);
				employeeView.setDempartMentAndPosition(dempartMentAndPosition);
		
			}else {
				String positonName = "";
				if (obj[5]!=null) {
					positonName = (String) obj[5];	
				}
				String departName = "";
				if (obj[4]!=null) {
					departName = (String) obj[4];	
				}
				String departType = "";
				if (obj[6]!=null) {
					departType = (String) obj[6];	
				}
				if (!departType.equals("1") && !departType.equals("")) {
					// Later rows append with a comma, so the view keeps the accumulated text.
					dempartMentAndPosition += ","+ departName +":" + positonName;
				}else {
					dempartMentAndPosition += ","+ positonName;
				}				
				employeeView.setDempartMentAndPosition(dempartMentAndPosition);
			}			
			id = newid;
		}
		// Adds the last employee, which no id change flushes; an empty result adds nothing.
		if (strs!=null &&strs.size()!=0) {
			employeeViews.add(employeeView);
		}
		return employeeViews;
	}

	public EmployeeView getEmployeeView() {
		return employeeView;
	}
	
}
