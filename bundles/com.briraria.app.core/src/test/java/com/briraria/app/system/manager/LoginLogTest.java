package com.briraria.app.system.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserLoginLog;
import com.briraria.app.employee.Employee;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.framework.spring.ObjectFactory;

/**
 * A log-in as 018 LoginExecutor does it (development mode: the user by name, then the log-in log),
 * and the log-out of 003 LogoutAction (bean userManagerQe), which closes that log.
 */
public class LoginLogTest {

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	@Test
	public void loginAndLogoutAreLogged() {
		AuthenticateManager authenticate = (AuthenticateManager) ObjectFactory.getObject("AuthenticateManager");
		UserManager users = (UserManager) ObjectFactory.getObject("userManagerQe");
		User user = user(users);
		User found = authenticate.getUser(user.getUsername());
		authenticate.writeUserLoginLog(found.getId());
		users.logout(found.getId());

		assertEquals(user.getId(), found.getId());
		List<Map> log = users.getUserLoginLog(found.getId());
		assertEquals(1, log.size());
		assertNotNull(log.get(0).get(UserManager.KEY_USER_LOGINTIME));
		assertNotNull("log-out time", log.get(0).get(UserManager.KEY_USER_LOGOUTTIME));
	}

	/** After a session ended by 退出 (no log-out time), 注销 closes the current session's row. */
	@Test
	public void logoutClosesTheNewestLogin() {
		AuthenticateManager authenticate = (AuthenticateManager) ObjectFactory.getObject("AuthenticateManager");
		UserManager users = (UserManager) ObjectFactory.getObject("userManagerQe");
		User user = user(users);
		UserLoginLog exited = new UserLoginLog(user.getId(), "2000-01-01 08:00:00", null);
		exited.setId("0000" + UUID.randomUUID()); // the first row the query meets
		users.save(exited);
		authenticate.writeUserLoginLog(user.getId());
		users.logout(user.getId());

		List<Map> log = users.getUserLoginLog(user.getId());
		assertEquals(2, log.size());
		for (Map row : log)
			if (exited.getLoginTime().equals(row.get(UserManager.KEY_USER_LOGINTIME)))
				assertNull("the exited session's row", row.get(UserManager.KEY_USER_LOGOUTTIME));
			else
				assertNotNull("the current session's row", row.get(UserManager.KEY_USER_LOGOUTTIME));
	}

	private static User user(UserManager users) {
		Employee employee = new Employee();
		employee.setName("王五");
		users.save(employee);
		User user = new User(null, employee);
		user.setUsername("wangwu" + UUID.randomUUID());
		user.setPassword("secret");
		user.setIsEnable(User.USER_STARTUP); // as the program saves users; the user list reads both
		user.setRights(java.util.Collections.singleton(com.briraria.common.ui.util.LoginManager.USER_RIGHTS_NORMAL));
		users.save(user);
		return user;
	}
}
