// Stand-in for the outside workflow engine: a swimlane (actor) of a deployed process definition.
package com.briraria.xflow.wfengine.graph.def;

import java.io.Serializable;

/**
 * The engine's copy of a QmsActor: who performs its activities. elementId/elementType name the
 * QmsElement (a position, type "4", or a department/organisation), candidateId a Candidate group.
 */
public class Actor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private ProcessDefinition processDefinition;

	private String design_id;

	private String name;

	private String elementId;

	private String elementType;

	private String candidateId;

	public Actor() {
	}

	public Actor(ProcessDefinition processDefinition, String design_id, String name, String elementId,
			String elementType, String candidateId) {
		this.processDefinition = processDefinition;
		this.design_id = design_id;
		this.name = name;
		this.elementId = elementId;
		this.elementType = elementType;
		this.candidateId = candidateId;
	}

	/**
	 * The QmsActor's id.
	 */
	public String getDesign_id() {
		return design_id;
	}

	public String getName() {
		return name;
	}

	public String getElementId() {
		return elementId;
	}

	public String getElementType() {
		return elementType;
	}

	public String getCandidateId() {
		return candidateId;
	}
}
