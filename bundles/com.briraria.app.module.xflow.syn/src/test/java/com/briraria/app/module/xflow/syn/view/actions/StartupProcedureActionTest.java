/*
 * Starts a synergy procedure through StartupProcedureAction as an employee of its start lane. The
 * procedure is published first and wrapped in a node. A plain Action receives the enablement, and
 * a Gui step in the subject dialog requests a number, types the subject and confirms. The
 * need-to-start-job flag is static, so it is switched on only around the action and reset in
 * finally. The employee's work list must then hold the task of the activity after start, under the
 * requested number.
 */
package com.briraria.app.module.xflow.syn.view.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.syn.SynData;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.WfProcedureNode;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.xflow.wfengine.task.exe.Task;

/**
 * A synergy procedure started (启动) by an employee of its start lane through the subject dialog
 * (申请协同编号, 协同主题, 确定): the next activity's task is in the employee's work list.
 */
public class StartupProcedureActionTest {

	@BeforeClass
	public static void initDb() throws Exception {
		SynData.initDb();
	}

	@Test
	public void theStartedProcessOffersItsFirstTask() throws Exception {
		QmsElement post = SynData.element("采购员", "4", SynData.elements().getOwnQmsElement(), 0);
		SynData.loggedIn(post);
		WfProcedure procedure = SynData.procedure("采购", post);
		// A short random serial is put on the procedure's document before the action reads the
		// node.
		procedure.getDocument().setProcSerial("XT-" + UUID.randomUUID().toString().substring(0, 8));
		// The procedure is deployed beforehand, so the action only has to start it.
		WorkflowClient.getInstance().publishProcedure(procedure.getId());
		WfProcedureNode node = new WfProcedureNode();
		node.setWfProcedureNode(procedure);
		final String subject = "采购申请" + UUID.randomUUID();
		// A one-element array lets the anonymous step hand the requested number back out.
		final String[] number = new String[1];

		LoginManager.setNeed2StartJob(true);
		try {
			StartupProcedureAction startup = new StartupProcedureAction();
			// A bare Action stands in for the menu item, so selectionChanged has something to
			// enable, and the next assertion checks it did.
			Action action = new Action("启动") {
			};
			startup.selectionChanged(action, new StructuredSelection(node));
			assertTrue("启动 enabled", action.isEnabled());
			Gui.start();
			Gui.then("请输入协同主题", new Gui.Step() {
				public void run(Shell dialog) {
					Gui.press(dialog, "申请协同编号");
					// The number is read after 申请协同编号 fills the field, and before 确定 closes the
					// dialog.
					number[0] = Gui.field(dialog, "协同编号:").getText();
					Gui.type(dialog, "协同主题:", subject);
					Gui.press(dialog, "确定");
				}
			});
			startup.run(action);
			Gui.finish();
		} finally {
			LoginManager.setNeed2StartJob(false);
		}
		assertTrue("an exchange id", number[0].length() > 0);
		Task task = null;
		// The work list is scanned for the task whose instance id equals the requested number; if
		// several match, the last one wins.
		for (Task t : WorkflowClient.getInstance().getWorkItem())
			if (number[0].equals(t.getProcessInstanceId()))
				task = t;
		assertNotNull("the first task in the work list", task);
		// 执行 is the task activity that follows start in SynData's procedure.
		assertEquals("执行", task.getName());
		assertEquals(subject, task.getSubject());
	}
}
