// Stand-in for the outside workflow engine: a deployed process definition (one deploy of a procedure).
package com.briraria.xflow.wfengine.graph.def;

import java.io.Serializable;
import java.util.Date;

/**
 * One deploy of a designed procedure: design_id is the WfProcedure's id, version counts the deploys
 * of that procedure (the newest starts new instances; running instances keep theirs).
 */
public class ProcessDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String design_id;

	private String name;

	private int version;

	private Date deployDate;

	public ProcessDefinition() {
	}

	public ProcessDefinition(String design_id, String name, int version) {
		this.design_id = design_id;
		this.name = name;
		this.version = version;
		this.deployDate = new Date();
	}

	public String getId() {
		return id;
	}

	public String getDesign_id() {
		return design_id;
	}

	/**
	 * The procedure's name as shown with its instances: "serial name" of its document, or the
	 * procedure's own name.
	 */
	public String getName() {
		return name;
	}

	public int getVersion() {
		return version;
	}
}
