/*
 * Checks that the log-out action closes the current user's login-log row. A new enabled user gets
 * one log row with no logout time and is made current in LoginManager, and then LogoutAction runs.
 * The restart that follows throws IllegalStateException outside the workbench, so that exception
 * is expected and the log is read afterwards.
 */
package com.briraria.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.jface.action.Action;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.system.manager.AuthenticateManager;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

/**
 * The menu's log-out writes the logout time of the open login-log row, then restarts the
 * workbench; outside the workbench PlatformUI refuses the restart (the CI smoke start covers it).
 */
public class LogoutTest {

	@Test
	public void logoutTimeIsWrittenBeforeTheRestart() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		UserManager users = (UserManager) ObjectFactory.getObject("userManagerQb");
		User user = new User(null, new UserInfo());
		user.setUsername("logout" + UUID.randomUUID().toString().substring(0, 8));
		user.setIsEnable(User.USER_STARTUP);
		users.save(user);
		((AuthenticateManager) ObjectFactory.getObject("AuthenticateManagerQb")).writeUserLoginLog(user.getId());
		LoginManager.setCurrentUserId(user.getId());
		// This precondition shows the fresh row has no logout time, so a non-null value later can
		// only come from the action.
		assertNull(users.getUserLoginLog(user.getId()).get(0).get(UserManager.KEY_USER_LOGOUTTIME));

		try {
			new LogoutAction().run(new Action() {
			});
			fail("restarted outside the workbench");
		} catch (IllegalStateException noWorkbench) {
		}
		List<Map> log = users.getUserLoginLog(user.getId());
		// There is still one row, so the action updates the open row instead of adding a new one.
		assertEquals(1, log.size());
		assertNotNull(log.get(0).get(UserManager.KEY_USER_LOGOUTTIME));
	}
}
