/*
 * Tests the executor log-in end to end against a freshly initialised database. It publishes a new
 * version record, stores a post, an employee holding that post and an enabled user bound to the
 * employee, then drives the real 登录 dialog through Gui. loginAs queues the dialog step before
 * calling execute, because Gui's timers act inside the dialog's own event loop and need the step
 * already registered. After the log-in succeeds, the test checks LoginManager's current user and
 * the WorkflowClient session's head-ships, then checks that an unknown name is refused with its
 * message.
 */
package com.briraria.app.product.user.exe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.system.manager.AuthenticateManager;
import com.briraria.app.system.manager.impl.QEProductManagerImpl;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.security.usbkey.USBKey;

/**
 * The executor's (QE) log-in as Application starts it opens the employee's workflow session
 * with the employee's positions of the published version; an unknown name is refused.
 */
public class QELoginExecutorTest {

	/**
	 * Set once by initDb from the Spring bean userManagerQe and shared by the whole class.
	 */
	private static UserManager users;

	@BeforeClass
	public static void initDb() throws Exception {
		// Runs the main method of a class found by the simple name InitDb, passing an empty
		// argument array; the cast to Object passes the array as one argument instead of spreading
		// it as varargs.
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		users = (UserManager) ObjectFactory.getObject("userManagerQe");
	}

	private static boolean loginAs(final String name) {
		Gui.then("登录", new Gui.Step() {
			public void run(Shell s) {
				Gui.type(s, "用户名:", name);
				Gui.press(s, "登录");
			}
		});
		// The executor is wired by hand with Spring beans and a QE product manager; execute blocks
		// in the dialog until the queued step presses 登录, then returns whether the log-in
		// succeeded.
		QELoginExecutor login = new QELoginExecutor();
		login.setAuthenticateManager((AuthenticateManager) ObjectFactory.getObject("AuthenticateManager"));
		login.setUsbKey((USBKey) ObjectFactory.getObject("USBKey"));
		login.setProductManager(new QEProductManagerImpl());
		return login.execute();
	}

	@Test
	public void anEmployeeLogsInToItsWorkflowSessionWithItsPositions() throws Exception {
		String last = users.getVersionCode();
		PublishedRecords published = new PublishedRecords(); // the next version, the positions' one
		// The new version code is one past the last stored one, or 1001 when none is stored; for
		// example, a last code of "1005" gives "1006".
		published.setVersionCode(String.valueOf(last == null ? 1001 : Integer.parseInt(last) + 1));
		users.save(published);
		try {
			// The post's id is a random UUID with this run's version code appended.
			QmsElement post = new QmsElement(UUID.randomUUID() + published.getVersionCode());
			post.setName("检验员");
			post.setType("4");
			users.save(post);
			Employee employee = new Employee();
			employee.setName("员工" + UUID.randomUUID().toString().substring(0, 8));
			employee.setPositions(new HashSet<QmsElement>(Collections.singleton(post)));
			users.save(employee);
			User user = new User(null, employee); // as 增加 in the users' dialog makes it
			user.setUsername(employee.getName());
			user.setPassword(" ");
			user.setKind(" ");
			user.setRights(Collections.singleton(LoginManager.USER_RIGHTS_NORMAL));
			user.setPermissionLevel(0);
			user.setIsEnable(User.USER_STARTUP);
			users.save(user);

			Gui.start();
			assertTrue(loginAs(employee.getName()));
			assertEquals(user.getId(), LoginManager.getCurrentUserId());
			assertFalse(LoginManager.isAdmin());
			// The session must carry exactly the one post given to the employee, identified by its
			// id.
			assertArrayEquals(new String[] { post.getId() }, WorkflowClient.getInstance().getCurrentHeadShips());
			assertEquals(0, WorkflowClient.getInstance().getWorkItem().length); // the session works
			String nobody = "nobody" + UUID.randomUUID();
			// Gui answers the refusal box with its default button and keeps its text, which is
			// checked after finish has rethrown any dialog error.
			assertFalse(loginAs(nobody));
			Gui.finish();
			assertEquals(Arrays.asList("系统中没有此用户(" + nobody + ")!"), Gui.messages);
		} finally {
			// Only the published record is removed; the post, employee and user stay behind, kept
			// distinct by their random names and ids.
			users.delete(published);
		}
	}
}
