package com.briraria.app.xflow.qms.model;

import java.io.Serializable;

/**
 * Kind of a check failure of a procedure, "1" to "5" (see WfProcedure). Not persistent; it is
 * Serializable because the procedure holds its failures in a field.
 */
public class FailMessageType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
