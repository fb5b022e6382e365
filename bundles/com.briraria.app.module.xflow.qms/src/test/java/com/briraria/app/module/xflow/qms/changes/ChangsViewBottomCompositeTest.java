package com.briraria.app.module.xflow.qms.changes;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.sql.rowset.serial.SerialBlob;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.qms.QmsData;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.DiscussedRecords;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.common.ui.control.MenuButton;

/**
 * A change request taken up in the change view's lower pane (操作 修改), discussed (发布),
 * given an attachment and applied (应用): the discussion and the attachment are in the database.
 */
public class ChangsViewBottomCompositeTest {

	@BeforeClass
	public static void initDb() throws Exception {
		QmsData.initDb();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aDiscussedChangeRequestIsApplied() throws Exception {
		Changes change = new Changes();
		change.setTitle("修改第三章" + UUID.randomUUID());
		change.setSerialNumber("QMS1");
		change.setStatus("提交");
		QmsData.documents().save(change);
		Shell shell = new Shell();
		ChangsViewBottomComposite pane = new ChangsViewBottomComposite(shell, SWT.NONE);
		pane.setInput(change);

		MenuButton operation = Gui.all(pane, MenuButton.class).get(0);
		Field menu = MenuButton.class.getDeclaredField("menu"); // the menu drops down on a click
		menu.setAccessible(true);
		operation.setMenu((Menu) menu.get(operation));
		Gui.menu(operation, "修改");
		Gui.all(pane, TalkComposite.class).get(0).getTextDisContent().setText("同意，下周发布");
		Gui.press(pane, "发布");
		QmsAttachment file = new QmsAttachment(); // 添加 chooses it in a FileDialog
		file.setFileName("第三章修改稿.txt");
		file.setContent(new SerialBlob("修改稿".getBytes("UTF-8")));
		((List<QmsAttachment>) Gui.all(pane, AttechmentComposite.class).get(0).getOutput()).add(file);
		Gui.press(pane, " 应用 ");
		shell.dispose();

		List<DiscussedRecords> talks = QmsData.documents().getAllDiscussedRecordsOfChanges(change);
		assertEquals(1, talks.size());
		assertEquals("同意，下周发布", talks.get(0).getContent());
		assertEquals(change.getTitle(), talks.get(0).getSubject());
		List<QmsAttachment> files = QmsData.common().getQmsAttachmentsByLinkIdAndObjectName("Changes", change.getId());
		assertEquals(1, files.size());
		assertEquals("第三章修改稿.txt", files.get(0).getFileName());
		assertEquals("修改稿", new String(files.get(0).getContent().getBytes(1, 9), "UTF-8"));
	}

	/**
	 * 应用 on a change without a type shown after one with a type: it keeps no type (the read-only
	 * combo kept the earlier one), and an empty attachment is stored with it (an empty blob threw).
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void anUntypedChangeShownAfterATypedOneIsAppliedWithAnEmptyAttachment() throws Exception {
		Changes typed = new Changes();
		typed.setTitle("修改第一章" + UUID.randomUUID());
		typed.setType(1);
		QmsData.documents().save(typed);
		Changes change = new Changes();
		change.setTitle("修改第二章" + UUID.randomUUID());
		QmsData.documents().save(change);
		Shell shell = new Shell();
		ChangsViewBottomComposite pane = new ChangsViewBottomComposite(shell, SWT.NONE);
		pane.setInput(typed);
		pane.setInput(change);

		MenuButton operation = Gui.all(pane, MenuButton.class).get(0);
		Field menu = MenuButton.class.getDeclaredField("menu");
		menu.setAccessible(true);
		operation.setMenu((Menu) menu.get(operation));
		Gui.menu(operation, "修改");
		QmsAttachment file = new QmsAttachment();
		file.setFileName("空白.txt");
		file.setContent(new SerialBlob(new byte[0]));
		((List<QmsAttachment>) Gui.all(pane, AttechmentComposite.class).get(0).getOutput()).add(file);
		Gui.press(pane, " 应用 ");
		shell.dispose();

		assertEquals(Integer.valueOf(-1), QmsData.documents().get(Changes.class, change.getId()).getType());
		List<QmsAttachment> files = QmsData.common().getQmsAttachmentsByLinkIdAndObjectName("Changes", change.getId());
		assertEquals(1, files.size());
		assertEquals(0, files.get(0).getContent().length());
	}

	/** 新建's attachment pane (EditChangDialog): an attachment added and not yet saved is removed (删除). */
	@SuppressWarnings("unchecked")
	@Test
	public void anUnsavedAttachmentIsRemoved() {
		Shell shell = new Shell();
		AttechmentComposite files = new AttechmentComposite(shell, SWT.NONE);
		files.setEnabled(true);
		QmsAttachment file = new QmsAttachment(); // as 添加 reads a chosen file: no id before it is saved
		file.setFileName("草稿.txt");
		files.setInput(Collections.singletonList(file));
		Table table = Gui.all(files, Table.class).get(0);
		Gui.select(table, "草稿.txt");
		Gui.press(files, "删除");
		assertEquals(0, ((List<QmsAttachment>) files.getOutput()).size());
		assertEquals(0, table.getItemCount());
		shell.dispose();
	}
}
