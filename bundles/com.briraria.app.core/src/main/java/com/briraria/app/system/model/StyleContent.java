package com.briraria.app.system.model;

/**
 * A paragraph style of the Word document: its id, its display name and the id of the style it is
 * based on (null if none).
 */
public class StyleContent {

	private String styleId;
	private String name;
	private String parent;

	public String getStyleId() {
		return styleId;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

}
