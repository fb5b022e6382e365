/*
 * Tests LoginExecutor on the QB schema with its real log-in dialog. Each test runs between
 * Gui.start and Gui.finish, queues its dialog steps, then calls execute, which returns whether the
 * log-in succeeded. The super user logs in as administrator and gains one login-log row, and a new
 * enabled user logs in as a non-administrator. Unknown and empty names, and a product manager out
 * of develop mode without the USB key, are refused with message boxes that Gui records.
 */
package com.briraria.app.system.ui.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.UUID;

import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.system.manager.AuthenticateManager;
import com.briraria.app.system.manager.ProductManager;
import com.briraria.app.system.manager.impl.QBProductManagerImpl;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.security.usbkey.USBKey;

/**
 * The log-in as the program's Application starts it (LoginExecutor on the builder's
 * (QB) schema), with the real dialogs.
 */
public class LoginTest {

	/**
	 * Set once per class from the userManagerQb bean.
	 */
	private static UserManager users;

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		users = (UserManager) ObjectFactory.getObject("userManagerQb");
	}

	@Before
	public void start() {
		Gui.start();
	}

	/**
	 * After every test, finish rethrows any error caught in the dialogs and fails if a queued
	 * dialog never showed.
	 */
	@After
	public void finish() {
		Gui.finish();
	}

	/**
	 * Wires the executor with the QB authenticate manager and the USB key bean; the product
	 * manager is the part that varies per test, which is how the develop-mode case is set up.
	 */
	private static boolean login(ProductManager productManager) {
		LoginExecutor login = new LoginExecutor();
		login.setAuthenticateManager((AuthenticateManager) ObjectFactory.getObject("AuthenticateManagerQb"));
		login.setUsbKey((USBKey) ObjectFactory.getObject("USBKey"));
		login.setProductManager(productManager);
		return login.execute();
	}

	private static boolean loginAs(final String name) {
		Gui.then("登录", new Gui.Step() {
			public void run(Shell s) {
				Gui.type(s, "用户名:", name);
				Gui.press(s, "登录");
			}
		});
		return login(new QBProductManagerImpl());
	}

	@Test
	public void theAdministratorAndTheUsersOfTheQbDatabaseLogIn() {
		// Counting the log rows before and after shows that the log-in adds exactly one row.
		int logged = users.getUserLoginLog(User.SUPER_USER_ID).size();
		assertTrue(loginAs(User.SUPER_USERNAME));
		assertTrue(LoginManager.isAdmin());
		assertEquals(User.SUPER_USER_ID, LoginManager.getCurrentUserId());
		assertEquals(User.SUPER_USERNAME, LoginManager.getCurrentUserName());
		assertEquals(logged + 1, users.getUserLoginLog(User.SUPER_USER_ID).size());
		users.logout(User.SUPER_USER_ID); // leaves no open session behind

		User user = new User(null, new UserInfo());
		user.setUsername("login" + UUID.randomUUID().toString().substring(0, 8));
		user.setIsEnable(User.USER_STARTUP);
		users.save(user);
		assertTrue(loginAs(user.getUsername()));
		assertFalse(LoginManager.isAdmin());
		assertEquals(user.getId(), LoginManager.getCurrentUserId());
		assertEquals(user.getUsername(), LoginManager.getCurrentUserName());
	}

	@Test
	public void unknownAndEmptyNamesAreRefused() {
		String nobody = "nobody" + UUID.randomUUID();
		assertFalse(loginAs(nobody));
		assertEquals(Arrays.asList("系统中没有此用户(" + nobody + ")!"), Gui.messages);

		Gui.messages.clear();
		Gui.then("登录", new Gui.Step() {
			public void run(Shell s) {
				Gui.press(s, "登录");
				// The empty name is refused inside the same dialog, which stays open; execute
				// returns false only after 退出 is pressed.
				assertEquals(Arrays.asList("用户名不能为空，请输入！"), Gui.messages);
				assertTrue("the log-in stays open", s.isVisible());
				Gui.press(s, "退出");
			}
		});
		assertFalse(login(new QBProductManagerImpl()));
	}

	@Test
	public void withoutDevelopModeAndWithoutTheUsbKeyTheLoginIsRefused() {
		// Overriding isDevelopMode to return false makes the USB key required; no log-in step is
		// queued, so the test expects only the refusal box.
		assertFalse(login(new QBProductManagerImpl() {
			public boolean isDevelopMode() {
				return false;
			}
		}));
		assertEquals(Arrays.asList("您尚未插入数字证书，无法登录软件！请插入数字证书。"), Gui.messages);
	}
}
