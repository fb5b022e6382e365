/*
 * Drives the QB users dialog that UserAction opens, with LoginManager set to administrator and
 * each dialog handled by a Gui step. One test chooses 编辑 from the context menu with no row
 * selected and then cancels. The other test adds, edits, toggles, inspects and deletes users from
 * the context menu, queuing each nested dialog in the order it opens. It then presses 确定, waits
 * for the save_users job's result and reads the database back to confirm the changes were stored
 * only by that job.
 */
package com.briraria.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.progress.UIJob;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.ui.user.dialog.ShowUsersDialog;

/**
 * The builder's (QB) users through the menu's UserAction, its dialog and context menu; the
 * changes are saved by its UIJob on OK.
 */
public class QbUsersTest {

	/**
	 * Set once by initDb from the userManagerQb bean and shared by both tests.
	 */
	private static UserManager users;
	/**
	 * Holds the result of the save_users job; the job-change listener writes it from a job thread
	 * and the Gui.until condition reads it on the UI thread, which is why it is volatile; it stays
	 * null until that job is done.
	 */
	private volatile IStatus saved;

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		users = (UserManager) ObjectFactory.getObject("userManagerQb");
	}

	/**
	 * Saves a user with an empty UserInfo and the given enable state, and returns it so the test
	 * can find its row by username and reload it by id.
	 */
	private static User user(String username, int enabled) {
		User user = new User(null, new UserInfo());
		user.setUsername(username);
		user.setIsEnable(enabled);
		users.save(user);
		return user;
	}

	/** 编辑 before any user is chosen opens nothing. */
	@Test
	public void editWithNoUserChosenOpensNothing() {
		LoginManager.setAdmin(true);
		Gui.start();
		Gui.then("用户权限管理", new Gui.Step() {
			public void run(Shell s) {
				Gui.menu(((ShowUsersDialog) s.getData()).tv.getTable(), "编辑");
				Gui.press(s, "取消");
			}
		});
		new UserAction().run(new Action() {
		});
		Gui.finish();
	}

	@Test
	public void usersAreAddedEditedEnabledAndDeletedAndSavedOnOk() {
		String tag = UUID.randomUUID().toString().substring(0, 8);
		final String temp = "temp" + tag;
		// Both users carry the run's random tag, so their rows are unique in a table that lists
		// every user.
		final User paused = user("paused" + tag, User.USER_PAUSE), gone = user("gone" + tag, User.USER_STARTUP);
		LoginManager.setAdmin(true); // the menu offers 用户管理 to the administrator only
		Gui.start();
		Gui.then("用户权限管理", new Gui.Step() {
			public void run(Shell s) {
				Table table = ((ShowUsersDialog) s.getData()).tv.getTable();
				// The table lists every stored User, so its row count matches getAll.
				assertEquals(users.getAll(User.class).size(), table.getItemCount());
				assertEquals("无效", Gui.row(table, paused.getUsername()).getText(3));
				assertNotNull(Gui.row(table, gone.getUsername()));
				Gui.menu(table, "添加用户");
				// select waits until the job manager is idle before the new row's third column is
				// read.
				assertEquals("临时用户", Gui.select(table, temp).getText(2));
				Gui.menu(table, "编辑");
				assertEquals("李四", Gui.row(table, temp).getText(1));
				Gui.menu(table, "有效用户");
				assertEquals("无效", Gui.row(table, temp).getText(3));
				Gui.menu(table, "属性");
				// After the read-only properties dialog, the same 有效用户 item that disabled the new
				// user enables the paused one, so the item toggles the state.
				Gui.select(table, paused.getUsername());
				Gui.menu(table, "有效用户");
				assertEquals("有效", Gui.row(table, paused.getUsername()).getText(3));
				Gui.select(table, gone.getUsername());
				Gui.menu(table, "删除");
				// The confirmation is answered with its default button and the row leaves the
				// table at once, but the database is checked only after 确定.
				assertEquals(Arrays.asList("您确认删除吗？"), Gui.messages); // answered Yes
				assertNull(Gui.row(table, gone.getUsername()));
				Gui.press(s, "确定");
			}
		});
		// The nested dialogs are queued in the order that the menu items above open them; each
		// opens inside the outer step, and its own event loop runs the later timers.
		Gui.then("新建用户", new Gui.Step() {
			public void run(Shell s) {
				Gui.type(s, "姓名：", "张三");
				Gui.type(s, "用户名：", temp);
				Gui.type(s, "密码：", "pw");
				Gui.type(s, "确认密码：", "pw");
				Gui.press(s, "确定");
			}
		});
		Gui.then("编辑用户", new Gui.Step() {
			public void run(Shell s) {
				Gui.type(s, "姓名：", "李四");
				Gui.press(s, "确定");
			}
		});
		Gui.then("用户属性", new Gui.Step() {
			public void run(Shell s) {
				assertEquals("李四", Gui.field(s, "姓名：").getText());
				assertFalse(Gui.field(s, "用户名：").getEditable());
				Gui.press(s, "确定");
			}
		});
		// Outside the workbench a UIJob finds no Display (PlatformUI has no workbench) and is
		// cancelled without running; this listener hands it the Display as the workbench would.
		JobChangeAdapter workbench = new JobChangeAdapter() {
			public void scheduled(IJobChangeEvent event) {
				if (event.getJob() instanceof UIJob)
					((UIJob) event.getJob()).setDisplay(Display.getDefault());
			}

			public void done(IJobChangeEvent event) {
				// The save job is recognised by its name, save_users, and its status is kept for
				// the assertions.
				if (event.getJob().getName().equals("save_users"))
					saved = event.getResult();
			}
		};
		Job.getJobManager().addJobChangeListener(workbench);
		try {
			new UserAction().run(new Action() {
			});
			// UserAction can return before the save job has finished, so the event loop is pumped
			// until its result arrives, for at most 20 s.
			Gui.until(new Gui.Condition() {
				public boolean holds() {
					return saved != null;
				}
			});
		} finally {
			// The listener is removed even when the action or the wait throws, so jobs of later
			// tests are not given the Display.
			Job.getJobManager().removeJobChangeListener(workbench);
		}
		Gui.finish();
		assertNotNull("the save job has run", saved);
		assertEquals(IStatus.OK, saved.getSeverity());
		// The username is placed in the HQL text as-is; it is a fixed prefix plus eight generated
		// characters.
		List<User> added = users.getByHQL("from User u where u.username='" + temp + "'");
		assertEquals(1, added.size());
		assertEquals(User.KIND_TEMP, added.get(0).getKind());
		assertEquals("李四", added.get(0).getUserInfo().getName());
		assertEquals("pw", added.get(0).getPassword());
		// The new user stays disabled because 有效用户 toggled it off before OK, the paused user was
		// toggled on, and the deleted user can no longer be loaded.
		assertEquals(User.USER_PAUSE, added.get(0).getIsEnable());
		assertEquals(User.USER_STARTUP, users.get(User.class, paused.getId()).getIsEnable());
		assertNull(users.get(User.class, gone.getId()));
	}
}
