/*
 * Builds a user editing form into a parent composite held in a static field: a two-column grid
 * whose left cell is a group of labelled text fields for basic user information and whose right
 * cell is a composite that fills the remaining space. getInstance stores the parent before
 * constructing, because the constructor calls createUI, which reads that static field, and each
 * call replaces both the static parent and the static instance. Widgets are public fields, so
 * callers fill and read them directly. Builders are also defined for a role checkbox table, a
 * resource check tree and their clear and select-all buttons, and subclasses can override
 * createScrolledComposite to change how the tree is hosted.
 */
package com.briraria.app.product.user.dialog.ui;

import com.briraria.app.product.user.object.Role;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.common.ui.treenode.TreeEntry;
import com.briraria.common.ui.util.Ui;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class EditUserUI {
	/**
	 * Shared by every instance and by the static colour helpers; only the last parent passed to
	 * getInstance is kept.
	 */
	protected static Composite parentComp;
	
	protected static EditUserUI instance;// 在Attribute这个类中创建单独的实例
	// Group1
	public Text textName;
	public Text textTel;
	public Text textMobilePhoneNumber;
	public Text textEMail;
	public Text textUsername;
	public Text textDescription;
	
	// Group2
	public CheckboxTableViewer cTableViewer;
	public Button buttonClearRole;
	
	//Group3
	public Button personCheckButton;
	public Button lookCheckButton;
	public ContainerCheckedTreeViewer cTreeViewer;
	public Button buttonClearResource;
	public Button buttonChooseResource;

	/**
	 * The parent must be stored before the constructor runs, since createUI lays out parentComp.
	 */
	public static EditUserUI getInstance(Composite parent) {		
		parentComp = parent;
		instance = new EditUserUI();
		return instance;
	}

	/**
	 * Reads parentComp, so getInstance must have been called first.
	 */
	public static Color getColorGray() {			
		return parentComp.getDisplay().getSystemColor(SWT.COLOR_GRAY);
	}

	public static Color getColorNormal() {			
		return parentComp.getForeground();
	}

	/**
	 * Builds the widgets at once into whatever parent getInstance stored last.
	 */
	public EditUserUI() {
		
		createUI();
		
	}
	
	private void createUI(){	
		// 页面整体布局
		parentComp.setLayout(new GridLayout(2, false));
		 	
		// 添加分组,添加组件
		createGroupFirst(parentComp); // 左侧面板，显示用户基本信息
		// Right-hand cell of the two-column grid, growing in both directions.
		Composite c = new Composite(parentComp, SWT.NONE);
		c.setLayout(new GridLayout());			
		c.setLayoutData(new GridData(GridData.FILL_BOTH));
	}
	
	/**
	 * The group fills its grid cell, and its children are placed by a FormLayout with 10-pixel
	 * right and bottom margins.
	 */
	protected void createGroupFirst(Composite c) {		
		Group g = new Group(c, SWT.NONE);
		g.setText("用户基本信息");
		g.setLayoutData(new GridData(GridData.FILL_BOTH));							
		FormLayout formLayout = new FormLayout();
		formLayout.marginRight = 10; //设置右边距
		formLayout.marginBottom = 10;	
		g.setLayout(formLayout);	
		Ui.createLabel(g, "姓名：", 10, 13);
		textName = Ui.createText(g, 240, 80, 10);	
		Ui.createLabel(g, "固定电话：", 10, 38);
		textTel = Ui.createText(g, 240, 80, 35);	
		Ui.createLabel(g, "手机：", 10, 63);
		textMobilePhoneNumber = Ui.createText(g, 240, 80, 60);	
		Ui.createLabel(g, "公司Email：", 10, 88);
		textEMail = Ui.createText(g, 240, 80, 85);
		Ui.createLabel(g, "用户名：", 10, 113);
		textUsername = Ui.createText(g, 240, 80, 110);
		Ui.createLabel(g, "描述：", 10, 138);
		textDescription = Ui.createMultiText(g, 225, 80, 145);	
		
	}

	private void createGroupSecond(Composite c) { //创建角色
		Group g = new Group(c, SWT.NONE);
		g.setText("权限");		
		g.setLayoutData(new GridData(GridData.FILL_BOTH));		
		g.setLayout(new GridLayout());		
		createTableViewer(g); // 创建Table		
		createButtonClearRole(g); // 全部清除
	}

	private void createButtonClearRole(Group g) {
		buttonClearRole = new Button(g, SWT.NONE);
		buttonClearRole.setText("全部清除");	// 清除角色
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.CENTER; //水平对齐
		buttonClearRole.setLayoutData(gridData);
	}

	/**
	 * The check-styled table is wrapped in a CheckboxTableViewer, so check state is read through
	 * cTableViewer; the first TableViewer object is not kept.
	 */
	private void createTableViewer(Group g) {
		TableViewer tableViewer = new TableViewer(g, SWT.MULTI | SWT.CHECK |
				SWT.V_SCROLL | SWT.H_SCROLL| SWT.BORDER);
		cTableViewer = new CheckboxTableViewer(tableViewer.getTable());
		cTableViewer.setContentProvider(new TableViewerContentProvider());
		cTableViewer.setLabelProvider(new UserRoleLableProvider());
		createTable();
	}


	/**
	 * Column 0 shows the role name, with the description in parentheses when there is one: name
	 * "Admin" with description "all" shows "Admin(all)". A null name or any other column gives
	 * null.
	 */
	private static class UserRoleLableProvider extends TableViewerLabelProviderAdaptor {
		public String getColumnText(Object element, int columnIndex) {
			Role o = (Role)element;
			if (columnIndex == 0 && o.getName() != null) {
				String s = o.getName();
				if (o.getDescription() != null) {
					s += "(" + o.getDescription() + ")";
				}				
				return s;
			} 
			return null;
		}
	}

	/**
	 * One column with weight 4; as the only weighted column it takes the full table width, and the
	 * table keeps at least 400 by 40 pixels.
	 */
	private void createTable() {
		Table table = cTableViewer.getTable();
		GridData gridDataTable = new GridData(GridData.FILL_BOTH);
		gridDataTable.minimumHeight = 40;
		gridDataTable.minimumWidth = 400;
		table.setLayoutData(gridDataTable);
		table.setLinesVisible(true);
		
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		tLayout.addColumnData(new ColumnWeightData(4));
		
		new TableColumn(table, SWT.NONE);
	}
	
	/**
	 * Two-column grid: the tree host spans both columns on the first row, and the clear and
	 * select-all buttons share the row below it.
	 */
	private void createGroupThird(Composite c){ //创建资源
		Group group = new Group(c,SWT.NONE);
		group.setText("资源");
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 280;
		group.setLayoutData(gridData);	
		group.setLayout(new GridLayout(2, false));
		
		createScrolledComposite(group);
		createButtonClearResource(group);// 全部清除资源
		createButtonChooseResource(group); // 全部选中
	}
	
	/**
	 * Spanning two columns puts the tree on its own row above the buttons; subclasses override
	 * this to host the tree another way.
	 */
	protected void createScrolledComposite(Group group) {
		Composite treeComposite = new Composite(group,SWT.CENTER);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 2;
		treeComposite.setLayoutData(gridData);
		treeComposite.setLayout(new GridLayout());
		createTreeViewer(treeComposite, SWT.BORDER | SWT.MULTI);//创建树
	}
	
	/**
	 * A ContainerCheckedTreeViewer checks or unchecks a node's children along with it and grays a
	 * parent whose children are only partly checked.
	 */
	protected void createTreeViewer(Composite composite,int style){
		cTreeViewer = new ContainerCheckedTreeViewer(composite, style);
		Tree tree = cTreeViewer.getTree();
		GridData gridData = new GridData(GridData.FILL_BOTH);
		tree.setLayoutData(gridData);
	}
	
	
	/**
	 * Shows each node's TreeEntry name as text, with no icon.
	 */
	private class TreeLabelProvider extends LabelProvider{

		@Override
		public String getText(Object element) {
			TreeEntry entry = (TreeEntry)element;
			return entry.getName();
		}

		@Override
		public Image getImage(Object element) {
			return null;
		}
	}
	private void createButtonClearResource(Group group){ // 全部清除资源
		buttonClearResource = new Button(group, SWT.NONE);
		buttonClearResource.setText("全部清除");
		// Each button fills its half of the row horizontally and sits at the top of it, centred.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		gridData.horizontalAlignment = SWT.CENTER;
		buttonClearResource.setLayoutData(gridData);
	}
	private void createButtonChooseResource(Group group){
		buttonChooseResource = new Button(group, SWT.NONE);
		buttonChooseResource.setText("全部选中");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		gridData.horizontalAlignment = SWT.CENTER;
		buttonChooseResource.setLayoutData(gridData);
	}	
}
