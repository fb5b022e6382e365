// Stand-in for the outside workflow engine: a task offered to positions or assigned to one person.
package com.briraria.xflow.wfengine.task.exe;

import com.briraria.xflow.wfengine.graph.def.Node;
import com.briraria.xflow.wfengine.graph.exe.ProcessInstance;
import com.briraria.xflow.wfengine.graph.exe.Token;
import com.briraria.xflow.wfengine.graph.exe.VariableLogContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The work of one token at one activity. Until userId (a UserInfo/Employee id) is set, the task is
 * offered to the positions in stationIds, to the actor's own QmsElement (actorElementId) and to
 * the members of the Candidate group candidateId. taskName is the activity's name.
 */
public class TaskInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Token token;

	private ProcessInstance processInstance;

	private Node node;

	private String taskName;

	private String activityId;

	private String userId;

	private String actorElementId;

	private String candidateId;

	private String stationIds;

	private Date create;

	private Date start;

	private Date end;

	private byte[] variables;

	private String brirariaVersion;

	public TaskInstance() {
	}

	public TaskInstance(Token token, Node node, Date create) {
		this.token = token;
		this.processInstance = token.getProcessInstance();
		this.node = node;
		this.taskName = node.getName();
		this.activityId = node.getActivityId();
		this.create = create;
	}

	public String getId() {
		return id;
	}

	public Token getToken() {
		return token;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public Node getNode() {
		return node;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getCreate() {
		return create;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public boolean isOpen() {
		return end == null;
	}

	/**
	 * Offers the task to these positions, the actor's element and the candidate group (each may be
	 * null), and takes it away from any person it was assigned to.
	 */
	public void offer(Collection<String> stations, String actorElementId, String candidateId) {
		StringBuffer csv = new StringBuffer();
		if (stations != null) {
			Iterator<String> it = stations.iterator();
			while (it.hasNext()) {
				String station = it.next();
				if (station != null && station.length() > 0) {
					if (csv.length() > 0) {
						csv.append(',');
					}
					csv.append(station);
				}
			}
		}
		this.stationIds = csv.toString();
		this.actorElementId = actorElementId;
		this.candidateId = candidateId;
		this.userId = null;
	}

	public List<String> getStationIds() {
		if (stationIds == null || stationIds.length() == 0) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Arrays.asList(stationIds.split(",")));
	}

	/**
	 * Whether the user with these positions and candidate groups may work on the task: it is
	 * assigned to the user, or it is assigned to nobody and offered to one of the positions or groups.
	 */
	public boolean isVisibleTo(String user, String[] headships, Collection<String> candidates) {
		if (userId != null && userId.length() > 0) {
			return userId.equals(user);
		}
		if (headships != null) {
			List<String> stations = getStationIds();
			for (int i = 0; i < headships.length; i++) {
				if (headships[i] != null && (stations.contains(headships[i]) || headships[i].equals(actorElementId))) {
					return true;
				}
			}
		}
		return candidateId != null && candidates != null && candidates.contains(candidateId);
	}

	/**
	 * A copy of the task's variables.
	 */
	public Map getVariables() {
		return VariableLogContainer.deserialize(variables);
	}

	public void setVariables(Map variables) {
		this.variables = VariableLogContainer.serialize(variables);
	}
}
