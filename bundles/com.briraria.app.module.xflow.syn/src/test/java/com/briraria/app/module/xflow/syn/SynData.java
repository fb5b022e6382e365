package com.briraria.app.module.xflow.syn;

import java.util.HashSet;
import java.util.UUID;

import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.manager.WfProcedureManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.framework.spring.ObjectFactory;

/** The database and the organisation elements and procedures the tests of this bundle share. */
public class SynData {

	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	public static QMSElementManager elements() {
		return (QMSElementManager) ObjectFactory.getObject("qmsElementManager");
	}

	/** A saved element of the type, named name + a UUID, under parent (null: a root). */
	public static QmsElement element(String name, String type, QmsElement parent, int selfType) {
		QmsElement element = new QmsElement(Integer.valueOf(type));
		element.setName(name + UUID.randomUUID());
		element.setType(type);
		element.setDescription("");
		element.setParent(parent);
		element.setSelfType(selfType);
		element.setQms(false);
		element.setSyn(true);
		return elements().saveQmsElement(element);
	}

	/** A saved employee holding the post, logged in to its workflow session as the program's login does. */
	public static Employee loggedIn(QmsElement post) throws Exception {
		Employee employee = new Employee();
		employee.setName("员工" + UUID.randomUUID());
		employee.setPositions(new HashSet<QmsElement>());
		employee.addPosition(post);
		elements().save(employee);
		WorkflowClient.getInstance().login(employee.getId(), new String[] { post.getId() });
		return employee;
	}

	/** A new instance of the procedure, deployed, started in the current session; its number. */
	public static String started(WfProcedure procedure) throws Exception {
		WorkflowClient client = WorkflowClient.getInstance();
		client.publishProcedure(procedure.getId());
		String number = UUID.randomUUID().toString();
		client.newProcess(procedure.getId(), null, number, "主题" + number);
		return number;
	}

	/** A synergy procedure (start, task in one lane, end) of a new procedure document. */
	public static WfProcedure procedure(String name, QmsElement post) {
		Document document = new Document();
		document.setType(2);
		document.setQms(false);
		document.setProcName(name + UUID.randomUUID());
		elements().save(document);
		WfProcedure procedure = new WfProcedure();
		procedure.setName(name + "流程" + UUID.randomUUID());
		procedure.setDocument(document);
		QmsActor lane = new QmsActor();
		lane.setName("执行岗");
		lane.setQmsElement(post);
		procedure.addQmsActor(lane);
		QmsActivity start = activity(lane, 0, "开始");
		QmsActivity task = activity(lane, 4, "执行");
		new WfTransition(start, task);
		new WfTransition(task, activity(lane, 5, "结束"));
		return ((WfProcedureManager) ObjectFactory.getObject("wfProcedureManager")).saveWfProcedure(procedure);
	}

	private static QmsActivity activity(QmsActor lane, int type, String name) {
		QmsActivity activity = new QmsActivity();
		activity.setType(type);
		activity.setName(name);
		lane.addQmsActivity(activity);
		return activity;
	}

	/** The child node of parent shown with the name, or null. */
	public static SynItemNode child(Object parent, String name) {
		for (Object child : ((SynItemNode) parent).getChildNodes())
			if (child != null && name.equals(((SynItemNode) child).getName()))
				return (SynItemNode) child;
		return null;
	}
}
