/*
 * Builds the user edit form. The left group holds labelled text fields, and the right column holds
 * a checkbox role table above a checkbox resource tree with its buttons. getInstance stores the
 * parent in a static field and then constructs. The constructor immediately builds every widget
 * from that static parent, so the parent must be stored first. The public widget fields are filled
 * in during construction and left for outside code to load, read and wire up; no listeners are
 * attached here. Subclasses change the form by overriding createGroupFirst and
 * createScrolledComposite, which run inside this constructor.
 */
package com.briraria.app.qms.admin.ui.user.dialog.ui;

import com.briraria.app.qms.admin.ui.user.object.Role;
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

/**
 * 编辑用户基础界面
 */
public class EditUserUI {

	/*##################属性定义#######################*/
	
	protected static Composite parentComp; // 所属父级 Composite 的引用
	/**
	 * Static and shared with every subclass, so each getInstance call replaces the previous
	 * instance.
	 */
	protected static EditUserUI instance; // 当前实例
	
	// 第一组相关控件对应的 Text 域
	public Text textName; //姓名，对应 Sailor 中的姓名
	public Text textTel; //电话，对应 Sailor 中的电话
	public Text textMobilePhoneNumber; //手机，对应 Sailor 中的手机
	public Text textEMail; //电子邮件，对应 Sailor 中的电子邮件
	public Text textUsername; //用户名，对应 User 表中 username 字段
	public Text textPassword; //密码，这里面的界面可以用于新增用户密码或编辑用户密码
	public Text textPasswordValidate; //验证密码，用于对密码进行二次校验
	public Text textDescription; // 描述，对应 User 表中 description 字段
	
	// 第二组界面
	public CheckboxTableViewer cTableViewer; //用户所拥有的角色列表对应的 TableViewer
	public Button buttonClearRole; //清空角色列表项目按钮对应的 Button
	
	// 第三组界面	
	public ContainerCheckedTreeViewer cTreeViewer; //用户所拥有的资源结构树
	public Button buttonClearResource; //清空结构树项目按钮对应的 Button
	public Button buttonChooseResource; //全部选中结构树项目按钮对应的 Button

	/*##################方法定义#######################*/

	/**
	 * @param parent 父级 Composite 的引用
	 * @return 新建的 EditUserUI 实例
	 */
	public static EditUserUI getInstance(Composite parent) {
		// The parent must be assigned before construction, because createUI reads parentComp from
		// the constructor.
		parentComp = parent;
		instance = new EditUserUI();
		return instance;
	}

	/**
	 * Like getColorNormal, this uses the parent from the most recent getInstance call and fails if
	 * none has been set.
	 */
	public static Color getColorGray() {
		return parentComp.getDisplay().getSystemColor(SWT.COLOR_GRAY); // 灰色
	}
	
	public static Color getColorNormal() {
		return parentComp.getForeground(); // 正常色
	}
	
	/**
	 * Calling this directly builds into whatever parent was last stored.
	 */
	public EditUserUI() {
		createUI(); // 创建界面
	}
	
	private void createUI() {
		// The two cells are the basic-info group and the composite holding the role and resource
		// groups.
		parentComp.setLayout(new GridLayout(2, false)); // 使用两列格，不等宽
		createGroupFirst(parentComp);
		
		// 第二组、第三组界面置入一个组合容器	
		Composite c = new Composite(parentComp, SWT.NONE);
		c.setLayout(new GridLayout());
		c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
		createGroupSecond(c);			
		createGroupThird(c);
	}
	
	/*##################方法定义：最上面第一组界面#######################*/
	
	protected void createGroupFirst(Composite c) {
		Group g = new Group(c, SWT.NONE);
		g.setText("用户基本信息");
		// Fill in both directions so the group grows with the dialog.
		g.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
		FormLayout formLayout = new FormLayout();
		formLayout.marginRight = 10;
		formLayout.marginBottom = 10;
		g.setLayout(formLayout);
		
		Ui.createLabel(g, "姓名：", 10, 13);
		textName = Ui.createText(g, 250, 70, 10);
		
		Ui.createLabel(g, "电话：", 10, 38);
		textTel = Ui.createText(g, 250, 70, 35);
		
		Ui.createLabel(g, "手机：", 10, 63);
		textMobilePhoneNumber = Ui.createText(g, 250, 70, 60);
		
		Ui.createLabel(g, "电子邮件：", 10, 88);
		textEMail = Ui.createText(g, 250, 70, 85);		
		
		Ui.createLabel(g, "用户名：", 10, 113);
		textUsername = Ui.createText(g, 250, 70, 110);
		
		Ui.createLabel(g, "密码：", 10, 138);
		// SWT.PASSWORD masks the typed characters.
		textPassword = Ui.createStyleText(g, 250, 70, 135, SWT.PASSWORD | SWT.BORDER); // 创建样式为密码域（*）的 Text
		
		Ui.createLabel(g, "确认密码：", 10, 163);
	 	textPasswordValidate = Ui.createStyleText(g, 250, 70, 160, SWT.PASSWORD | SWT.BORDER); // 创建样式为密码域（*）的 Text
	 	
		Ui.createLabel(g, "描述：", 10, 188);
		// Created through a separate multi-line helper.
		textDescription = Ui.createMultiText(g, 233, 70, 185);
	}
	
	/*##################方法定义：中间第二组界面#######################*/
	
	private void createGroupSecond(Composite c) { // 创建用户拥有角色相关的第二组界面
		Group g = new Group(c, SWT.NONE);
		g.setText("权限");
		g.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
		g.setLayout(new GridLayout());
		
		createTableViewer(g);
		createButtonClearRole(g);
	}
	
	private void createButtonClearRole(Group g) { // 创建清空当前所选中角色的按钮
		buttonClearRole = new Button(g, SWT.NONE);
		buttonClearRole.setText("全部清除");
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.CENTER;
		buttonClearRole.setLayoutData(gridData);
	}
	
	private void createTableViewer(Group g) { // 创建用户拥有角色的列表
		// This viewer only creates a table with the SWT.CHECK style. The CheckboxTableViewer built
		// on that table is the one kept and given providers.
		TableViewer tableViewer = new TableViewer(g, SWT.CHECK | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		cTableViewer = new CheckboxTableViewer(tableViewer.getTable());
		cTableViewer.setContentProvider(new TableViewerContentProvider());
		cTableViewer.setLabelProvider(new UserRoleLableProvider());
		// Must run after cTableViewer is assigned, because createTable reads the table from it.
		createTable();
	}
	
	private void createTable() { // 创建用户拥有角色其基本的表
		Table table = cTableViewer.getTable();
		GridData gridDataTable = new GridData(GridData.FILL_BOTH);
		// A minimum size keeps the role list visible when the dialog is small.
		gridDataTable.minimumHeight = 40;
		gridDataTable.minimumWidth = 400;
		table.setLayoutData(gridDataTable);
		table.setLinesVisible(true);
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		// Only one column is registered, so its weight of 4 makes it take the full table width.
		tLayout.addColumnData(new ColumnWeightData(4)); // 用户角色名称
		new TableColumn(table, SWT.NONE);
	}
	
	/**
	 * Static, so it uses nothing from the enclosing instance.
	 */
	private static class UserRoleLableProvider extends TableViewerLabelProviderAdaptor {
		public String getColumnText(Object element, int columnIndex) {
			Role o = (Role)element;
			// Example: name "A" with description "B" shows "A(B)". A null name shows no text even
			// if there is a description.
			if (columnIndex == 0) { // 第一列显示角色名及描述
				if (null != o.getName()) {
					String s = o.getName();
					if (null != o.getDescription()) { // 如有描述带出描述
						s += "(" + o.getDescription() + ")";
					}
					return s;
				}
				return null;
			} else {
				return null;
			}
		}
	}

	/*##################方法定义：设置用户拥有资源界面#######################*/
	
	private void createGroupThird(Composite c) { // 创建第三组界面
		Group group = new Group(c, SWT.NONE);
		group.setText("资源");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		// The height hint sets the resource group's preferred height of 280 pixels.
		gridData.heightHint = 280;
		group.setLayoutData(gridData);
		// Two columns: the tree container spans both, and the two buttons below share one row.
		group.setLayout(new GridLayout(2, false)); // 两列非等宽

		createScrolledComposite(group); // 创建放置资源树的 Composite 				

		createButtonClearResource(group); // 创建清除操作按钮				
		
		createButtonChooseResource(group);
	}

	// 创建放置资源树的 Composite，子类可改为带滚动的容器
	protected void createScrolledComposite(Group group) {			
		Composite treeComposite = new Composite(group, SWT.CENTER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		gridData.horizontalSpan = 2;
		treeComposite.setLayoutData(gridData);
		treeComposite.setLayout(new GridLayout());
		// Subclasses pass their own style; the scrolling variant omits SWT.BORDER.
		createTreeViewer(treeComposite, SWT.BORDER | SWT.MULTI);
	}	
	
	protected void createTreeViewer(Composite composite, int style) { // 创建设置用户拥有的资源所使用的树
		// ContainerCheckedTreeViewer keeps parent and child check states in step when nodes are
		// checked.
		cTreeViewer = new ContainerCheckedTreeViewer(composite, style);
		Tree tree = cTreeViewer.getTree();
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		tree.setLayoutData(gridData);
		// 内容提供者 -> 返回内容对象（树图内元素、元素下的节点串、元素上的节点）
		cTreeViewer.setContentProvider(new TreeViewerContentProvider());
		// 标签提供者 -> 返回树图内元素节点显示（如文本、图标）
		cTreeViewer.setLabelProvider(new TreeLabelProvider());
	}
	
	/**
	 * Elements must be TreeEntry instances for getText.
	 */
	private class TreeLabelProvider extends LabelProvider { // 树图节点内的文本信息提供
		public String getText(Object element) {
			TreeEntry entry = (TreeEntry) element;
			return entry.getName();
		}
		public Image getImage(Object element) {
			// Every path, including a failed cast, returns null, so tree nodes show no icon.
			try {
				TreeNodeResource resource = (TreeNodeResource) element;
				if (element != null && resource.getResource() != null) {
					return null;
				} else {
					return null;
				}
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	private void createButtonClearResource(Group group) { // 创建清除操作按钮
		buttonClearResource = new Button(group, SWT.NONE);
		buttonClearResource.setText("全部清除"); 
		// FILL_HORIZONTAL makes the cell take the spare width. Setting horizontalAlignment
		// afterwards replaces the fill with centering, so the button sits in the middle of its
		// half of the row.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		buttonClearResource.setLayoutData(gridData);
	}
	
	private void createButtonChooseResource(Group group) { // 创建全部选中操作按钮
		buttonChooseResource = new Button(group, SWT.NONE);
		buttonChooseResource.setText("全部选中"); 
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.CENTER);
		gridData.horizontalAlignment = SWT.CENTER;
		buttonChooseResource.setLayoutData(gridData);
	}
}
