/*
 * Checks UserAction's 增加 flow. An employee is stored first, then steps are queued under the titles
 * 用户权限管理, 新建用户 and 选择员工 before the action runs. In 新建用户, pressing 选择员工 opens the chooser, where
 * the employee is selected and 选中 pressed. The form then shows that employee's email, and a ticked
 * right is saved with the new account. One test uses an employee with email and phone and checks
 * the saved link, rights and enable flag. The other leaves both empty and checks only the link.
 */
package com.briraria.app.product.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.product.user.dialog.ShowUsersDialog;
import com.briraria.app.product.user.dialog.UserInfosDialog;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

/**
 * The executor's (QE) users through the menu's UserAction: 增加 makes an account for an
 * employee chosen in 选择员工, with the rights ticked, saved at once and listed.
 */
public class UserActionTest {

	/**
	 * Set once in initDb and shared by both tests to store employees and look up accounts.
	 */
	private static UserManager users;

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		users = (UserManager) ObjectFactory.getObject("userManagerQe");
	}

	/** Ticks the check box as a click does. */
	private static boolean tick(Composite parent, String text) {
		// Depth first, this stops at the first button whose text matches and returns true. It
		// returns false when none does. Both check boxes and push buttons match, because only the
		// text is compared.
		for (Control child : parent.getChildren())
			if (child instanceof Button && text.equals(((Button) child).getText())) {
				((Button) child).setSelection(true);
				// setSelection alone fires no SWT event, so the Selection listeners are notified
				// by hand for the dialog to see the tick.
				child.notifyListeners(SWT.Selection, new Event());
				return true;
			} else if (child instanceof Composite && tick((Composite) child, text))
				return true;
		return false;
	}

	@Test
	public void aUserIsAddedFromAnEmployeeWithTheTickedRights() {
		final Employee employee = new Employee();
		// An eight-character random suffix makes the name unique, since the account is later found
		// by this name.
		employee.setName("员工" + UUID.randomUUID().toString().substring(0, 8));
		// The email is filled in so the form's 公司Email: field can be checked after the employee is
		// chosen.
		employee.setEmail("qe@example.com");
		employee.setHomeTel("010-1234");
		employee.setCertificateState(Employee.CERTIFICATESTATE_NORMAL);
		users.save(employee);
		Gui.start();
		Gui.then("用户权限管理", new Gui.Step() {
			public void run(Shell s) {
				Table table = ((ShowUsersDialog) s.getData()).tv.getTable();
				// After 增加, the new account's row must be listed under the employee's name before
				// 确定 is pressed.
				Gui.menu(table, "增加");
				assertNotNull("listed", Gui.row(table, employee.getName()));
				Gui.press(s, "确定");
			}
		});
		Gui.then("新建用户", new Gui.Step() {
			public void run(Shell s) {
				Gui.press(s, "选择员工");
				// The field already holds the email here, so the chooser step has run during the
				// press of 选择员工.
				assertEquals("qe@example.com", Gui.field(s, "公司Email:").getText());
				assertTrue(tick(s, "流程监控员"));
				Gui.press(s, "确定");
			}
		});
		Gui.then("选择员工", new Gui.Step() {
			public void run(Shell s) {
				Gui.select(((UserInfosDialog) s.getData()).tv.getTable(), employee.getName());
				Gui.press(s, "选中");
			}
		});
		new UserAction().run(new Action() {
		});
		Gui.finish();
		User user = users.getUserByName(employee.getName());
		assertNotNull(user);
		assertEquals(employee.getId(), user.getUserInfo().getId());
		// Ticking 流程监控员 adds the listener right to the normal right, so the stored set must hold
		// exactly these two.
		assertEquals(new HashSet<Integer>(Arrays.asList(LoginManager.USER_RIGHTS_NORMAL, LoginManager.USER_RIGHTS_LISTENER)), user.getRights());
		assertEquals(User.USER_STARTUP, user.getIsEnable());
	}

	/** An employee without an email or a phone is chosen (选择员工) and given an account too. */
	@Test
	public void aUserIsAddedFromAnEmployeeWithoutEmailOrPhone() {
		final Employee employee = new Employee();
		employee.setName("员工" + UUID.randomUUID().toString().substring(0, 8));
		employee.setCertificateState(Employee.CERTIFICATESTATE_NORMAL);
		users.save(employee);
		Gui.start();
		Gui.then("用户权限管理", new Gui.Step() {
			public void run(Shell s) {
				Gui.menu(((ShowUsersDialog) s.getData()).tv.getTable(), "增加");
				Gui.press(s, "确定");
			}
		});
		Gui.then("新建用户", new Gui.Step() {
			public void run(Shell s) {
				Gui.press(s, "选择员工");
				// Without an email, the field shows an empty string rather than failing.
				assertEquals("", Gui.field(s, "公司Email:").getText());
				Gui.press(s, "确定");
			}
		});
		Gui.then("选择员工", new Gui.Step() {
			public void run(Shell s) {
				Gui.select(((UserInfosDialog) s.getData()).tv.getTable(), employee.getName());
				Gui.press(s, "选中");
			}
		});
		new UserAction().run(new Action() {
		});
		Gui.finish();
		// The account found by the employee's name points at the chosen employee.
		assertEquals(employee.getId(), users.getUserByName(employee.getName()).getUserInfo().getId());
	}
}
