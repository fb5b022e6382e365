// Stand-in for the outside workflow engine: a running or ended instance of a process definition.
package com.briraria.xflow.wfengine.graph.exe;

import com.briraria.xflow.wfengine.graph.def.ProcessDefinition;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One run of a deployed procedure. instanceId is the business number given at start (the
 * collaboration number), id the engine's own. status: "0" running, "1" ended, "2" stopped (set by
 * QMSDocumentManager.pauseProcessInstance; the engine then offers and completes no more of its
 * tasks). brirariaVersion stays null until a publish stamps the instance as belonging to the
 * previous product version. The maps are keyed by QmsActor id (realActors) and QmsActivity id
 * (nodeStatus, nodeLogs).
 */
public class ProcessInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String RUNNING = "0";

	public static final String ENDED = "1";

	public static final String STOPPED = "2";

	private String id;

	private String instanceId;

	private String subject;

	private Date start;

	private Date end;

	private Date joinDate;

	private String status;

	private String brirariaVersion;

	private ProcessDefinition processDefinition;

	private String passSyn;

	private String passSynName;

	private String starter;

	private byte[] variables;

	private Map<String, RealActor> realActors = new HashMap<String, RealActor>();

	private Map<String, NodeStatus> nodeStatus = new HashMap<String, NodeStatus>();

	private Map<String, NodeLog> nodeLogs = new HashMap<String, NodeLog>();

	public ProcessInstance() {
	}

	public ProcessInstance(ProcessDefinition processDefinition, String instanceId, String subject, Date start) {
		this.processDefinition = processDefinition;
		this.instanceId = instanceId;
		this.subject = subject;
		this.start = start;
		this.status = RUNNING;
	}

	public String getId() {
		return id;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public String getSubject() {
		return subject;
	}

	public Date getStart() {
		return start;
	}

	public Date getStartDate() {
		return start;
	}

	public Date getEnd() {
		return end;
	}

	public Date getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBrirariaVersion() {
		return brirariaVersion;
	}

	public ProcessDefinition getProcessDefinition() {
		return processDefinition;
	}

	/**
	 * The own organisation's exchange number and name the instance was started under.
	 */
	public String getPassSyn() {
		return passSyn;
	}

	public String getPassSynName() {
		return passSynName;
	}

	public void setPassSyn(String passSyn, String passSynName) {
		this.passSyn = passSyn;
		this.passSynName = passSynName;
	}

	public String getStarter() {
		return starter;
	}

	public void setStarter(String starter) {
		this.starter = starter;
	}

	/**
	 * Neither ended nor stopped.
	 */
	public boolean isActive() {
		return end == null && !STOPPED.equals(status);
	}

	public void finish(Date date) {
		end = date;
		status = ENDED;
	}

	/**
	 * A copy of the process variables; change them with setVariables.
	 */
	public Map getVariables() {
		return VariableLogContainer.deserialize(variables);
	}

	public void setVariables(Map variables) {
		this.variables = VariableLogContainer.serialize(variables);
	}

	public Map<String, RealActor> getRealActors() {
		return realActors;
	}

	public Map<String, NodeStatus> getNodeStatus() {
		return nodeStatus;
	}

	public Map<String, NodeLog> getNodeLogs() {
		return nodeLogs;
	}

	/**
	 * Records userId as the person acting in the actor (swimlane) actorId; blank users are not
	 * recorded.
	 */
	public void setRealActor(String actorId, String userId) {
		if (actorId == null || userId == null || userId.trim().length() == 0) {
			return;
		}
		RealActor realActor = realActors.get(actorId);
		if (realActor == null) {
			realActors.put(actorId, new RealActor(this, actorId, userId));
		} else {
			realActor.setName(userId);
		}
	}

	/**
	 * The status of the activity, created when it has none yet.
	 */
	public NodeStatus nodeStatusOf(String activityId) {
		NodeStatus result = nodeStatus.get(activityId);
		if (result == null) {
			result = new NodeStatus(this, activityId);
			nodeStatus.put(activityId, result);
		}
		return result;
	}

	/**
	 * The log of the activity, created when it has none yet.
	 */
	public NodeLog nodeLogOf(String activityId) {
		NodeLog result = nodeLogs.get(activityId);
		if (result == null) {
			result = new NodeLog(this, activityId);
			nodeLogs.put(activityId, result);
		}
		return result;
	}
}
