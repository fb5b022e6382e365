// Stand-in for the outside workflow engine: a node (activity) of a deployed process definition.
package com.briraria.xflow.wfengine.graph.def;

import com.briraria.xflow.wfengine.graph.node.Application;

import java.io.Serializable;

/**
 * The engine's copy of a QmsActivity. type as QmsActivity.type: 0 start, 1 fork, 2 join,
 * 3 decision, 4 activity, 5 end.
 */
public class Node implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int START = 0;
	public static final int FORK = 1;
	public static final int JOIN = 2;
	public static final int DECISION = 3;
	public static final int ACTIVITY = 4;
	public static final int END = 5;

	private String id;

	private ProcessDefinition processDefinition;

	private String activityId;

	private String name;

	private int type;

	private Actor actor;

	private Application application;

	private String templateId;

	public Node() {
	}

	public Node(ProcessDefinition processDefinition, String activityId, String name, int type, Actor actor,
			Application application, String templateId) {
		this.processDefinition = processDefinition;
		this.activityId = activityId;
		this.name = name;
		this.type = type;
		this.actor = actor;
		this.application = application;
		this.templateId = templateId;
	}

	public String getId() {
		return id;
	}

	public ProcessDefinition getProcessDefinition() {
		return processDefinition;
	}

	/**
	 * The QmsActivity's id.
	 */
	public String getActivityId() {
		return activityId;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public Actor getActor() {
		return actor;
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * The form template the activity fills, or null.
	 */
	public String getTemplateId() {
		return templateId;
	}

	/**
	 * An activity done by a person (not an automatic action).
	 */
	public boolean isTaskNode() {
		return type == ACTIVITY && (application == null || !application.isAction());
	}
}
