// Stand-in for the outside workflow engine: the session of one logged-in user (start, work list, tasks, instances).
package com.briraria.xflow.wfengine;

import com.briraria.xflow.wfengine.graph.def.ProcessDefinition;
import com.briraria.xflow.wfengine.graph.exe.NodeRemark;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.xflow.wfengine.graph.exe.ProcessInstance;
import com.briraria.xflow.wfengine.persistence.GraphSession;
import com.briraria.xflow.wfengine.task.exe.Task;
import com.briraria.xflow.wfengine.task.exe.TaskInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * What one user does with the engine: the user's id, position ids (headships) and Candidate group
 * ids decide which tasks the user gets. The engine's default session has no user and may work on
 * every task.
 */
public class WorkFlowSession {

	private static final Log log = LogFactory.getLog(WorkFlowSession.class);

	private final WfEngineSever server;

	private final WorkFlowExecutor executor;

	private final String id;

	private final String user;

	private final String[] headships;

	private final List<String> candidates;

	WorkFlowSession(WfEngineSever server, String id, String user, String[] headships, List<String> candidates) {
		this.server = server;
		this.executor = server.getExecutor();
		this.id = id;
		this.user = user;
		this.headships = headships;
		this.candidates = candidates;
	}

	public String getId() {
		return id;
	}

	/**
	 * The user's id (a UserInfo/Employee id), null for the engine's default session.
	 */
	public String getUser() {
		return user;
	}

	public GraphSession getGraphSession() {
		return server.getGraphSession();
	}

	/**
	 * Whether the user may work on the task (see TaskInstance.isVisibleTo).
	 */
	boolean mayWorkOn(TaskInstance taskInstance) {
		return user == null || taskInstance.isVisibleTo(user, headships, candidates);
	}

	/**
	 * Starts an instance of the procedure's newest deployed definition (deploying the procedure
	 * first when it never was) with the variables (may be null), the subject and the business
	 * number instanceId; passSynNo and passSynName are the own organisation's. False when there is
	 * no such procedure.
	 */
	public boolean startProcess(final String procedureId, final Map variables, final String subject,
			final String instanceId, final String passSynNo, final String passSynName) {
		final WorkFlowExecutor.Run run = executor.newRun(user);
		Boolean started = (Boolean) server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				ProcessDefinition definition = executor.latestDefinition(session, procedureId);
				if (definition == null) {
					definition = executor.deploy(session, procedureId);
				}
				if (definition == null) {
					log.warn("no procedure " + procedureId + " to start");
					return Boolean.FALSE;
				}
				executor.start(session, definition, variables, subject, instanceId, passSynNo, passSynName, run);
				return Boolean.TRUE;
			}
		});
		executor.sendMessages(run);
		return started.booleanValue();
	}

	/**
	 * The open tasks the user may work on: assigned to the user, or to nobody and offered to one
	 * of the user's positions or groups; oldest first. Tasks of ended or stopped instances, and
	 * those a publish stamped with an older product version, are left out.
	 */
	public List<Task> getTaskList() {
		return (List<Task>) server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				List<Task> result = new ArrayList<Task>();
				List<TaskInstance> open = executor.openTasks(session);
				for (int i = 0; i < open.size(); i++) {
					if (mayWorkOn(open.get(i))) {
						result.add(executor.toTask(open.get(i)));
					}
				}
				return result;
			}
		});
	}

	/**
	 * Keeps the task's variables without completing it. Throws IllegalStateException when the user
	 * has no such open task.
	 */
	public void saveTask(final Task task) {
		final WorkFlowExecutor.Run run = executor.newRun(user);
		server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				executor.save(session, openTask(session, task), task.getTaskVariables(), run);
				return null;
			}
		});
	}

	/**
	 * Completes the task with its variables and moves its instance on. Throws
	 * IllegalStateException when the user has no such open task, or when no transition can be
	 * taken (the task then stays open).
	 */
	public void completeTask(final Task task) {
		final WorkFlowExecutor.Run run = executor.newRun(user);
		server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				executor.complete(session, openTask(session, task), task.getTaskVariables(), run);
				return null;
			}
		});
		executor.sendMessages(run);
	}

	private TaskInstance openTask(Session session, Task task) {
		if (task == null) {
			throw new IllegalArgumentException("no task");
		}
		TaskInstance taskInstance = executor.findTask(session, task, this);
		if (taskInstance == null) {
			throw new IllegalStateException("no open task '" + task.getName() + "' of instance "
					+ task.getProcessInstanceId() + " for " + user);
		}
		return taskInstance;
	}

	/**
	 * The instances of every deployed version of the procedure, oldest first.
	 */
	public List<PrcoessInstanceInfo> getProcessInstanceInfos(final String procedureId) {
		return (List<PrcoessInstanceInfo>) server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				return executor.infos(session, session.createQuery(
						"from ProcessInstance p where p.processDefinition.design_id = :id order by p.start").setString(
						"id", procedureId).list());
			}
		});
	}

	/**
	 * The instance with this business number (or engine id); null when there is none.
	 */
	public PrcoessInstanceInfo getProcessInstanceInfo(final String instanceId) {
		return (PrcoessInstanceInfo) server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				ProcessInstance instance = executor.findInstance(session, instanceId);
				return instance == null ? null : executor.info(session, instance);
			}
		});
	}

	public List<PrcoessInstanceInfo> getAllProcessInstanceInfos() {
		return (List<PrcoessInstanceInfo>) server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				return executor.infos(session, session.createQuery("from ProcessInstance p order by p.start").list());
			}
		});
	}

	/**
	 * Adds the remark to the activity of the instance (business number or engine id). A null
	 * remark is ignored; an unknown instance throws IllegalArgumentException.
	 */
	public void addNodeRemark(final String instanceId, final String activityId, final NodeRemark remark) {
		if (remark == null) {
			log.warn("no remark to add to activity " + activityId + " of " + instanceId);
			return;
		}
		server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				ProcessInstance instance = executor.findInstance(session, instanceId);
				if (instance == null) {
					throw new IllegalArgumentException("no process instance " + instanceId);
				}
				remark.attach(instance, activityId);
				session.save(remark);
				return null;
			}
		});
	}
}
