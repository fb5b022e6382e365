/*
 * Variant of the edit-user form that adds a button beside the name field. Its getInstance stores
 * the shared parent before constructing this subclass, because the base constructor builds the
 * whole form. The rest of the details group repeats the base layout argument for argument.
 */
package com.briraria.ui.user.dialog.ui;

import com.briraria.common.ui.util.Ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class EditUserUI_newFormal extends EditUserUI {
	
	/**
	 * Assigned by createGroupFirst while the base constructor runs; it has no initializer, so that
	 * assignment survives the subclass's own initialization.
	 */
	public Button buttonChooseUser;
	
	public static EditUserUI getInstance(Composite parentComp) {
		EditUserUI.parentComp = parentComp;
		instance = new EditUserUI_newFormal();
		return instance;
	}
	
	@Override
	protected void createGroupFirst(Composite comp) {
		Group group;
		GridData groupData;
		group = new Group(comp, SWT.NONE);
		group.setText("用户基本信息");
		groupData = new GridData(GridData.FILL_BOTH);
		group.setLayoutData(groupData);
		FormLayout layout = new FormLayout();
		layout.marginRight = 10;
		layout.marginBottom = 10;
		group.setLayout(layout);
		
		Ui.createLabel(group, "姓名：", 10,	13);
		// The name field gets 210 instead of the base 250, and the button goes at 290, 8 next to
		// it; every other field keeps the base arguments.
		textName = Ui.createText(group, 210, 70,	10);
		buttonChooseUser = Ui.createButton(group, "选择", 290, 8);
		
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
}
