/*
 * Persistent base for a candidate with a name, an object id and a set of QMS elements. Equality
 * and hashing depend only on the id, and the hash is cached until setId clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.QmsElement;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseCandidate extends BaseBO implements Serializable {

	public static String REF = "Candidate";
	public static String PROP_NAME = "name";
	public static String PROP_ID = "id";
	public static String PROP_OBJECT_ID = "objectId";

	// constructors
	public BaseCandidate() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseCandidate(String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String name;
	private String objectId;

	// collections
	private Set<QmsElement> qmsElements;

	public Set<QmsElement> getQmsElements() {
		return qmsElements;
	}

	public void setQmsElements(Set<QmsElement> qmsElements) {
		this.qmsElements = qmsElements;
	}

	public void addToQmsElements(QmsElement qmsElements) {
		// The set is created as a HashSet on first use.
		if (null == getQmsElements()) {
			setQmsElements(new HashSet<QmsElement>());
		}
		getQmsElements().add(qmsElements);
	}

	public void removeToQmsElements(QmsElement qmsElements) {
		// Removing from a null set still creates an empty one, so after any remove getQmsElements
		// is not null.
		if (null == getQmsElements()) {
			setQmsElements(new HashSet<QmsElement>());
		}
		getQmsElements().remove(qmsElements);
	}

	public void setId(String id) {
		super.setId(id);
		// Clears the cached hash so it is computed again from the new id.
		hashCode = Integer.MIN_VALUE;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (!(obj instanceof Candidate)) {
			return false;
		} else {
			Candidate candidate = (Candidate) obj;
			// Objects without an id compare equal to nothing.
			if (null == this.getId() || null == candidate.getId()) {
				return false;
			} else {
				return (this.getId().equals(candidate.getId()));
			}
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id, the superclass hash is returned on each call and is not cached.
			if (null == this.getId()) {
				return super.hashCode();
			} else {
				// The hash comes from the class name, ":" and the id's hashCode, and is stored for
				// later calls.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
