// Stand-in for the outside workflow engine: one filled form of a task (the form data of one template).
package com.briraria.xflow.wfengine.task.exe;

import java.io.Serializable;

/**
 * The data of one form filled in a task: an id and the form document's bytes.
 */
public class XFlowData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private byte[] data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
