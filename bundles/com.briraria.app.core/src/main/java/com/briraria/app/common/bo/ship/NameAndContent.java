package com.briraria.app.common.bo.ship;

import com.briraria.app.common.bo.BaseBO;

/**
 * A named file held in the database, such as an employee's photo: the file name and its bytes.
 */
public class NameAndContent extends BaseBO {

	private static final long serialVersionUID = 1L;

	private String name;
	private byte[] content;

	public NameAndContent() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

}
