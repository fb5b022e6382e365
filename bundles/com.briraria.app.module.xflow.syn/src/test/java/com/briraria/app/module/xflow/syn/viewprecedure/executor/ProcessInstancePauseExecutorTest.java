/*
 * Terminates a started instance with ProcessInstancePauseExecutor, passing the instance info in a
 * map the way the working view does.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.syn.SynData;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;

/**
 * A running instance terminated as the working view's 终止 does once confirmed (its working
 * view itself needs the workbench's view site): status 2, and its task leaves the work list.
 */
public class ProcessInstancePauseExecutorTest {

	@BeforeClass
	public static void initDb() throws Exception {
		SynData.initDb();
	}

	@Test
	public void aTerminatedInstanceStopsAndOffersNoTask() throws Exception {
		QmsElement post = SynData.element("质检员", "4", SynData.elements().getOwnQmsElement(), 0);
		SynData.loggedIn(post);
		WfProcedure procedure = SynData.procedure("质检", post);
		String number = SynData.started(procedure);
		WorkflowClient client = WorkflowClient.getInstance();
		// Before termination the instance offers exactly one task, so the zero below shows the
		// task was removed.
		assertEquals(1, client.getWorkItem().length);

		Map<String, Object> selected = new HashMap<String, Object>();
		// The executor reads the info under exactly this key.
		selected.put("processInstanceInfo", client.getProcessInstanceInfo(number));
		Shell shell = new Shell();
		assertTrue(new ProcessInstancePauseExecutor(shell).execute(selected));
		shell.dispose();
		// Status 2 is the value the test expects for a terminated instance.
		assertEquals("2", client.getProcessInstanceInfo(number).getStatus());
		assertEquals(0, client.getWorkItem().length);
	}
}
