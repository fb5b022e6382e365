/*
 * Edit form that adds a choose button next to the name field. getInstance stores the parent and
 * constructs, and the base constructor calls the overridden createGroupFirst. Apart from the name
 * row, which has a narrower text field and the extra button, the group is built exactly as in the
 * base class. Any layout change to the other rows has to be made in both places.
 */
package com.briraria.app.qms.admin.ui.user.dialog.ui;

import com.briraria.common.ui.util.Ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * 设置新正式用户
 * @description 带选择用户按钮的用户编辑界面
 */
public class EditUserUI_newFormal extends EditUserUI {
	
	/**
	 * Set from createGroupFirst during the superclass constructor. With no initializer, the
	 * assignment survives this class's own field initialization.
	 */
	public Button buttonChooseUser; //选择用户按钮对应的button

	public static EditUserUI getInstance(Composite parent) {
		parentComp = parent;
		instance = new EditUserUI_newFormal();
		return instance;
	}
	
	@Override
	protected void createGroupFirst(Composite c) {
		Group g = new Group(c, SWT.NONE);
		g.setText("用户基本信息");
		g.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
		FormLayout formLayout = new FormLayout();
		formLayout.marginRight = 10;
		formLayout.marginBottom = 10;
		g.setLayout(formLayout);
		
		Ui.createLabel(g, "姓名：", 10, 13);
		// Narrowed to 210 to leave room for the choose button that follows.
		textName = Ui.createText(g, 210, 70, 10);
		// No listener is attached here; outside code must give the button its action.
		buttonChooseUser = Ui.createButton(g, "选择", 290, 8);

		Ui.createLabel(g, "电话：", 10, 38);
		textTel = Ui.createText(g, 250, 70, 35);
		
		Ui.createLabel(g, "手机：", 10, 63);
		textMobilePhoneNumber = Ui.createText(g, 250, 70, 60);
		
		Ui.createLabel(g, "电子邮件：", 10, 88);
		textEMail = Ui.createText(g, 250, 70, 85);		
		
		Ui.createLabel(g, "用户名：", 10, 113);
		textUsername = Ui.createText(g, 250, 70, 110);
		
		Ui.createLabel(g, "密码：", 10, 138);
		textPassword = Ui.createStyleText(g, 250, 70, 135, SWT.PASSWORD | SWT.BORDER); // 创建样式为密码域（*）的 Text
		
		Ui.createLabel(g, "确认密码：", 10, 163);
	 	textPasswordValidate = Ui.createStyleText(g, 250, 70, 160, SWT.PASSWORD | SWT.BORDER); // 创建样式为密码域（*）的 Text
	 	
		Ui.createLabel(g, "描述：", 10, 188);
		textDescription = Ui.createMultiText(g, 233, 70, 185);
	}
}
