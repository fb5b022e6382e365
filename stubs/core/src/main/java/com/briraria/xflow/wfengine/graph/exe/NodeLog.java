// Stand-in for the outside workflow engine: the variables that went into and came out of an activity.
package com.briraria.xflow.wfengine.graph.exe;

import java.io.Serializable;
import java.util.Map;

/**
 * The input (the task's variables when it was offered) and output (the variables it was
 * completed with, "formdata" as Map&lt;templateId, XFlowDataContainer&gt;) of one activity of an
 * instance; the last pass of the activity wins.
 */
public class NodeLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private ProcessInstance processInstance;

	private String activityId;

	private VariableLogContainer input;

	private VariableLogContainer output;

	public NodeLog() {
	}

	NodeLog(ProcessInstance processInstance, String activityId) {
		this.processInstance = processInstance;
		this.activityId = activityId;
	}

	public VariableLogContainer getInput() {
		return input;
	}

	public VariableLogContainer getOutput() {
		return output;
	}

	public void setInput(Map variables) {
		this.input = new VariableLogContainer(variables);
		this.output = null;
	}

	public void setOutput(Map variables) {
		this.output = new VariableLogContainer(variables);
	}
}
