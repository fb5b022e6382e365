/*
 * Draws a three-activity procedure in one lane bound to a post, with an employee holding that
 * post, and saves it. It then drives the workflow context in the order login, deploy, start, find
 * task, complete, using the session string login returns. Afterwards it expects the instance to
 * have ended and every node to report the done status. The random tag both names the procedure and
 * identifies the instance.
 */
package com.briraria.app.xflow.workflow.engine.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.employee.Employee;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.manager.WfProcedureManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.xflow.wfengine.task.exe.Task;

/**
 * A procedure drawn as the designer does, deployed, started and its task completed as 012
 * WorkflowClient drives bean workFlowContextBean_local; then its instance and node states.
 */
public class ProcedureRunTest {

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	/**
	 * Creates an activity of the given type, adds it to the lane and returns it, so transitions
	 * can be drawn between the results.
	 */
	private static QmsActivity activity(QmsActor lane, int type, String name) {
		QmsActivity activity = new QmsActivity();
		activity.setType(type);
		activity.setName(name);
		lane.addQmsActivity(activity);
		return activity;
	}

	@Test
	public void procedureRunsToItsEnd() throws Exception {
		QMSDocumentManager documents = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
		WorkFlowContext context = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
		// Passed to startProcess and later compared with getProcessInstanceId, so it identifies
		// this run's instance among those of earlier runs.
		String tag = UUID.randomUUID().toString();
		QmsElement post = new QmsElement();
		post.setName("审批岗");
		post.setType("4");
		documents.save(post);
		Employee employee = new Employee();
		employee.setName("赵六");
		employee.setPositions(new HashSet<QmsElement>());
		employee.addPosition(post);
		documents.save(employee);
		Document document = new Document();
		document.setType(2);
		document.setProcName("审批程序" + tag);
		documents.save(document);
		WfProcedure procedure = new WfProcedure();
		procedure.setName("审批流程");
		procedure.setDocument(document);
		QmsActor lane = new QmsActor();
		lane.setName("审批岗");
		// Binds the lane to the post that the employee holds.
		lane.setQmsElement(post);
		procedure.addQmsActor(lane);
		QmsActivity start = activity(lane, 0, "开始");
		QmsActivity approve = activity(lane, 4, "审批");
		new WfTransition(start, approve);
		// The end activity is created inline. Both transitions attach themselves to their
		// activities through the constructor.
		new WfTransition(approve, activity(lane, 5, "结束"));
		((WfProcedureManager) ObjectFactory.getObject("wfProcedureManager")).saveWfProcedure(procedure);

		QMSElementManager elements = (QMSElementManager) ObjectFactory.getObject("qmsElementManager");
		// The candidate ids are joined into one comma-separated string for login.
		String candidates = String.join(",", elements.getCandidateIdsOfQmsElement(post.getId()));
		// The returned session is passed to every later call on the context.
		String session = context.login(employee.getId(), new String[] { post.getId() }, candidates);
		context.deployProcessDefinition(session, procedure.getId());
		context.startProcess(session, procedure.getId(), null, "采购审批", tag);
		Task task = null;
		// Keeps the last task whose instance id equals the tag. Tasks of other instances are
		// ignored, and task stays null if none match.
		for (Task t : context.getTaskList(session))
			if (tag.equals(t.getProcessInstanceId()))
				task = t;
		assertNotNull("a task of the instance", task);
		assertEquals("审批", task.getName());
		context.completeTask(session, task);

		PrcoessInstanceInfo info = context.getProcessInstanceInfo(session, tag);
		assertNotNull("the instance has ended", info.getEnd());
		// Node statuses are keyed by activity id. The approve step must report the done status.
		assertEquals("完成", info.getNodeStatus().get(approve.getId()));
		// Collects the ids of the document's procedures, ordered by orderInDoc, for
		// getProcessInstanceInfos.
		List<String> procedureIds = documents.getByHQL("select temp.id from WfProcedure temp where temp.document.id ='"
				+ document.getId() + "' order by temp.orderInDoc");
		assertEquals(1, context.getProcessInstanceInfos(session, procedureIds).size());
		List<Map> states = documents.getNodeStatus(tag);
		// One row for each of the three activities: start, approve and end.
		assertEquals(3, states.size());
		for (Map state : states)
			assertEquals(state.get("activityNames") + " done", "完成", state.get("statusString"));
	}
}
