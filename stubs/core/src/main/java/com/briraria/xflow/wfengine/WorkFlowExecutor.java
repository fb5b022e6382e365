// Stand-in for the outside workflow engine: deploys procedures and moves process instances through them.
package com.briraria.xflow.wfengine;

import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.app.xflow.qms.model.product.WfApplication;
import com.briraria.app.xflow.qms.model.product.WfParameter;
import com.briraria.xflow.wfengine.graph.def.Actor;
import com.briraria.xflow.wfengine.graph.def.Node;
import com.briraria.xflow.wfengine.graph.def.ProcessDefinition;
import com.briraria.xflow.wfengine.graph.def.Transition;
import com.briraria.xflow.wfengine.graph.exe.NodeLog;
import com.briraria.xflow.wfengine.graph.exe.NodeRemark;
import com.briraria.xflow.wfengine.graph.exe.NodeStatus;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.xflow.wfengine.graph.exe.ProcessInstance;
import com.briraria.xflow.wfengine.graph.exe.RealActor;
import com.briraria.xflow.wfengine.graph.exe.Token;
import com.briraria.xflow.wfengine.graph.node.Application;
import com.briraria.xflow.wfengine.graph.node.Parameter;
import com.briraria.xflow.wfengine.msg.MessageService;
import com.briraria.xflow.wfengine.task.exe.Task;
import com.briraria.xflow.wfengine.task.exe.TaskInstance;
import com.briraria.xflow.wfengine.task.exe.XFlowData;
import com.briraria.xflow.wfengine.task.exe.XFlowDataContainer;
import com.briraria.xflow.workflow.expression.client.ExpressionParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * The engine's rules, each method working inside the Hibernate session it is given.
 * <ul>
 * <li>Deploy: a WfProcedure becomes a ProcessDefinition with an Actor per QmsActor, a Node per
 * QmsActivity and a Transition per WfTransition.</li>
 * <li>Start: the root token enters the start node and moves on until every token waits at an
 * activity (or the instance ends).</li>
 * <li>Activities (type 4): a person's activity gets a TaskInstance offered to the positions of
 * its actor (a position; a Candidate group's positions; the positions under a department or
 * organisation); one whose application needs assigning waits for GraphSession
 * .assembleTokenTaskInstance; an automatic action (application type 0) runs and goes on: a
 * "...SendAction" sends the process to the organisation in variable passSynId, a
 * "...ReceiveAction" waits for a message of that instance.</li>
 * <li>Leaving a node: the first transition whose condition holds, conditional transitions before
 * those without a condition; a decision (3) the same; a fork (1) takes every transition that holds,
 * one child token each; a join (2) waits until all running children of the fork are there, then
 * the fork's token goes on; a node without transitions ends its token.</li>
 * <li>End (5): the token ends; when the root token ends (or the last child of a waiting one), the
 * instance ends.</li>
 * </ul>
 */
public class WorkFlowExecutor {

	private static final Log log = LogFactory.getLog(WorkFlowExecutor.class);

	/**
	 * Task variables that belong to one task and are not copied back into the process variables.
	 */
	private static final String[] TASK_KEYS = { "viewclass", "activityId", "formTemplateId", "activity_type",
			"formdata", "QmsElementType", "QmsElementId", "nextUserId", "nextUserName" };

	private static final String FORM_TYPE = "表格";

	private static final String APPLICATION_TYPE = "应用";

	private static final int MAX_STEPS = 10000;

	private final WfEngineSever server;

	WorkFlowExecutor(WfEngineSever server) {
		this.server = server;
	}

	/**
	 * One engine operation: its time, the user doing it, the tasks it offered and the messages to
	 * send once it is committed.
	 */
	public static class Run {
		final Date now = new Date();
		final String user;
		int steps;
		String assignTo;
		final List<TaskInstance> offered = new ArrayList<TaskInstance>();
		final List<Token> awaitingAssignment = new ArrayList<Token>();
		final List<Object[]> outbox = new ArrayList<Object[]>();

		Run(String user) {
			this.user = user == null || user.trim().length() == 0 ? null : user;
		}
	}

	public Run newRun(String user) {
		return new Run(user);
	}

	/**
	 * Sends the messages a committed operation left.
	 */
	public void sendMessages(Run run) {
		MessageService messageService = server.getMessageService();
		for (int i = 0; i < run.outbox.size(); i++) {
			Object[] m = run.outbox.get(i);
			if (messageService == null) {
				log.warn("no message service: the message for " + m[0] + " is not sent");
				continue;
			}
			messageService.send((String) m[0], m[1], (String) m[2], (String) m[3], (String) m[4], (String) m[5]);
		}
		run.outbox.clear();
	}

	// ------------------------------------------------------------------ definitions

	/**
	 * Deploys the procedure as a new version of its definition; null when there is no such
	 * procedure. Throws IllegalStateException when it has no start activity.
	 */
	public ProcessDefinition deploy(Session session, String procedureId) {
		WfProcedure procedure = (WfProcedure) session.get(WfProcedure.class, procedureId);
		if (procedure == null) {
			return null;
		}
		Number last = (Number) session.createQuery(
				"select max(d.version) from ProcessDefinition d where d.design_id = :id").setString("id",
				procedureId).uniqueResult();
		ProcessDefinition definition = new ProcessDefinition(procedureId, displayName(procedure),
				last == null ? 1 : last.intValue() + 1);
		session.save(definition);

		Map<String, Node> nodes = new HashMap<String, Node>();
		List<QmsActivity> activities = new ArrayList<QmsActivity>();
		boolean hasStart = false;
		List<QmsActor> actors = procedure.getQmsActors();
		if (actors != null) {
			for (int i = 0; i < actors.size(); i++) {
				QmsActor qmsActor = actors.get(i);
				if (qmsActor == null) {
					continue;
				}
				Actor actor = new Actor(definition, qmsActor.getId(), qmsActor.getName(),
						qmsActor.getQmsElement() == null ? null : qmsActor.getQmsElement().getId(),
						qmsActor.getQmsElement() == null ? null : qmsActor.getQmsElement().getType(),
						qmsActor.getCandidate() == null ? null : qmsActor.getCandidate().getId());
				session.save(actor);
				List<QmsActivity> lane = qmsActor.getQmsActivities();
				if (lane == null) {
					continue;
				}
				for (int j = 0; j < lane.size(); j++) {
					QmsActivity activity = lane.get(j);
					if (activity == null || nodes.containsKey(activity.getId())) {
						continue;
					}
					int type = activity.getType() == null ? Node.ACTIVITY : activity.getType().intValue();
					Application application = activity.getWfApplication() == null ? null : application(session,
							activity.getWfApplication());
					Node node = new Node(definition, activity.getId(), activity.getName(), type, actor, application,
							blankToNull(activity.getTemplate()));
					session.save(node);
					nodes.put(activity.getId(), node);
					activities.add(activity);
					hasStart |= type == Node.START;
				}
			}
		}
		if (!hasStart) {
			throw new IllegalStateException("procedure " + procedureId + " has no start activity");
		}
		for (int i = 0; i < activities.size(); i++) {
			QmsActivity activity = activities.get(i);
			Set<WfTransition> leaving = activity.getWfTransitionsBysource();
			if (leaving == null) {
				continue;
			}
			Iterator<WfTransition> it = leaving.iterator();
			while (it.hasNext()) {
				WfTransition wfTransition = it.next();
				if (wfTransition == null || wfTransition.getTarget() == null) {
					continue;
				}
				Node to = nodes.get(wfTransition.getTarget().getId());
				if (to == null) {
					log.warn("transition " + wfTransition.getId() + " leads out of procedure " + procedureId
							+ " and is left out");
					continue;
				}
				session.save(new Transition(definition, nodes.get(activity.getId()), to, wfTransition.getDescription(),
						wfTransition.getCondition()));
			}
		}
		return definition;
	}

	/**
	 * The ids of the procedures published with this version code (the code after the 36 characters
	 * of the UUID).
	 */
	public List<String> procedureIdsOfVersion(Session session, String version) {
		return session.createQuery("select p.id from WfProcedure p where length(p.id) > 36 and p.id like :v")
				.setString("v", "%" + version).list();
	}

	public ProcessDefinition latestDefinition(Session session, String procedureId) {
		List list = session.createQuery("from ProcessDefinition d where d.design_id = :id order by d.version desc")
				.setString("id", procedureId).setMaxResults(1).list();
		return list.isEmpty() ? null : (ProcessDefinition) list.get(0);
	}

	public Application findApplication(Session session, String designId) {
		List list = session.createQuery("from Application a where a.design_id = :id").setString("id", designId)
				.setMaxResults(1).list();
		return list.isEmpty() ? null : (Application) list.get(0);
	}

	/**
	 * The engine's application for the designed one, made when missing; name, type, page and
	 * assigning are brought up to date at each deploy.
	 */
	private Application application(Session session, WfApplication wfApplication) {
		Application application = findApplication(session, wfApplication.getId());
		if (application == null) {
			application = new Application();
			application.setDesign_id(wfApplication.getId());
			Set<WfParameter> parameters = wfApplication.getInputWfParameters();
			if (parameters != null) {
				Iterator<WfParameter> it = parameters.iterator();
				while (it.hasNext()) {
					Parameter parameter = new Parameter();
					parameter.setFieldId(it.next().getFieldId());
					application.addInputParameter(parameter);
				}
			}
			parameters = wfApplication.getOutputWfParameters();
			if (parameters != null) {
				Iterator<WfParameter> it = parameters.iterator();
				while (it.hasNext()) {
					Parameter parameter = new Parameter();
					parameter.setFieldId(it.next().getFieldId());
					application.addOutPutParameter(parameter);
				}
			}
		}
		application.setName(wfApplication.getName());
		application.setTypeInt(wfApplication.getTypeInt());
		application.setMapName(wfApplication.getMapName());
		application.setNeed2Assigne(wfApplication.isNeed2Assigne());
		session.saveOrUpdate(application);
		return application;
	}

	private static String displayName(WfProcedure procedure) {
		Document document = procedure.getDocument();
		if (document != null) {
			String serial = document.getProcSerial() == null ? "" : document.getProcSerial().trim();
			String name = document.getProcName() == null ? "" : document.getProcName().trim();
			String both = (serial + " " + name).trim();
			if (both.length() > 0) {
				return both;
			}
		}
		return procedure.getName();
	}

	// ------------------------------------------------------------------ instances

	/**
	 * Starts an instance of the definition: the root token runs from the start node until it
	 * waits. The user is recorded as the real actor of the start activity's actor.
	 */
	public ProcessInstance start(Session session, ProcessDefinition definition, Map variables, String subject,
			String instanceId, String passSyn, String passSynName, Run run) {
		Node startNode = startNode(session, definition);
		if (startNode == null) {
			throw new IllegalStateException("definition " + definition.getDesign_id() + " has no start node");
		}
		String number = instanceId == null || instanceId.trim().length() == 0 ? UUID.randomUUID().toString()
				: instanceId;
		ProcessInstance instance = new ProcessInstance(definition, number, subject, run.now);
		instance.setPassSyn(passSyn, passSynName);
		instance.setStarter(run.user);
		Map start = new HashMap();
		if (variables != null) {
			start.putAll(variables);
		}
		instance.setVariables(start);
		session.save(instance);
		Token root = new Token(instance, null, startNode, run.now);
		session.save(root);
		if (startNode.getActor() != null) {
			instance.setRealActor(startNode.getActor().getDesign_id(), run.user);
		}
		enter(session, root, startNode, run);
		assignOffered(session, run);
		return instance;
	}

	private Node startNode(Session session, ProcessDefinition definition) {
		List list = session.createQuery("from Node n where n.processDefinition = :d and n.type = :t order by n.id")
				.setEntity("d", definition).setInteger("t", Node.START).setMaxResults(1).list();
		return list.isEmpty() ? null : (Node) list.get(0);
	}

	/**
	 * The instance with this business number (the newest when several have it), else the one with
	 * this engine id; null when neither.
	 */
	public ProcessInstance findInstance(Session session, String instanceId) {
		if (instanceId == null) {
			return null;
		}
		List list = session.createQuery("from ProcessInstance p where p.instanceId = :id order by p.start desc")
				.setString("id", instanceId).setMaxResults(1).list();
		if (!list.isEmpty()) {
			return (ProcessInstance) list.get(0);
		}
		return (ProcessInstance) session.get(ProcessInstance.class, instanceId);
	}

	/**
	 * Open tasks of running instances of the current product version, oldest first.
	 */
	public List<TaskInstance> openTasks(Session session) {
		return session.createQuery(
				"from TaskInstance ti where ti.end is null and ti.brirariaVersion is null"
						+ " and ti.processInstance.end is null"
						+ " and (ti.processInstance.status is null or ti.processInstance.status <> :stopped)"
						+ " order by ti.create").setString("stopped", ProcessInstance.STOPPED).list();
	}

	/**
	 * The open task a Task handed out by toTask stands for: the task of its instance
	 * (Task.instanceId, else the business number Task.processInstanceId) at the activity of its
	 * variable activityId, else with its name, that the user may work on; null when none.
	 */
	public TaskInstance findTask(Session session, Task task, WorkFlowSession workFlowSession) {
		ProcessInstance instance = null;
		if (task.getInstanceId() != null) {
			instance = (ProcessInstance) session.get(ProcessInstance.class, task.getInstanceId());
		}
		if (instance == null) {
			instance = findInstance(session, task.getProcessInstanceId());
		}
		if (instance == null) {
			return null;
		}
		Object activityId = task.getTaskVariables() == null ? null : task.getTaskVariables().get("activityId");
		List list = session.createQuery(
				"from TaskInstance ti where ti.processInstance = :p and ti.end is null order by ti.create").setEntity(
				"p", instance).list();
		TaskInstance byName = null;
		for (int i = 0; i < list.size(); i++) {
			TaskInstance candidate = (TaskInstance) list.get(i);
			if (!workFlowSession.mayWorkOn(candidate)) {
				continue;
			}
			if (activityId instanceof String && activityId.equals(candidate.getActivityId())) {
				return candidate;
			}
			if (byName == null && task.getName() != null && task.getName().equals(candidate.getTaskName())) {
				byName = candidate;
			}
		}
		return byName;
	}

	/**
	 * The Task handed to the client for an open task.
	 */
	public Task toTask(TaskInstance taskInstance) {
		ProcessInstance instance = taskInstance.getProcessInstance();
		Task task = new Task();
		task.setSubject(instance.getSubject());
		task.setName(taskInstance.getTaskName());
		task.setCreate(taskInstance.getCreate());
		task.setStart(taskInstance.getStart());
		task.setInstanceId(instance.getId());
		task.setProcessInstanceId(instance.getInstanceId());
		task.setTaskVariables(taskInstance.getVariables());
		String templateId = taskInstance.getNode().getTemplateId();
		if (templateId != null) {
			task.setXflow(true);
			XFlowDataContainer container = forms(instance.getVariables()).get(templateId);
			task.setMutilXflow(container != null && container.isMutilXFlow());
		}
		return task;
	}

	/**
	 * Keeps the task's variables (a "formdata" byte[] is kept as the task's unfinished form); the
	 * task counts as started.
	 */
	public void save(Session session, TaskInstance taskInstance, Map variables, Run run) {
		ProcessInstance instance = taskInstance.getProcessInstance();
		checkActive(instance);
		if (taskInstance.getStart() == null) {
			taskInstance.setStart(run.now);
		}
		Map kept = variables == null ? new HashMap() : new HashMap(variables);
		String templateId = taskInstance.getNode().getTemplateId();
		Object data = kept.get("formdata");
		if (templateId != null && data instanceof byte[]) {
			Map processVariables = instance.getVariables();
			Map<String, XFlowDataContainer> forms = forms(processVariables);
			XFlowDataContainer container = forms.get(templateId);
			if (container != null) {
				container.saveXFlowData(taskInstance.getId(), (byte[]) data);
				processVariables.put("formdata", forms);
				instance.setVariables(processVariables);
			}
		}
		taskInstance.setVariables(kept);
	}

	/**
	 * Completes the task with the variables it ends with: logs them (a "formdata" byte[] as
	 * Map&lt;templateId, XFlowDataContainer&gt;), copies them into the process variables, marks the
	 * activity done and moves the token on.
	 */
	public void complete(Session session, TaskInstance taskInstance, Map variables, Run run) {
		ProcessInstance instance = taskInstance.getProcessInstance();
		checkActive(instance);
		Node node = taskInstance.getNode();
		Map output = variables == null ? new HashMap() : new HashMap(variables);
		Map logged = new HashMap(output);
		Map processVariables = instance.getVariables();
		Map<String, XFlowDataContainer> forms = forms(processVariables);

		String templateId = node.getTemplateId();
		if (templateId == null && output.get("formTemplateId") instanceof String) {
			templateId = (String) output.get("formTemplateId");
		}
		Object data = output.get("formdata");
		logged.remove("formdata");
		if (templateId != null) {
			XFlowDataContainer container = forms.get(templateId);
			if (container == null) {
				container = new XFlowDataContainer();
				forms.put(templateId, container);
			}
			if (data instanceof byte[]) {
				container.completeXFlowData(taskInstance.getId(), (byte[]) data);
				Map<String, XFlowDataContainer> filled = new HashMap<String, XFlowDataContainer>();
				filled.put(templateId, single(taskInstance.getId(), (byte[]) data));
				logged.put("formdata", filled);
			} else {
				dropUnfinished(container, taskInstance.getId());
			}
		}
		for (Iterator it = output.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (!isTaskKey(entry.getKey())) {
				processVariables.put(entry.getKey(), entry.getValue());
			}
		}
		if (!forms.isEmpty()) {
			processVariables.put("formdata", forms);
		}
		instance.setVariables(processVariables);

		if (taskInstance.getStart() == null) {
			taskInstance.setStart(run.now);
		}
		if (taskInstance.getUserId() == null && run.user != null) {
			taskInstance.setUserId(run.user);
		}
		taskInstance.setEnd(run.now);
		taskInstance.setVariables(output);
		instance.nodeLogOf(node.getActivityId()).setOutput(logged);
		instance.nodeStatusOf(node.getActivityId()).complete(run.now);
		if (node.getActor() != null) {
			instance.setRealActor(node.getActor().getDesign_id(), taskInstance.getUserId());
		}
		run.assignTo = userInfoOfUser(session, output.get("nextUserId"));
		leave(session, taskInstance.getToken(), node, run);
		assignOffered(session, run);
	}

	/**
	 * Makes the open task of the token (making it when the activity waits for an assignment) the
	 * task of one position (a QmsElement id) or of one person (any other id).
	 */
	public void assemble(Session session, String tokenId, String stationOrEmployeeId, Run run) {
		Token token = tokenId == null ? null : (Token) session.get(Token.class, tokenId);
		if (token == null || token.isEnded()) {
			throw new IllegalArgumentException("no running token " + tokenId);
		}
		Node node = token.getNode();
		if (node == null || !node.isTaskNode()) {
			throw new IllegalStateException("token " + tokenId + " is not at an activity");
		}
		checkActive(token.getProcessInstance());
		TaskInstance taskInstance = openTaskOf(session, token);
		if (taskInstance == null) {
			taskInstance = offer(session, token, node, run);
		}
		assign(session, taskInstance, stationOrEmployeeId);
	}

	private void assign(Session session, TaskInstance taskInstance, String stationOrEmployeeId) {
		Number stations = (Number) session.createQuery("select count(e.id) from QmsElement e where e.id = :id")
				.setString("id", stationOrEmployeeId).uniqueResult();
		if (stations != null && stations.intValue() > 0) {
			List<String> one = new ArrayList<String>();
			one.add(stationOrEmployeeId);
			taskInstance.offer(one, null, null);
		} else {
			taskInstance.setUserId(stationOrEmployeeId);
		}
	}

	/**
	 * The activities of the instance whose token waits for its task to be assigned (the
	 * application needs assigning): TOKEN_ID, TASKNODE_ID (the activity id), TASKNODE_NAME and
	 * TASKNODE_REALACTORS (List of the ids of the positions it may go to).
	 */
	public List<Map> activeTaskNodes(Session session, String processInstanceId) {
		List<Map> result = new ArrayList<Map>();
		ProcessInstance instance = processInstanceId == null ? null : (ProcessInstance) session.get(
				ProcessInstance.class, processInstanceId);
		if (instance == null) {
			instance = findInstance(session, processInstanceId);
		}
		if (instance == null || !instance.isActive()) {
			return result;
		}
		List tokens = session.createQuery("from Token t where t.processInstance = :p and t.end is null order by t.start")
				.setEntity("p", instance).list();
		for (int i = 0; i < tokens.size(); i++) {
			Token token = (Token) tokens.get(i);
			Node node = token.getNode();
			if (node == null || !node.isTaskNode() || openTaskOf(session, token) != null) {
				continue;
			}
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("TOKEN_ID", token.getId());
			item.put("TASKNODE_ID", node.getActivityId());
			item.put("TASKNODE_NAME", node.getName());
			item.put("TASKNODE_REALACTORS", stationsOf(session, node.getActor()));
			result.add(item);
		}
		return result;
	}

	/**
	 * A snapshot of the instance; its maps are keyed by activity id (actors by QmsActor id).
	 */
	public PrcoessInstanceInfo info(Session session, ProcessInstance instance) {
		PrcoessInstanceInfo info = new PrcoessInstanceInfo();
		info.setProcureId(instance.getProcessDefinition().getDesign_id());
		info.setName(instance.getProcessDefinition().getName());
		info.setInstanceId(instance.getInstanceId());
		info.setSubject(instance.getSubject());
		info.setStart(instance.getStart());
		info.setEnd(instance.getEnd());
		info.setJoinDate(instance.getJoinDate());
		info.setStatus(instance.getStatus());
		info.setBrirariaVersion(instance.getBrirariaVersion());
		Iterator<Map.Entry<String, RealActor>> actors = instance.getRealActors().entrySet().iterator();
		while (actors.hasNext()) {
			Map.Entry<String, RealActor> entry = actors.next();
			info.addRealActor(entry.getKey(), entry.getValue().getName());
		}
		Iterator<Map.Entry<String, NodeStatus>> states = instance.getNodeStatus().entrySet().iterator();
		while (states.hasNext()) {
			Map.Entry<String, NodeStatus> entry = states.next();
			info.addNodeStatus(entry.getKey(), entry.getValue().getStatusString());
			info.addNodeStartTime(entry.getKey(), entry.getValue().getStart());
			info.addNodeEndTime(entry.getKey(), entry.getValue().getEnd());
		}
		Iterator<Map.Entry<String, NodeLog>> logs = instance.getNodeLogs().entrySet().iterator();
		while (logs.hasNext()) {
			Map.Entry<String, NodeLog> entry = logs.next();
			if (entry.getValue().getInput() != null) {
				info.addInputLog(entry.getKey(), entry.getValue().getInput().getVariables());
			}
			if (entry.getValue().getOutput() != null) {
				info.addOutputLog(entry.getKey(), entry.getValue().getOutput().getVariables());
			}
		}
		List remarks = session.createQuery("from NodeRemark r where r.processInstance = :p order by r.modifyDate, r.id")
				.setEntity("p", instance).list();
		for (int i = 0; i < remarks.size(); i++) {
			NodeRemark remark = (NodeRemark) remarks.get(i);
			info.addNodeMark(remark.getActivityId(), remark.toVO());
		}
		return info;
	}

	public List<PrcoessInstanceInfo> infos(Session session, List instances) {
		List<PrcoessInstanceInfo> result = new ArrayList<PrcoessInstanceInfo>();
		for (int i = 0; i < instances.size(); i++) {
			result.add(info(session, (ProcessInstance) instances.get(i)));
		}
		return result;
	}

	/**
	 * A message from another organisation (a Map as sent by a send action): the instance with its
	 * number waiting at a receive action takes its variables and goes on (not on a message the
	 * instance's own organisation sent); with no instance of that number, a new one of the named
	 * procedure joins the collaboration.
	 */
	public void receive(Session session, Object content, Run run) {
		if (!(content instanceof Map)) {
			log.warn("a workflow message of unknown content is ignored: " + content);
			return;
		}
		Map message = (Map) content;
		String instanceId = message.get("instanceId") instanceof String ? (String) message.get("instanceId") : null;
		Map variables = message.get("variables") instanceof Map ? (Map) message.get("variables") : new HashMap();
		String from = message.get("fromPassSyn") instanceof String ? (String) message.get("fromPassSyn") : null;
		if (instanceId == null) {
			log.warn("a workflow message without an instance number is ignored");
			return;
		}
		List instances = session.createQuery("from ProcessInstance p where p.instanceId = :id").setString("id",
				instanceId).list();
		for (int i = 0; i < instances.size(); i++) {
			ProcessInstance instance = (ProcessInstance) instances.get(i);
			if (!instance.isActive() || (instance.getPassSyn() != null && instance.getPassSyn().equals(from))) {
				continue;
			}
			List tokens = session.createQuery("from Token t where t.processInstance = :p and t.end is null").setEntity(
					"p", instance).list();
			for (int j = 0; j < tokens.size(); j++) {
				Token token = (Token) tokens.get(j);
				if (isAction(token.getNode(), "ReceiveAction")) {
					Map processVariables = instance.getVariables();
					for (Iterator it = variables.entrySet().iterator(); it.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						if (!isTaskKey(entry.getKey())) {
							processVariables.put(entry.getKey(), entry.getValue());
						}
					}
					instance.setVariables(processVariables);
					instance.nodeStatusOf(token.getNode().getActivityId()).complete(run.now);
					leave(session, token, token.getNode(), run);
					assignOffered(session, run);
					return;
				}
			}
		}
		if (!instances.isEmpty()) {
			log.warn("no activity of instance " + instanceId + " waits for a message; the message is ignored");
			return;
		}
		String procedureId = message.get("procedureId") instanceof String ? (String) message.get("procedureId") : null;
		ProcessDefinition definition = procedureId == null ? null : latestDefinition(session, procedureId);
		if (definition == null) {
			log.warn("a workflow message for unknown procedure " + procedureId + " is ignored");
			return;
		}
		ProcessInstance joined = start(session, definition, variables, (String) message.get("subject"), instanceId,
				null, null, run);
		joined.setJoinDate(run.now);
	}

	// ------------------------------------------------------------------ execution

	private void enter(Session session, Token token, Node node, Run run) {
		if (++run.steps > MAX_STEPS) {
			throw new IllegalStateException("the process does not come to rest (a loop without activities?)");
		}
		ProcessInstance instance = token.getProcessInstance();
		token.setNode(node);
		NodeStatus status = instance.nodeStatusOf(node.getActivityId());
		switch (node.getType()) {
		case Node.END:
			status.complete(run.now);
			endToken(session, token, run);
			break;
		case Node.FORK:
			status.complete(run.now);
			List<Transition> branches = choose(session, node, instance, true);
			if (branches.isEmpty()) {
				throw new IllegalStateException("no branch of fork " + node.getName() + " can be taken");
			}
			List<Token> children = new ArrayList<Token>();
			for (int i = 0; i < branches.size(); i++) {
				Token child = new Token(instance, token, node, run.now);
				session.save(child);
				children.add(child);
			}
			for (int i = 0; i < children.size(); i++) {
				if (!children.get(i).isEnded()) {
					enter(session, children.get(i), branches.get(i).getTarget(), run);
				}
			}
			break;
		case Node.JOIN:
			join(session, token, node, status, run);
			break;
		case Node.START:
		case Node.DECISION:
			status.complete(run.now);
			leave(session, token, node, run);
			break;
		default:
			Application application = node.getApplication();
			if (application != null && application.isAction()) {
				runAction(session, token, node, status, run);
			} else {
				status.begin(run.now);
				if (application != null && application.isNeed2Assigne()) {
					run.awaitingAssignment.add(token);
				} else {
					offer(session, token, node, run);
				}
			}
		}
	}

	private void leave(Session session, Token token, Node node, Run run) {
		List<Transition> next = choose(session, node, token.getProcessInstance(), false);
		if (next.isEmpty()) {
			if (hasTransitions(session, node)) {
				throw new IllegalStateException("no transition out of " + node.getName() + " holds");
			}
			log.warn("activity " + node.getName() + " has no transition; its token ends there");
			endToken(session, token, run);
			return;
		}
		enter(session, token, next.get(0).getTarget(), run);
	}

	private void join(Session session, Token token, Node node, NodeStatus status, Run run) {
		Token parent = token.getParent();
		if (parent == null) {
			status.complete(run.now);
			leave(session, token, node, run);
			return;
		}
		if (!NodeStatus.RUNNING.equals(status.getStatusString())) {
			status.begin(run.now);
		}
		List siblings = session.createQuery("from Token t where t.parent = :p and t.end is null").setEntity("p", parent)
				.list();
		for (int i = 0; i < siblings.size(); i++) {
			Token sibling = (Token) siblings.get(i);
			if (sibling.getNode() == null || !sibling.getNode().getId().equals(node.getId())) {
				return;
			}
		}
		for (int i = 0; i < siblings.size(); i++) {
			((Token) siblings.get(i)).end(run.now);
		}
		status.complete(run.now);
		parent.setNode(node);
		leave(session, parent, node, run);
	}

	private void endToken(Session session, Token token, Run run) {
		token.end(run.now);
		Token parent = token.getParent();
		if (parent == null) {
			endInstance(session, token.getProcessInstance(), run);
			return;
		}
		List running = session.createQuery("from Token t where t.parent = :p and t.end is null").setEntity("p", parent)
				.list();
		if (running.isEmpty()) {
			if (!parent.isEnded()) {
				endToken(session, parent, run);
			}
			return;
		}
		// the branches still running may all be waiting at one join for this one: the join goes on
		Node join = null;
		for (int i = 0; i < running.size(); i++) {
			Node at = ((Token) running.get(i)).getNode();
			if (at == null || at.getType() != Node.JOIN || (join != null && !join.getId().equals(at.getId()))) {
				return;
			}
			join = at;
		}
		join(session, (Token) running.get(0), join, token.getProcessInstance().nodeStatusOf(join.getActivityId()), run);
	}

	private void endInstance(Session session, ProcessInstance instance, Run run) {
		instance.finish(run.now);
		List tokens = session.createQuery("from Token t where t.processInstance = :p and t.end is null").setEntity("p",
				instance).list();
		for (int i = 0; i < tokens.size(); i++) {
			((Token) tokens.get(i)).end(run.now);
		}
		List tasks = session.createQuery("from TaskInstance ti where ti.processInstance = :p and ti.end is null")
				.setEntity("p", instance).list();
		for (int i = 0; i < tasks.size(); i++) {
			((TaskInstance) tasks.get(i)).setEnd(run.now);
		}
	}

	/**
	 * The transitions to take out of the node: all that hold (a fork), or the first that holds,
	 * conditional ones before those without a condition.
	 */
	private List<Transition> choose(Session session, Node node, ProcessInstance instance, boolean all) {
		List list = session.createQuery("from Transition t where t.source = :n order by t.id").setEntity("n", node).list();
		List<Transition> result = new ArrayList<Transition>();
		if (list.isEmpty()) {
			return result;
		}
		Map variables = instance.getVariables();
		Transition fallback = null;
		for (int i = 0; i < list.size(); i++) {
			Transition transition = (Transition) list.get(i);
			if (!transition.hasCondition()) {
				if (all) {
					result.add(transition);
				} else if (fallback == null) {
					fallback = transition;
				}
				continue;
			}
			boolean holds;
			try {
				holds = ExpressionParser.evaluate(transition.getCondition(), variables);
			} catch (IllegalArgumentException e) {
				throw new IllegalStateException("the condition '" + transition.getCondition() + "' out of "
						+ node.getName() + " is not valid: " + e.getMessage(), e);
			}
			if (holds) {
				result.add(transition);
				if (!all) {
					return result;
				}
			}
		}
		if (!all && fallback != null) {
			result.add(fallback);
		}
		return result;
	}

	private boolean hasTransitions(Session session, Node node) {
		Number count = (Number) session.createQuery("select count(t.id) from Transition t where t.source = :n")
				.setEntity("n", node).uniqueResult();
		return count != null && count.intValue() > 0;
	}

	private void runAction(Session session, Token token, Node node, NodeStatus status, Run run) {
		status.begin(run.now);
		if (isAction(node, "ReceiveAction")) {
			return;
		}
		if (isAction(node, "SendAction")) {
			ProcessInstance instance = token.getProcessInstance();
			Map variables = instance.getVariables();
			String receiver = variables.get("passSynId") instanceof String ? (String) variables.get("passSynId") : null;
			String toName = variables.get("passSynName") instanceof String ? (String) variables.get("passSynName")
					: null;
			if (receiver == null || receiver.trim().length() == 0) {
				log.warn("send action " + node.getName() + " has no receiver (variable passSynId); nothing is sent");
			} else {
				HashMap<String, Object> message = new HashMap<String, Object>();
				message.put("instanceId", instance.getInstanceId());
				message.put("procedureId", instance.getProcessDefinition().getDesign_id());
				message.put("subject", instance.getSubject());
				message.put("activityId", node.getActivityId());
				message.put("fromPassSyn", instance.getPassSyn());
				message.put("fromPassSynName", instance.getPassSynName());
				message.put("variables", new HashMap(variables));
				run.outbox.add(new Object[] { receiver, message, instance.getSubject(), "process",
						instance.getInstanceId(), toName });
			}
		}
		status.complete(run.now);
		leave(session, token, node, run);
	}

	private static boolean isAction(Node node, String suffix) {
		return node != null && node.getApplication() != null && node.getApplication().isAction()
				&& node.getApplication().getMapName() != null && node.getApplication().getMapName().endsWith(suffix);
	}

	/**
	 * Offers a task for the token's activity to the positions of the activity's actor.
	 */
	private TaskInstance offer(Session session, Token token, Node node, Run run) {
		ProcessInstance instance = token.getProcessInstance();
		TaskInstance taskInstance = new TaskInstance(token, node, run.now);
		Actor actor = node.getActor();
		taskInstance.offer(stationsOf(session, actor), actor == null ? null : actor.getElementId(), actor == null ? null
				: actor.getCandidateId());
		session.save(taskInstance);

		Map processVariables = instance.getVariables();
		Map<String, XFlowDataContainer> forms = forms(processVariables);
		Map variables = new HashMap(processVariables);
		variables.remove("formdata");
		Application application = node.getApplication();
		String viewclass = application == null || application.getMapName() == null ? "" : application.getMapName();
		variables.put("viewclass", viewclass);
		variables.put("activityId", node.getActivityId());
		variables.put("activity_type", viewclass.trim().length() == 0 || viewclass.trim().equals("XfileView") ? FORM_TYPE
				: APPLICATION_TYPE);
		String templateId = node.getTemplateId();
		if (templateId != null) {
			variables.put("formTemplateId", templateId);
			XFlowDataContainer container = forms.get(templateId);
			if (container == null) {
				container = new XFlowDataContainer();
				forms.put(templateId, container);
			}
			byte[] last = lastCompleted(container);
			if (last != null) {
				variables.put("formdata", last);
			}
			XFlowData unfinished = new XFlowData();
			unfinished.setId(taskInstance.getId());
			unfinished.setData(last);
			container.getUnCompletedXFlowDatas().add(unfinished);
			processVariables.put("formdata", forms);
			instance.setVariables(processVariables);
		}
		Actor next = nextActor(session, node);
		if (next != null && (next.getCandidateId() != null || next.getElementId() != null)) {
			variables.put("QmsElementType", Boolean.valueOf(next.getCandidateId() != null));
			variables.put("QmsElementId", next.getCandidateId() != null ? next.getCandidateId() : next.getElementId());
		}
		taskInstance.setVariables(variables);
		instance.nodeLogOf(node.getActivityId()).setInput(variables);
		run.offered.add(taskInstance);
		return taskInstance;
	}

	/**
	 * After an operation that named the next person (variable nextUserId, a User id): the tasks it
	 * offered, and the activities it left waiting for an assignment, go to that person.
	 */
	private void assignOffered(Session session, Run run) {
		if (run.assignTo == null) {
			return;
		}
		for (int i = 0; i < run.awaitingAssignment.size(); i++) {
			Token token = run.awaitingAssignment.get(i);
			if (!token.isEnded() && openTaskOf(session, token) == null) {
				offer(session, token, token.getNode(), run);
			}
		}
		for (int i = 0; i < run.offered.size(); i++) {
			TaskInstance taskInstance = run.offered.get(i);
			if (taskInstance.isOpen() && taskInstance.getUserId() == null) {
				taskInstance.setUserId(run.assignTo);
			}
		}
		run.assignTo = null;
	}

	private String userInfoOfUser(Session session, Object userId) {
		if (!(userId instanceof String) || ((String) userId).trim().length() == 0) {
			return null;
		}
		try {
			List list = session.createQuery("select u.userInfo.id from User u where u.id = :id").setString("id",
					(String) userId).list();
			return list.isEmpty() ? null : (String) list.get(0);
		} catch (RuntimeException e) {
			log.warn("the next user " + userId + " cannot be looked up", e);
			return null;
		}
	}

	/**
	 * The actor of the first activity done by a person after this node (through forks, joins,
	 * decisions and actions), or null.
	 */
	private Actor nextActor(Session session, Node node) {
		Set<String> seen = new HashSet<String>();
		LinkedList<Node> queue = new LinkedList<Node>();
		queue.add(node);
		seen.add(node.getId());
		while (!queue.isEmpty()) {
			Node current = queue.removeFirst();
			List list = session.createQuery("from Transition t where t.source = :n order by t.id").setEntity("n", current)
					.list();
			for (int i = 0; i < list.size(); i++) {
				Node to = ((Transition) list.get(i)).getTarget();
				if (to.isTaskNode()) {
					return to.getActor();
				}
				if (seen.add(to.getId())) {
					queue.add(to);
				}
			}
		}
		return null;
	}

	/**
	 * The ids of the positions (QmsElement type "4") a task of the actor goes to: the actor's
	 * position; the positions of its Candidate group; the positions under its department or
	 * organisation.
	 */
	public List<String> stationsOf(Session session, Actor actor) {
		List<String> result = new ArrayList<String>();
		if (actor == null) {
			return result;
		}
		Set<String> seen = new HashSet<String>();
		if (actor.getCandidateId() != null) {
			List list = session.createQuery("select e.id, e.type from Candidate c join c.qmsElements e where c.id = :id")
					.setString("id", actor.getCandidateId()).list();
			for (int i = 0; i < list.size(); i++) {
				Object[] row = (Object[]) list.get(i);
				addStations(session, (String) row[0], (String) row[1], result, seen);
			}
		}
		if (actor.getElementId() != null) {
			List list = session.createQuery("select e.type from QmsElement e where e.id = :id").setString("id",
					actor.getElementId()).list();
			String type = list.isEmpty() ? actor.getElementType() : (String) list.get(0);
			addStations(session, actor.getElementId(), type, result, seen);
		}
		return result;
	}

	private void addStations(Session session, String elementId, String type, List<String> result, Set<String> seen) {
		if (elementId == null || !seen.add(elementId)) {
			return;
		}
		if ("4".equals(type)) {
			result.add(elementId);
			return;
		}
		List children = session.createQuery("select e.id, e.type from QmsElement e where e.parent.id = :id").setString(
				"id", elementId).list();
		for (int i = 0; i < children.size(); i++) {
			Object[] row = (Object[]) children.get(i);
			addStations(session, (String) row[0], (String) row[1], result, seen);
		}
	}

	private TaskInstance openTaskOf(Session session, Token token) {
		List list = session.createQuery("from TaskInstance ti where ti.token = :t and ti.end is null").setEntity("t",
				token).setMaxResults(1).list();
		return list.isEmpty() ? null : (TaskInstance) list.get(0);
	}

	private static void checkActive(ProcessInstance instance) {
		if (instance.getEnd() != null) {
			throw new IllegalStateException("process instance " + instance.getInstanceId() + " has ended");
		}
		if (ProcessInstance.STOPPED.equals(instance.getStatus())) {
			throw new IllegalStateException("process instance " + instance.getInstanceId() + " is stopped");
		}
	}

	private static boolean isTaskKey(Object key) {
		for (int i = 0; i < TASK_KEYS.length; i++) {
			if (TASK_KEYS[i].equals(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The process's forms (variable "formdata"), by template id; a new map when there are none.
	 */
	private static Map<String, XFlowDataContainer> forms(Map processVariables) {
		Map<String, XFlowDataContainer> result = new HashMap<String, XFlowDataContainer>();
		Object stored = processVariables.get("formdata");
		if (stored instanceof Map) {
			Iterator it = ((Map) stored).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getKey() instanceof String && entry.getValue() instanceof XFlowDataContainer) {
					result.put((String) entry.getKey(), (XFlowDataContainer) entry.getValue());
				}
			}
		}
		return result;
	}

	/**
	 * The data of the form completed last, or null.
	 */
	private static byte[] lastCompleted(XFlowDataContainer container) {
		List<XFlowData> all = container.getAllXFlowDatas();
		if (all.size() > container.getUnCompletedXFlowDatas().size()) {
			return all.get(all.size() - 1).getData();
		}
		return null;
	}

	private static void dropUnfinished(XFlowDataContainer container, String id) {
		List<XFlowData> unfinished = container.getUnCompletedXFlowDatas();
		for (int i = unfinished.size() - 1; i >= 0; i--) {
			if (id.equals(unfinished.get(i).getId())) {
				unfinished.remove(i);
			}
		}
	}

	private static XFlowDataContainer single(String id, byte[] data) {
		XFlowDataContainer container = new XFlowDataContainer();
		XFlowData xflowData = new XFlowData();
		xflowData.setId(id);
		List<XFlowData> list = new ArrayList<XFlowData>();
		list.add(xflowData);
		container.setXFlowDatas(list);
		container.completeXFlowData(id, data);
		return container;
	}

	private static String blankToNull(String text) {
		return text == null || text.trim().length() == 0 ? null : text.trim();
	}
}
