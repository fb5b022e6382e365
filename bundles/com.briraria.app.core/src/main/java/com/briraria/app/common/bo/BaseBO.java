package com.briraria.app.common.bo;

import java.io.Serializable;

/**
 * Base of the persistent objects: a String id of 36 characters (a UUID); a published copy carries
 * the 4-digit version code after it. Objects order by id, those without an id by identity, so
 * they can be kept in sorted sets.
 */
public abstract class BaseBO implements Serializable, Comparable<Object> {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The version code that a published copy's id carries after the 36 characters of the UUID.
	 */
	public String getVersion() {
		return id != null && id.length() > 36 ? id.substring(36) : null;
	}

	public int compareTo(Object obj) {
		BaseBO other = (BaseBO) obj;
		if (id != null && other.getId() != null)
			return id.compareTo(other.getId());
		if (id != null || other.getId() != null)
			return id == null ? -1 : 1;
		return Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
	}
}
