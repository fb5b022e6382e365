/*
 * Links one User to one Resource, holding both as object references rather than bare ids; both
 * start null until the setters fill them.
 */
package com.briraria.app.common.bo.user;

import com.briraria.app.common.bo.BaseBO;

/**
 * A resource granted to a user (table user_resource).
 */
public class UserResource extends BaseBO {

	private static final long serialVersionUID = 1L;

	private User user;
	private Resource resource;

	public UserResource() {
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

}
