/*
 * Submits a remark on the start activity of a running instance through CompositeActivityRemark.
 * The test then compares the remark log the composite shows with what the engine stores for that
 * activity, which must contain the text and the current user name.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.syn.SynData;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.util.LoginManager;

/** A remark on an activity of an instance submitted (提交): kept by the engine and shown in the log. */
public class CompositeActivityRemarkTest {

	@BeforeClass
	public static void initDb() throws Exception {
		SynData.initDb();
	}

	@Test
	public void aSubmittedRemarkIsSavedAndShown() throws Exception {
		QmsElement post = SynData.element("仓管员", "4", SynData.elements().getOwnQmsElement(), 0);
		SynData.loggedIn(post);
		WfProcedure procedure = SynData.procedure("入库", post);
		String number = SynData.started(procedure);
		// The remark is attached to the start activity, and the stored remark is looked up by its
		// id below.
		QmsActivity start = procedure.getStartActivity();
		String remark = "请尽快处理" + UUID.randomUUID();
		// The user name is set so the log entry carries it, and the assertion looks for it.
		LoginManager.setCurrentUserName("周九");

		Shell shell = new Shell();
		CompositeActivityRemark composite = new CompositeActivityRemark(shell, SWT.NONE, new CommDialog(shell));
		composite.setInput(start, WorkflowClient.getInstance().getProcessInstanceInfo(number), null);
		Gui.type(shell, "新备注:", remark);
		Gui.press(shell, "提交");
		// The log is read before the shell is disposed, while the field still exists.
		String shown = Gui.field(shell, "备注日志:").getText();
		shell.dispose();
		// The engine keeps remarks per activity id in the instance's node marks.
		String kept = WorkflowClient.getInstance().getProcessInstanceInfo(number).getNodeMark().get(start.getId());
		assertTrue(kept, kept.contains(remark) && kept.contains("周九"));
		// The shown log must equal the stored one exactly, not just contain the remark.
		assertEquals(kept, shown);
	}
}
