/*
 * Runs a workflow task from the work list end to end. started builds a post, an employee holding
 * it, a type 2 document and a procedure whose single lane chains start, the given activities and
 * end; it then saves and publishes the procedure, logs the employee in and starts an instance
 * under a random number. open feeds the current work items to ShellRegistry's shell and fires a
 * default selection on the instance's row, and task finds the instance's current task by that
 * number. The tests then check the next offered task and node status, or the form data kept in the
 * activity's outputs after the instance has ended.
 */
package com.briraria.app.qms.monitor.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.employee.Employee;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.manager.WfProcedureManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.app.xflow.qms.model.product.WfApplication;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.xflow.wfengine.task.exe.Task;
import com.briraria.xflow.wfengine.task.exe.XFlowData;
import com.briraria.xflow.wfengine.task.exe.XFlowDataContainer;

/**
 * A task of the work list (ShellRegistry's TaskListView) opened with a double click and
 * completed as its application says: a person-choosing one at once, a form through the form filler.
 */
public class TaskListViewTest {

	/**
	 * Set once by initDb from the qmsDocumentManager bean; it saves the posts, employees,
	 * documents and applications of both tests.
	 */
	private static QMSDocumentManager documents;

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		documents = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	}

	/**
	 * Builds an unsaved activity; the tests use type 0 for the start node, 4 for work steps and 5
	 * for the end node.
	 */
	private static QmsActivity activity(int type, String name) {
		QmsActivity activity = new QmsActivity();
		activity.setType(type);
		activity.setName(name);
		return activity;
	}

	/**
	 * Logs a new employee of a new post in, and starts the deployed procedure start, first, then
	 * (when not null) end, all in the post's lane; returns the instance's number.
	 */
	private static String started(QmsActivity first, QmsActivity then) throws Exception {
		QmsElement post = new QmsElement();
		post.setName("执行岗");
		post.setType("4");
		documents.save(post);
		Employee employee = new Employee();
		employee.setName("钱八" + UUID.randomUUID());
		employee.setPositions(new HashSet<QmsElement>());
		employee.addPosition(post);
		documents.save(employee);
		Document document = new Document();
		document.setType(2);
		document.setProcName("协同程序" + UUID.randomUUID());
		documents.save(document);
		WfProcedure procedure = new WfProcedure();
		procedure.setName("协同流程" + UUID.randomUUID());
		procedure.setDocument(document);
		QmsActor lane = new QmsActor();
		lane.setName("执行岗");
		lane.setQmsElement(post);
		procedure.addQmsActor(lane);
		QmsActivity previous = activity(0, "开始");
		lane.addQmsActivity(previous);
		// Null entries are skipped, so with then null the chain is start, first, end; otherwise it
		// is start, first, then, end, and each transition links the previous activity to the next.
		for (QmsActivity next : new QmsActivity[] { first, then, activity(5, "结束") })
			if (next != null) {
				lane.addQmsActivity(next);
				new WfTransition(previous, next);
				previous = next;
			}
		((WfProcedureManager) ObjectFactory.getObject("wfProcedureManager")).saveWfProcedure(procedure);

		WorkflowClient client = WorkflowClient.getInstance();
		// The client logs in as the new employee holding only its new post, so the work list
		// offers that lane's tasks.
		client.login(employee.getId(), new String[] { post.getId() });
		// The procedure is published before newProcess, which starts an instance with the number
		// as its id and a subject built from it.
		client.publishProcedure(procedure.getId());
		String number = UUID.randomUUID().toString();
		client.newProcess(procedure.getId(), null, number, "主题" + number);
		return number;
	}

	/** Double-clicks the work list's row of the instance, as shown after the job's refresh. */
	private static void open(String number) throws Exception {
		Shell shell = ShellRegistry.getShell();
		ShellRegistry.setInput(WorkflowClient.getInstance().getWorkItem());
		// The work list table is taken to be the shell's first child.
		Table table = (Table) shell.getChildren()[0];
		TableItem row = Gui.row(table, number);
		assertNotNull("the work list shows the task", row);
		table.setSelection(row);
		Event event = new Event();
		event.item = row;
		// A DefaultSelection event on the selected row stands for the double click that opens the
		// task.
		table.notifyListeners(SWT.DefaultSelection, event);
	}

	private static Task task(String number) throws Exception {
		for (Task t : WorkflowClient.getInstance().getWorkItem())
			if (number.equals(t.getProcessInstanceId()))
				return t;
		return null;
	}

	@Test
	public void aPersonChoosingTaskCompletesAndTheNextActivityIsOffered() throws Exception {
		WfApplication choose = new WfApplication();
		choose.setName("选择协同人员");
		choose.setTypeInt(1);
		// The application is mapped to a view class by name; no Gui step is queued, so opening its
		// task must complete it without showing any dialog.
		choose.setMapName("com.briraria.app.module.xflow.syn.ui.task.SelectSynPersonView");
		documents.save(choose);
		QmsActivity select = activity(4, "指定人员");
		select.setWfApplication(choose);
		String number = started(select, activity(4, "复核"));
		assertEquals("指定人员", task(number).getName());

		// No Gui.start is needed here; once the task completes on opening, the instance's next
		// task is 复核.
		open(number);
		Task next = task(number);
		assertNotNull("the next activity's task", next);
		assertEquals("复核", next.getName());
		PrcoessInstanceInfo info = WorkflowClient.getInstance().getProcessInstanceInfo(number);
		// Node status is keyed by activity id, and the completed activity must read 完成.
		assertEquals("完成", info.getNodeStatus().get(select.getId()));
	}

	@Test
	public void aFilledFormIsKeptInTheOutputsOfItsActivity() throws Exception {
		XfileTemplate template = new XfileTemplate();
		template.setName("检验记录" + UUID.randomUUID());
		// The data definition has a single field, field1, which the form shows under that label
		// and the step fills.
		template.setDatadefContent("<my:myFields xmlns:my=\"urn:xfile:my\"><my:field1/></my:myFields>"
				.getBytes(StandardCharsets.UTF_8));
		((XFileTemplateManager) ObjectFactory.getObject("xfileTemplateManager")).saveXFileTemplate(template);
		QmsActivity fill = activity(4, "填写记录");
		fill.setTemplate(template.getId());
		// With then null, completing the form activity leads the instance straight to its end.
		String number = started(fill, null);
		final String value = "合格" + UUID.randomUUID();

		Gui.start();
		Gui.then("填写记录", new Gui.Step() {
			public void run(Shell form) {
				Gui.type(form, "field1", value);
				Gui.press(form, "完成");
			}
		});
		open(number);
		Gui.finish();
		new File("xfile", template.getId() + ".xml").delete(); // the form engine's copy of the template
		PrcoessInstanceInfo info = WorkflowClient.getInstance().getProcessInstanceInfo(number);
		// Completing the only work activity ends the instance, so it has an end value.
		assertNotNull("the instance has ended", info.getEnd());
		Map output = info.getOutputs().get(fill.getId());
		assertNotNull("the activity's outputs", output);
		// The outputs keep form data under the formdata key, keyed by template id; the first
		// XFlowData's bytes must contain the typed value.
		Map forms = (Map) output.get("formdata");
		assertNotNull("formdata in the outputs", forms);
		XFlowData data = ((XFlowDataContainer) forms.get(template.getId())).getAllXFlowDatas().get(0);
		assertTrue(new String(data.getData(), StandardCharsets.UTF_8).contains(value));
	}
}
