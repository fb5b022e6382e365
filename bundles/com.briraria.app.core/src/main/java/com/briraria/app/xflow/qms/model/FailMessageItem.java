package com.briraria.app.xflow.qms.model;

import java.io.Serializable;

/**
 * One check failure of a procedure: the procedure id, the name of the element concerned (may be
 * empty), the message and its type. Not persistent; it is Serializable because the procedure
 * holds its failures in a field. Equality is identity.
 */
public class FailMessageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String procedure;
	private String name;
	private String content;
	private FailMessageType failType;

	public String getProcedure() {
		return procedure;
	}

	public void setProcedure(String procedure) {
		this.procedure = procedure;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public FailMessageType getFailType() {
		return failType;
	}

	public void setFailType(FailMessageType failType) {
		this.failType = failType;
	}

}
