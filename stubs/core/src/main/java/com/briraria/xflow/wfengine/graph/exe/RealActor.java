// Stand-in for the outside workflow engine: the person who acted in a swimlane of a process instance.
package com.briraria.xflow.wfengine.graph.exe;

import java.io.Serializable;

/**
 * Who performed the activities of one actor (swimlane) of an instance: actorId is the QmsActor's
 * id (the key in ProcessInstance.getRealActors()), name the user's id (UserInfo/Employee id) of the
 * last person who started or completed work in it.
 */
public class RealActor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private ProcessInstance processInstance;

	private String actorId;

	private String name;

	public RealActor() {
	}

	RealActor(ProcessInstance processInstance, String actorId, String name) {
		this.processInstance = processInstance;
		this.actorId = actorId;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}
}
