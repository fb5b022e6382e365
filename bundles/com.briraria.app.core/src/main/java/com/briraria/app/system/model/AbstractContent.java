/*
 * Base of parsed document items. Each item gets a random UUID id when created, plus a title and a
 * link to its parent, so the outline can only be followed upward.
 */
package com.briraria.app.system.model;

import java.util.UUID;

public abstract class AbstractContent {
	
	private String id = UUID.randomUUID().toString();
	private String title;
	private AbstractContent parent;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public AbstractContent getParent() {
		return parent;
	}
	public void setParent(AbstractContent parent) {
		this.parent = parent;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
		
}
