// Stand-in for the outside workflow engine: the application (task page, form or automatic action) of an activity.
package com.briraria.xflow.wfengine.graph.node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's copy of a designed application, found again by its design id (the id of the
 * WfApplication it was made from). typeInt: 0 an automatic action, 1 a task page, 2 a
 * sub-process, 3 a form; mapName names the task page (the task's "viewclass") or the action.
 */
public class Application implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int ACTION = 0;

	public static final int XFLOW = 3;

	private String id;

	private String design_id;

	private String name;

	private Integer typeInt;

	private String mapName;

	private boolean need2Assigne;

	private List<Parameter> inputParameters = new ArrayList<Parameter>();

	private List<Parameter> outputParameters = new ArrayList<Parameter>();

	public String getDesign_id() {
		return design_id;
	}

	public void setDesign_id(String design_id) {
		this.design_id = design_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getTypeInt() {
		return typeInt;
	}

	public void setTypeInt(Integer typeInt) {
		this.typeInt = typeInt;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	/**
	 * True when a task of this application goes to one chosen person: the engine offers no task to
	 * the actor's positions but waits until one is assigned (GraphSession.assembleTokenTaskInstance).
	 */
	public boolean isNeed2Assigne() {
		return need2Assigne;
	}

	public void setNeed2Assigne(boolean need2Assigne) {
		this.need2Assigne = need2Assigne;
	}

	public void addInputParameter(Parameter parameter) {
		inputParameters.add(parameter);
	}

	public void addOutPutParameter(Parameter parameter) {
		outputParameters.add(parameter);
	}

	/**
	 * An automatic action: the engine runs it and goes on without a task.
	 */
	public boolean isAction() {
		return typeInt != null && typeInt.intValue() == ACTION;
	}
}
