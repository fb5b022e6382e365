package com.briraria.app.xflow.qms.base.composite;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.QmsLaw;

/**
 * A law is added through the law table's context menu (新建) and its dialog, which refuses a
 * law that the table holds already.
 */
public class QMSLawUITest {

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
		ui.showData(new ArrayList<QmsLaw>(Arrays.asList(law)));
		Gui.start();
		Gui.then("适用法规条文", new Gui.Step() {
			public void run(Shell s) {
				fill(s, "生产经营单位的安全生产保障");
				Gui.press(s, "确定");
				assertEquals(Arrays.asList("输入的法规条文信息与列表中已有的重复,请重新输入！"), Gui.messages);
				Gui.type(s, "条文内容", "从业人员的安全生产权利义务");
				Gui.press(s, "确定");
			}
		});
		Gui.menu(ui.getTableViewers().get(0).getTable(), "新建");
		Gui.finish();
		List<QmsLaw> laws = ui.getLaws();
		assertEquals(2, laws.size());
		assertEquals("从业人员的安全生产权利义务", laws.get(1).getContent());
		shell.dispose();
	}
}
