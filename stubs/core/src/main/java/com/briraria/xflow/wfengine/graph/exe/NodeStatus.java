// Stand-in for the outside workflow engine: the state of one activity in a process instance.
package com.briraria.xflow.wfengine.graph.exe;

import java.io.Serializable;
import java.util.Date;

/**
 * Whether an activity of an instance is in progress ("进行") or done ("完成"), since when and until
 * when. An activity not reached yet has no NodeStatus (shown as "未执行"). Entering an activity
 * again (a loop) starts it anew.
 */
public class NodeStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String RUNNING = "进行";

	public static final String COMPLETED = "完成";

	private String id;

	private ProcessInstance processInstance;

	private String activityId;

	private String statusString;

	private Date start;

	private Date end;

	public NodeStatus() {
	}

	NodeStatus(ProcessInstance processInstance, String activityId) {
		this.processInstance = processInstance;
		this.activityId = activityId;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getStatusString() {
		return statusString;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}

	public void begin(Date date) {
		statusString = RUNNING;
		start = date;
		end = null;
	}

	public void complete(Date date) {
		statusString = COMPLETED;
		if (start == null) {
			start = date;
		}
		end = date;
	}
}
