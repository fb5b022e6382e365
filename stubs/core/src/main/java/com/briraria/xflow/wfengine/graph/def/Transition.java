// Stand-in for the outside workflow engine: a transition of a deployed process definition.
package com.briraria.xflow.wfengine.graph.def;

import java.io.Serializable;

/**
 * The engine's copy of a WfTransition: from one node to another, taken when its condition (see
 * ExpressionParser) holds over the process variables; a blank condition always holds.
 */
public class Transition implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private ProcessDefinition processDefinition;

	private Node source;

	private Node target;

	private String name;

	private String condition;

	public Transition() {
	}

	public Transition(ProcessDefinition processDefinition, Node source, Node target, String name, String condition) {
		this.processDefinition = processDefinition;
		this.source = source;
		this.target = target;
		this.name = name;
		this.condition = condition;
	}

	public String getId() {
		return id;
	}

	public Node getTarget() {
		return target;
	}

	public String getCondition() {
		return condition;
	}

	public boolean hasCondition() {
		return condition != null && condition.trim().length() > 0;
	}
}
