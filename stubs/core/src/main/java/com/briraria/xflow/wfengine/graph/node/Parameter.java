// Stand-in for the outside workflow engine: an input or output field of an application.
package com.briraria.xflow.wfengine.graph.node;

import java.io.Serializable;

/**
 * One field that an application reads or writes, named by its field id.
 */
public class Parameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String fieldId;

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
}
