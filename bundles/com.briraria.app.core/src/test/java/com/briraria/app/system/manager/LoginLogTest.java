package com.briraria.app.system.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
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
		Employee employee = new Employee();
		employee.setName("王五");
		users.save(employee);
		User user = new User(null, employee);
		user.setUsername("wangwu" + UUID.randomUUID());
		user.setPassword("secret");
		user.setIsEnable(User.USER_STARTUP); // as the program saves users; the user list reads both
		user.setRights(java.util.Collections.singleton(com.briraria.common.ui.util.LoginManager.USER_RIGHTS_NORMAL));
		users.save(user);

		User found = authenticate.getUser(user.getUsername());
		authenticate.writeUserLoginLog(found.getId());
		users.logout(found.getId());

		assertEquals(user.getId(), found.getId());
		List<Map> log = users.getUserLoginLog(found.getId());
		assertEquals(1, log.size());
		assertNotNull(log.get(0).get(UserManager.KEY_USER_LOGINTIME));
		assertNotNull("log-out time", log.get(0).get(UserManager.KEY_USER_LOGOUTTIME));
	}
}
