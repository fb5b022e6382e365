/*
 * Builds an SWT form for editing a user on a parent composite laid out as a two-column grid. The
 * left cell holds a group of labelled text fields for personal and login details, and there are
 * builders for a checkbox role table and a checkable resource tree. The parent is kept in a static
 * field, so getInstance must store it before the constructor runs, and the static colour helpers
 * read that same field. Subclasses change the layout by overriding the protected builder methods,
 * and callers reach the widgets through the public fields.
 */
package com.briraria.ui.user.dialog.ui;

import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.common.ui.treenode.TreeEntry;
import com.briraria.common.ui.util.Ui;
import com.briraria.ui.user.object.Role;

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
	 * Shared by the class and its subclasses; every getInstance call overwrites it, so it refers
	 * to the parent of the most recently requested form.
	 */
	protected static Composite parentComp;
	
	/**
	 * Holds the form built by the latest getInstance call; a new call replaces it.
	 */
	protected static EditUserUI instance;
	
	/**
	 * Assigned by createGroupFirst, or its override, during construction; the two password fields
	 * are created with masked input.
	 */
	public Text textName;
	public Text textTel;
	public Text textMobilePhoneNumber;
	public Text textEMail;
	public Text textUsername;
	public Text textPassword;
	public Text textPasswordValidate;
	public Text textDescription;
	
	/**
	 * Wraps the role table; its label provider casts each element to Role, so its input must be a
	 * list of Role objects.
	 */
	public CheckboxTableViewer cTableViewer;
	public Button buttonClearRole;
	
	/**
	 * Checking a parent item checks all its children, and a parent with only some children checked
	 * shows as grayed.
	 */
	public ContainerCheckedTreeViewer cTreeViewer;
	public Button buttonClearResource;
	public Button buttonChooseResource;
	
	/**
	 * Order matters: the static parent must be stored before construction, because the constructor
	 * builds every widget on it.
	 */
	public static EditUserUI getInstance(Composite parentComp) {
		EditUserUI.parentComp = parentComp;
		instance = new EditUserUI();
		return instance;
	}
	
	/**
	 * Reads the display of the static parent, so it needs a prior getInstance call.
	 */
	public static Color getColorGray() {
		Color color = EditUserUI.parentComp.getDisplay().getSystemColor(SWT.COLOR_GRAY);//灰色
		return color;
	}
	
	/**
	 * Returns the static parent's current foreground and has the same precondition as
	 * getColorGray.
	 */
	public static Color getColorNormal() {
		Color color = EditUserUI.parentComp.getForeground();
		return color;
	}
	
	/**
	 * Widgets are built inside the constructor, so overridden builders run before subclass field
	 * initializers; a subclass field they assign must have no initializer, or it would be reset
	 * afterwards.
	 */
	public EditUserUI() {
		createUI();
	}
	
	private void createUI() {
		// Two columns: the details group takes the left cell and the composite below takes the
		// right; both use FILL_BOTH, which grabs extra space, so they share it.
		GridLayout layout = new GridLayout(2, false);
		parentComp.setLayout(layout);
		
		createGroupFirst(parentComp);
		
		// The right-hand cell gets a one-column grid, so anything added to it stacks vertically.
		Composite composite = new Composite(parentComp, SWT.NONE);
		composite.setLayout(new GridLayout());
		GridData gd;
		gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
	}
	
	/**
	 * An override replaces the whole group, so it has to assign the same text fields itself, as
	 * EditUserUI_newFormal does.
	 */
	protected void createGroupFirst(Composite comp) {
		Group group;
		GridData groupData;
		group = new Group(comp, SWT.NONE);
		group.setText("用户基本信息");
		groupData = new GridData(GridData.FILL_BOTH);
		group.setLayoutData(groupData);
		FormLayout layout = new FormLayout();
		// The right and bottom margins keep 10 pixels between the last controls and the group
		// border.
		layout.marginRight = 10;
		layout.marginBottom = 10;
		group.setLayout(layout);
		
		Ui.createLabel(group, "姓名：", 10,	13);
		textName = Ui.createText(group, 250, 70,	10);
		
		Ui.createLabel(group, "电话：", 10,	38);
		textTel = Ui.createText(group,	250, 70,	35);
		Ui.createLabel(group, "手机：", 10,	63);
		textMobilePhoneNumber = Ui.createText(group,	250, 70,	60);
		Ui.createLabel(group, "电子邮件：", 10,	88);
		textEMail = Ui.createText(group,	250, 70,	85);
		Ui.createLabel(group, "用户名：", 10,	113);
		textUsername = Ui.createText(group,	250, 70,	110);
		Ui.createLabel(group, "密码：", 10,	138);
		textPassword = Ui.createStyleText(group,	250, 70,	135,	SWT.PASSWORD | SWT.BORDER);
		Ui.createLabel(group, "确认密码：", 10,	163);
		textPasswordValidate = Ui.createStyleText(group,	250, 70,	160,	SWT.PASSWORD | SWT.BORDER);
		Ui.createLabel(group, "描述：", 10, 188);
		textDescription = Ui.createMultiText(group, 233, 70, 185);
	}
	
	/**
	 * Builds the role group: the checkbox table above a centred clear-all button in a one-column
	 * grid.
	 */
	private void createGroupSecond(Composite composite) {
		
		Group group;
		GridData groupData;
		
		group = new Group(composite, SWT.NONE);
		group.setText("权限");
		groupData = new GridData(GridData.FILL_BOTH);
		group.setLayoutData(groupData);
		group.setLayout(new GridLayout());
		
		createTableViewer(group);
		createButtonClearRole(group);
	}

	private void createButtonClearRole(Group group) {
		buttonClearRole = new Button(group, SWT.NONE);
		buttonClearRole.setText("全部清除");
		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.CENTER;
		buttonClearRole.setLayoutData(gd);
	}

	private void createTableViewer(Group group) {
		// SWT.CHECK is what gives each row a checkbox; the CheckboxTableViewer created next wraps
		// this same Table, so both viewers share one widget.
		TableViewer tableViewer = new TableViewer(group, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.CHECK);
		cTableViewer = new CheckboxTableViewer(tableViewer.getTable());
		cTableViewer.setContentProvider(new TableViewerContentProvider());
		cTableViewer.setLabelProvider(new UserRoleLableProvider());
		
		createTable();
	}
	private void createTable() {
		Table table = cTableViewer.getTable();
		GridData gd = new GridData(GridData.FILL_BOTH);
		// The minimums of 400 by 40 keep the table usable in a small dialog, while FILL_BOTH lets
		// it grow beyond them.
		gd.minimumHeight = 40;
		gd.minimumWidth = 400;
		table.setLayoutData(gd);
		
		table.setLinesVisible(true);
		
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		// colWeight是按照总数的百分比来取得每一列的true size
		tLayout.addColumnData(new ColumnWeightData(4));

		// TableLayout matches column data to columns in order, so this single column receives the
		// weight 4 entry and, being the only column, takes the whole table width; it is column 0,
		// which the label provider fills.
		new TableColumn(table, SWT.NONE);
	}
	
	/**
	 * Resource group: in a two-column grid the tree area spans both columns and the two buttons
	 * sit side by side beneath it, with a preferred height of 280.
	 */
	private void createGroupThird(Composite composite) {
		Group group;
		GridData gridData;
		group = new Group(composite, SWT.NONE);
		group.setText("资源");
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 280;
		group.setLayoutData(gridData);
		group.setLayout(new GridLayout(2, false));
		
		createScrolledComposite(group);
		createButtonClearResource(group);
		createButtonChooseResource(group);
	}
	
	/**
	 * Hook that decides how the tree is hosted: here a plain composite, while EditUserUI_attribute
	 * uses a scrolled one.
	 */
	protected void createScrolledComposite(Group group) {
		Composite composite;
		GridData gd;
		composite = new Composite(group, SWT.EMBEDDED);
		gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		composite.setLayoutData(gd);
		composite.setLayout(new GridLayout());
		
		createTreeViewer(composite, SWT.MULTI | SWT.BORDER);
		
	}

	/**
	 * Stores the viewer in cTreeViewer, so whatever container an override chooses, callers find
	 * the tree in the same field.
	 */
	protected void createTreeViewer(Composite composite, int style) {
		cTreeViewer = new ContainerCheckedTreeViewer(composite, style);
		Tree tree = cTreeViewer.getTree();
		GridData gd = new GridData(GridData.FILL_BOTH);
		tree.setLayoutData(gd);
	}
	
	private void createButtonClearResource(Group group) {
		buttonClearResource = new Button(group, SWT.NONE);
		buttonClearResource.setText("全部清除");
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = SWT.CENTER;
		buttonClearResource.setLayoutData(gd);
	}
	
	private void createButtonChooseResource(Group group) {
		buttonChooseResource = new Button(group, SWT.NONE);
		buttonChooseResource.setText("全部选中");
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = SWT.CENTER;
		buttonChooseResource.setLayoutData(gd);
	}
	
	/**
	 * For column 0 it returns the role name, followed by the description in parentheses when there
	 * is one: name "a" with description "b" gives "a(b)". A role without a name, or any other
	 * column, yields null.
	 */
	private static class UserRoleLableProvider extends TableViewerLabelProviderAdaptor {
		public String getColumnText(Object element, int columnIndex) {
			Role role = (Role) element;
			if (columnIndex == 0) {
				if (role.getName() != null) {
					String str = role.getName();
					if (role.getDescription() != null) {
						str += "(" + role.getDescription() + ")";
					}
					return str;
				}
			}
			return null;
		}
	}
	
	/**
	 * Shows each TreeEntry by its name and gives it no icon.
	 */
	private class TreeLabelProvider extends LabelProvider {
		
		public String getText(Object element) {
			TreeEntry entry = (TreeEntry) element;
			return entry.getName();
		}
		
		public Image getImage(Object element) {
			return null;
		}
	}
}
