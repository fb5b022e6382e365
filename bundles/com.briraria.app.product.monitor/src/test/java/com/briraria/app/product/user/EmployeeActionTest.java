/*
 * Checks that deleting an employee who has an account is refused through the 人力资源管理 dialog. The
 * test stores an employee and an account pointing at it, then queues a GUI step under that
 * dialog's title. It runs EmployeeAction and checks three things: the one message shown, that the
 * row stays listed, and that the employee is still in the database.
 */
package com.briraria.app.product.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.UUID;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.*;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.framework.spring.ObjectFactory;

/**
 * The menu's EmployeeAction refuses to delete an employee that has an account.
 */
public class EmployeeActionTest {

	@BeforeClass
	public static void initDb() throws Exception {
		// InitDb is loaded by name and its main is run once with no arguments before any test
		// here, so the database is ready.
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	/**
	 * Searches depth first and returns the first Table found, or null when no nested composite
	 * holds one.
	 */
	private static Table table(Composite parent) {
		for (Control child : parent.getChildren())
			if (child instanceof Table)
				return (Table) child;
			else if (child instanceof Composite && table((Composite) child) != null)
				return table((Composite) child);
		return null;
	}

	@Test
	public void anEmployeeWithAnAccountIsNotDeleted() {
		UserManager users = (UserManager) ObjectFactory.getObject("userManagerQe");
		final Employee employee = new Employee();
		// A random system number lets the step find this exact row among any rows left from
		// earlier runs.
		employee.setSysNo(UUID.randomUUID().toString());
		employee.setName("王五");
		users.save(employee);
		// The account linked to the employee is what makes the deletion refused.
		User user = new User(null, employee);
		user.setUsername("wangwu" + UUID.randomUUID());
		user.setIsEnable(User.USER_STARTUP);
		user.setRights(java.util.Collections.singleton(com.briraria.common.ui.util.LoginManager.USER_RIGHTS_NORMAL));
		users.save(user);
		Gui.start();
		Gui.then("人力资源管理", new Gui.Step() {
			public void run(Shell s) {
				Table table = table(s);
				Gui.select(table, employee.getSysNo());
				Gui.menu(table, "删除");
				// The row is checked before 确定 is pressed.
				assertNotNull("still listed", Gui.row(table, employee.getSysNo()));
				Gui.press(s, "确定");
			}
		});
		new EmployeeAction().run(new Action() {
		});
		Gui.finish();
		assertEquals(Arrays.asList("该员工已分配了登录帐号，若想删除，请先删除其帐号！"), Gui.messages);
		// The employee row must still be stored after the attempt.
		assertNotNull(users.get(Employee.class, employee.getId()));
	}
}
