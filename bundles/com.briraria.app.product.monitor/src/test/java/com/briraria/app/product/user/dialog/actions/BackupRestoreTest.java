/*
 * Drives the 备份 and 恢复 dialogs through queued GUI steps, then checks messages, files and database
 * rows. One round trip writes a backup at once, deletes a 修改意见 row and restores it from the file.
 * The native GTK file chooser is answered by a timer-driven poller, which must be armed before 浏览
 * is pressed. Other tests cover refusals and input rules: an address naming a file, a file whose
 * header carries a different version, and non-digits in the time fields. The remaining tests save
 * a schedule and read its rows back. Scheduled rows are set to status 0 afterwards, so later
 * starts do not back up into the deleted temporary folders.
 */
package com.briraria.app.product.user.dialog.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.C;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.gtk3.GTK3;
import org.eclipse.swt.widgets.*;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.system.manager.impl.EmbedHttpServer;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.BackUpSchedule;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

/**
 * The menu's 备份 (QEBackUpAction: BackUpDialog with 立刻备份 and the schedule) and
 * 恢复 (QERestoreAction: RestoreDialog, RestoreExecutor), on the 修改意见 tables only.
 */
public class BackupRestoreTest {

	/**
	 * Shared by all tests for saving, deleting and querying rows.
	 */
	private static UserManager users;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		users = (UserManager) ObjectFactory.getObject("userManagerQe");
		User user = new User(null, new UserInfo()); // RestoreSetExecutor looks the logged-in user up
		user.setUsername("restore" + UUID.randomUUID());
		users.save(user);
		// The saved account is made the logged-in user for the restore.
		LoginManager.setCurrentUserName(user.getUsername());
	}

	/** Sets the check boxes as clicks do; the schedule's box is the one without text. */
	private static void tick(Composite parent, String... onOff) {
		// The arguments come in pairs of box text and "on" or "off". Only check boxes count, and
		// every one with that text is set. The text "" matches the schedule's unlabeled box.
		for (int i = 0; i < onOff.length; i += 2)
			for (Button box : Gui.all(parent, Button.class))
				if ((box.getStyle() & SWT.CHECK) != 0 && box.getText().equals(onOff[i])) {
					box.setSelection(onOff[i + 1].equals("on"));
					box.notifyListeners(SWT.Selection, new Event());
				}
	}

	/**
	 * Answers the native file chooser of 浏览 with the file (GTK runs it in its own loop, where SWT's
	 * timers still fire); after 20 s it cancels the chooser.
	 */
	private static void choose(final File file) {
		final String uri = file.toURI().toString().replace("file:/", "file:///");
		// The first check runs after 500 ms, then every 200 ms; 100 tries of 200 ms give the 20 s
		// limit.
		Display.getDefault().timerExec(500, new Runnable() {
			int tries = 100;

			public void run() {
				// The list of top-level windows is allocated per call and freed after the loop.
				long list = GTK.gtk_window_list_toplevels();
				for (long l = list; l != 0; l = OS.g_list_next(l)) {
					long window = OS.g_list_data(l), name = OS.G_OBJECT_TYPE_NAME(window);
					byte[] type = new byte[C.strlen(name)];
					C.memmove(type, name, type.length);
					// The GObject type name is copied out as bytes to pick only a visible file
					// chooser.
					if (!new String(type).equals("GtkFileChooserDialog") || !GTK.gtk_widget_get_visible(window))
						continue;
					long chosen = GTK3.gtk_file_chooser_get_uri(window);
					// The chooser is accepted only once it shows the wanted URI. Until then the
					// URI is set and the next tick checks again, and on the last try it is
					// cancelled instead.
					if (uri.equals(chosen == 0 ? null : Converter.cCharPtrToJavaString(chosen, true)) || tries == 0) {
						int answer = tries == 0 ? GTK.GTK_RESPONSE_CANCEL : GTK.GTK_RESPONSE_ACCEPT;
						OS.g_signal_emit_by_name(window, Converter.wcsToMbcs("response", true), answer);
						// Zeroing tries after a response stops the rescheduling below.
						tries = 0;
					} else
						GTK3.gtk_file_chooser_set_uri(window, Converter.wcsToMbcs(uri, true));
				}
				OS.g_list_free(list);
				// The post-decrement reschedules while tries was positive, so at most 101 runs
				// occur.
				if (tries-- > 0)
					Display.getDefault().timerExec(200, this);
			}
		});
	}

	@Test
	public void aBackupWrittenNowBringsADeletedRowBack() throws Exception {
		// The server is started only when no earlier start set the property. The assumption then
		// skips the test if it still failed.
		if (System.getProperty("httpServerContentRootDir") == null) // port 7001 was taken at start
			((EmbedHttpServer) ObjectFactory.getObject("embedHttpServer")).startHttpServer();
		Assume.assumeNotNull("the backup is fetched from this JVM's server on port 7001", System.getProperty("httpServerContentRootDir"));
		final Changes change = new Changes();
		change.setTitle("修改意见" + UUID.randomUUID());
		users.save(change);
		final File dir = folder.newFolder();
		Gui.start();
		Gui.then("备份", new Gui.Step() {
			public void run(Shell s) {
				Gui.type(s, "备份地址：", dir.getPath());
				// Only 质量管理体系信息 and 修改意见 are backed up, and the schedule stays off.
				tick(s, "协同工作信息", "off", "人力资源信息", "off", "质量管理体系信息", "on", "修改意见", "on", "", "off");
				Gui.press(s, "立刻备份");
				Gui.press(s, "取消");
			}
		});
		new QEBackUpAction().run(null);
		Gui.finish();
		assertEquals(Arrays.asList("备份数据成功！"), Gui.messages);
		// The folder is new, so its only file is the backup.
		final File backup = dir.listFiles()[0];
		assertTrue(backup.getName().endsWith(".qe"));
		// The file must be longer than the 12 bytes the test treats as a header.
		assertTrue("the zip after the header", backup.length() > 12);

		// The row is deleted only after the backup, so only the restore can bring it back.
		users.delete(change);
		Gui.start();
		Gui.then("恢复", new Gui.Step() {
			public void run(Shell s) {
				choose(backup);
				Gui.press(s, "浏览");
				assertEquals(backup.getPath(), Gui.field(s, "文件：").getText());
				// Each box must be ticked exactly when its content was backed up, and the box text
				// serves as the failure message.
				for (Button box : Gui.all(s, Button.class)) // the contents of the file
					assertEquals(box.getText(), box.getText().matches("质量管理体系信息|修改意见"), box.getSelection());
				Gui.press(s, "恢复");
				Gui.press(s, "取消");
			}
		});
		new QERestoreAction().run(null);
		Gui.finish();
		assertEquals(Arrays.asList("恢复数据成功！"), Gui.messages);
		assertEquals(change.getTitle(), users.get(Changes.class, change.getId()).getTitle());
		// The restored row is removed to leave the database as before.
		users.delete(change);
	}

	/** A backup address that names a file is refused, and the file is left as it was. */
	@Test
	public void anAddressNamingAFileIsRefusedAndTheFileKept() throws Exception {
		final File note = folder.newFile("note.txt");
		Gui.start();
		Gui.then("备份", new Gui.Step() {
			public void run(Shell s) {
				Gui.type(s, "备份地址：", note.getPath());
				tick(s, "协同工作信息", "off", "人力资源信息", "on", "质量管理体系信息", "off", "", "off");
				Gui.press(s, "立刻备份");
				Gui.press(s, "取消");
			}
		});
		new QEBackUpAction().run(null);
		Gui.finish();
		assertEquals(Arrays.asList("备份文件地址不正确,请您重新填写！"), Gui.messages);
		// The named file must survive the refused backup.
		assertTrue(note.exists());
	}

	@Test
	public void aBackupOfAnotherVersionIsRefused() throws Exception {
		PublishedRecords published = new PublishedRecords();
		// The version is random in 9000 to 9999.
		published.setVersionCode(String.valueOf(9000 + new Random().nextInt(1000)));
		users.save(published);
		try {
			final File other = folder.newFile("other.qe");
			FileOutputStream out = new FileOutputStream(other);
			// The header copies the version with its first digit replaced by 0, so "9123" becomes
			// "<0123   67 >PK". It never equals the stored version.
			out.write(("<0" + published.getVersionCode().substring(1) + "   67 >PK").getBytes("UTF-8"));
			out.close();
			Gui.start();
			Gui.then("恢复", new Gui.Step() {
				public void run(Shell s) {
					choose(other);
					Gui.press(s, "浏览");
					// After the refusal, the file field stays empty and 恢复 is disabled.
					assertEquals("", Gui.field(s, "文件：").getText());
					for (Button b : Gui.all(s, Button.class))
						if (b.getText().equals("恢复"))
							assertFalse("nothing to restore", b.isEnabled());
					Gui.press(s, "取消");
				}
			});
			new QERestoreAction().run(null);
			Gui.finish();
			assertEquals(Arrays.asList("您要恢复的文件和现有文件版本不一致，无法恢复！请重新选择文件！"), Gui.messages);
		} finally {
			// The published record is removed even when an assertion fails.
			users.delete(published);
		}
	}

	/** The schedule's hour, minute and second take digits only. */
	@Test
	public void theTimeTakesDigitsOnly() throws Exception {
		Gui.start();
		Gui.then("备份", new Gui.Step() {
			public void run(Shell s) {
				List<Text> texts = Gui.all(s, Text.class); // the address, then the time's hour, minute, second
				for (int i = 1; i <= 3; i++) {
					// After each time field gets a letter, the letter must not remain.
					texts.get(i).setText("a");
					assertFalse(texts.get(i).getText().contains("a"));
				}
				Gui.press(s, "取消");
			}
		});
		new QEBackUpAction().run(null);
		Gui.finish();
	}

	@Test
	public void theScheduleIsSaved() throws Exception {
		final File dir = folder.newFolder();
		Gui.start();
		Gui.then("备份", new Gui.Step() {
			public void run(Shell s) {
				Gui.type(s, "备份地址：", dir.getPath());
				tick(s, "协同工作信息", "off", "人力资源信息", "on", "质量管理体系信息", "off", "", "on");
				List<Text> texts = Gui.all(s, Text.class); // the address, then the time's hour, minute, second
				texts.get(1).setText("03");
				texts.get(2).setText("30");
				texts.get(3).setText("15");
				Gui.all(s, Combo.class).get(0).setText("2"); // every 2 days
				Gui.all(s, Combo.class).get(1).setText("5"); // the last 5 kept
				Gui.press(s, "确定");
			}
		});
		new QEBackUpAction().run(null);
		Gui.finish();
		List<BackUpSchedule> schedule = users.getByHQL("from BackUpSchedule b where b.status=1"); // as startQe reads it
		HashSet<String> contents = new HashSet<String>();
		for (BackUpSchedule row : schedule) {
			contents.add(row.getBackUpContentId());
			assertEquals(dir.getPath(), row.getFilePath());
			// Hour, minute and second are joined into "033015".
			assertEquals("033015", row.getStartTime());
			assertEquals(Integer.valueOf(2), row.getInternal());
			assertEquals(Integer.valueOf(5), row.getAutoDeleteAmount());
			row.setStatus("0"); // no backups into the removed folder at later starts
			users.save(row);
		}
		// Content ids from all active rows are gathered in a set, so row order does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("3", "8")), contents);
	}

	/** With every content chosen, the scheduled backup holds all tables, as the immediate one does. */
	@Test
	public void aScheduledBackupOfEveryContentHoldsAllTables() throws Exception {
		if (System.getProperty("httpServerContentRootDir") == null) // port 7001 was taken at start
			((EmbedHttpServer) ObjectFactory.getObject("embedHttpServer")).startHttpServer();
		Assume.assumeNotNull("the backup is fetched from this JVM's server on port 7001", System.getProperty("httpServerContentRootDir"));
		final File dir = folder.newFolder();
		// The time is 15 s ahead in HHmmss. At 14:05:30 it gives "140530", split below into "14",
		// "05" and "30".
		final String time = new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis() + 15000));
		Gui.start();
		Gui.then("备份", new Gui.Step() {
			public void run(Shell s) {
				Gui.type(s, "备份地址：", dir.getPath());
				tick(s, "协同工作信息", "on", "人力资源信息", "on", "质量管理体系信息", "on", "修改意见", "on", "", "on");
				List<Text> texts = Gui.all(s, Text.class); // the address, then the time's hour, minute, second
				for (int i = 1; i <= 3; i++)
					texts.get(i).setText(time.substring(2 * i - 2, 2 * i));
				Gui.all(s, Combo.class).get(0).setText("1");
				Gui.all(s, Combo.class).get(1).setText("5");
				Gui.press(s, "确定");
			}
		});
		new QEBackUpAction().run(null);
		Gui.finish();
		for (BackUpSchedule row : (List<BackUpSchedule>) users.getByHQL("from BackUpSchedule b where b.status=1")) {
			row.setStatus("0"); // no backups into the removed folder at later starts
			users.save(row);
		}
		File[] written = {};
		// The loop polls every 2 s. It ends once a file exists, its length read before the sleep
		// exceeds 12, and the length is unchanged after the sleep.
		for (long size = -1; size <= 12 || written[0].length() != size; Thread.sleep(2000)) {
			// The loop fails once a minute has passed since today's date joined with the scheduled
			// time.
			assertTrue("a backup within a minute of its time", System.currentTimeMillis() < new SimpleDateFormat("yyyyMMddHHmmss")
					.parse(new SimpleDateFormat("yyyyMMdd").format(new Date()) + time).getTime() + 60000);
			size = written.length == 0 ? -1 : written[0].length();
			written = dir.listFiles();
		}
		FileInputStream in = new FileInputStream(written[0]);
		// The 12 header bytes are skipped so the rest reads as a zip.
		in.skip(12); // the header
		ZipInputStream zip = new ZipInputStream(in);
		HashSet<String> tables = new HashSet<String>();
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
			tables.add(entry.getName());
		zip.close();
		// Both named entries must be present, and all entry names are shown on failure.
		assertTrue(tables.toString(), tables.contains("chapter.txt") && tables.contains("messagelog.txt"));
	}
}
