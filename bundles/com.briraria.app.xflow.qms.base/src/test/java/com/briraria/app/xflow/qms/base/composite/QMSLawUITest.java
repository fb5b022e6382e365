/*
 * Drives QMSLawUI and QMSLogUI through the Gui helper. The law test shows a table holding one law
 * and registers a step for the dialog titled 适用法规条文 before the 新建 menu item opens it. The step
 * enters the same law, which is refused, and then a different text, which is accepted. The log
 * test saves two publication records, shows two logs, and checks which row is bold and what the
 * text box shows.
 */
package com.briraria.app.xflow.qms.base.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.common.ui.util.DateUtil;
import com.briraria.framework.spring.ObjectFactory;

/**
 * A law is added through the law table's context menu (新建) and its dialog, which refuses a
 * law that the table holds already; the log table marks the log that a publication follows.
 */
public class QMSLawUITest {

	/**
	 * These values match the law placed in the table by the test, except for the content, which
	 * the caller passes in.
	 */
	private static void fill(Shell s, String content) {
		Gui.type(s, "法规名称", "安全生产法");
		Gui.type(s, "章    节", "第二章");
		Gui.type(s, "段    落", "第二十条");
		Gui.type(s, "颁布机构", "全国人大");
		Gui.field(s, "颁布日期").setText("2021-06-10"); // chosen with 日历
		Gui.field(s, "施行日期").setText("2021-09-01");
		Gui.type(s, "条文内容", content);
	}

	@Test
	public void aLawTheTableHoldsIsRefused() {
		QmsLaw law = new QmsLaw();
		law.setName("安全生产法");
		law.setChapter("第二章");
		law.setParagraph("第二十条");
		law.setIssueOrg("全国人大");
		law.setIssueDate("2021-06-10");
		law.setPutinforceDate("2021-09-01");
		law.setContent("生产经营单位的安全生产保障");
		Shell shell = new Shell();
		QMSLawUI ui = new QMSLawUI(shell, SWT.NONE);
		// The table starts with one law equal to what fill enters with the same content, so the
		// first 确定 must hit the duplicate check.
		ui.showData(new ArrayList<QmsLaw>(Arrays.asList(law)));
		Gui.start();
		Gui.then("适用法规条文", new Gui.Step() {
			public void run(Shell s) {
				fill(s, "生产经营单位的安全生产保障");
				Gui.press(s, "确定");
				// Gui.messages holds the message shown on the refused press; the dialog stays
				// open, so the content is changed and confirmed again.
				assertEquals(Arrays.asList("输入的法规条文信息与列表中已有的重复,请重新输入！"), Gui.messages);
				Gui.type(s, "条文内容", "从业人员的安全生产权利义务");
				Gui.press(s, "确定");
			}
		});
		Gui.menu(ui.getTableViewers().get(0).getTable(), "新建");
		Gui.finish();
		List<QmsLaw> laws = ui.getLaws();
		// The accepted law is appended after the existing one, at index 1.
		assertEquals(2, laws.size());
		assertEquals("从业人员的安全生产权利义务", laws.get(1).getContent());
		shell.dispose();
	}

	private static QmsLog log(String version, String date) {
		// The setters below give each log a date parsed with pattern yyyy-MM-dd HH:mm:ss, a
		// version, and content 修订 plus that date, which the text-box check reads back.
		QmsLog log = new QmsLog(UUID.randomUUID().toString()); // an id, as stored logs have
		log.setLogDate(DateUtil.parseToDate(date, "yyyy-MM-dd HH:mm:ss"));
		log.setVersionNumber(version);
		log.setContent("修订" + date);
		return log;
	}

	/**
	 * A publication of 12:30 follows the log of 12:10, which the version sorter moves to the top;
	 * a record without a date is left out.
	 */
	@Test
	public void theLogThatAnAfternoonPublicationFollowsIsMarked() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		CommonManager manager = (CommonManager) ObjectFactory.getObject("commonManager");
		PublishedRecords published = new PublishedRecords();
		published.setSerialNumber("发布" + UUID.randomUUID());
		// 12:30 lies between the two logs' times, 12:10 and 12:50, so the log of 12:10 is the one
		// it follows.
		published.setIssueDate("2031-01-01 12:30:00");
		manager.save(published);
		PublishedRecords received = new PublishedRecords(); // the executor's copy: no date
		received.setVersionCode("9999");
		manager.save(received);
		try {
			QmsLog before = log("1", "2031-01-01 12:10:00"), after = log("2", "2031-01-01 12:50:00");
			Shell shell = new Shell();
			// The logs are passed latest first, so the check below does not rely on the order
			// given.
			new QMSLogUI(shell, SWT.NONE).showData(new ArrayList<QmsLog>(Arrays.asList(after, before)));
			// Exactly one row, the one holding before, must have bold in its first column; the
			// row's third column text serves as the failure message.
			for (TableItem item : Gui.all(shell, Table.class).get(0).getItems())
				assertEquals(item.getText(2), item.getData() == before,
						(item.getFont(0).getFontData()[0].getStyle() & SWT.BOLD) != 0);
			String shown = Gui.all(shell, Text.class).get(0).getText(); // the selected log, 12:10
			// The shown text must name the publication's serial number and end with the 12:10
			// log's content, 修订2031-01-01 12:10:00.
			assertTrue(shown, shown.contains(published.getSerialNumber()) && shown.endsWith(before.getContent()));
			shell.dispose();
		} finally {
			// Both saved records are deleted even when an assertion fails.
			manager.delete(published);
			manager.delete(received);
		}
	}
}
