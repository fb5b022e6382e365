/*
 * Builds the first section of the edit-user dialog as two groups stacked in one column: a
 * basic-info group of labelled text fields and a permissions group of check boxes. getInstance
 * stores the parent composite and a new instance in inherited static fields. createGroupFirst
 * overrides an EditUserUI hook and assigns the text widgets to inherited fields. It also fills the
 * two public check-button fields, so callers can read their state.
 */
package com.briraria.app.product.user.dialog.ui;

import com.briraria.common.ui.util.Ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class EditUserUI_newFormal extends EditUserUI
{
	public Button buttonChooseUser;

	public Button personCheckButton;
	public Button lookCheckButton;

	/**
	 * Each call overwrites the shared static instance and parent, so the most recent call decides
	 * what both fields refer to.
	 */
	public static EditUserUI getInstance(Composite composite)
	{	
		parentComp = composite;
		
		instance = new EditUserUI_newFormal();
		return instance;
	}

	@Override
	protected void createGroupFirst(Composite sect)
	{	
		// A single column makes the two groups stack vertically, and FILL_BOTH lets each one
		// stretch across its cell.
		GridLayout gridLayoutnew  = new GridLayout();
		gridLayoutnew.numColumns = 1;
		sect.setLayout(gridLayoutnew);
		
		Group group = new Group(sect, SWT.NONE);  
		group.setText("用户基本信息");  
		GridData gridData = new GridData(GridData.FILL_BOTH);  
		group.setLayoutData(gridData);  
		
		FormLayout layout = new FormLayout();
		layout.marginRight = 10;
		layout.marginBottom = 10;
		group.setLayout(layout);

		// In each group, rows step down by 25 in the last argument (13, 38, 63 …), and each field
		// sits a few units below its label.
		Ui.createLabel(group, "姓名：",10,13);
		textName = Ui.createText(group, 200, 80, 10);
		buttonChooseUser = Ui.createButton(group, "选择",290,8);
		
		Ui.createLabel(group,"固定电话：",10,38);
		textTel = Ui.createText(group,240, 80, 35);
		
		Ui.createLabel(group,"手机：",10,63);
		textMobilePhoneNumber = Ui.createText(group,240, 80, 60);
		
		Ui.createLabel(group, "公司Email：",10,88);
		textEMail = Ui.createText(group,240, 80, 85);
		
		Ui.createLabel(group, "用户名：", 10, 113);
		textUsername = Ui.createText(group,240, 80, 110);
	
		Ui.createLabel(group, "描述：",10,138);
		// The description box starts lower than the others and is narrower than the single-line
		// fields.
		textDescription = Ui.createMultiText(group, 225, 80, 145);
		
		Group group_right = new Group(sect, SWT.NONE);  
		group_right.setText("权限");
		gridData = new GridData(GridData.FILL_BOTH); 
		group_right.setLayoutData(gridData);
		layout = new FormLayout();
		layout.marginRight = 10;
		layout.marginBottom = 10;
		group_right.setLayout(layout);
		
		// Only these two check boxes are kept in fields; the regular-user box below is local
		// because it is fixed at checked.
		personCheckButton = Ui.createCheckButton(group_right, "人事管理员 ",10,13);
		Ui.createLabel(group_right, "增、删、改、读员工信息",120,14);	
		
		lookCheckButton = Ui.createCheckButton(group_right, "流程监控员 ",10,38);
		Ui.createLabel(group_right, "查看所有流程执行记录",120,39);
		
		// every user is a regular user, so this box is always ticked and locked
		Button userButton = Ui.createCheckButton(group_right, "普通用户",10,63);
		Ui.createLabel(group_right, "根据岗位参与流程并查看执行记录",120,64);
		userButton.setSelection(true);
		userButton.setEnabled(false);
	}
}
