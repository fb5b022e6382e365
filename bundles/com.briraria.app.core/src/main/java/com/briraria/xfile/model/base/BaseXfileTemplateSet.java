/*
 * Holds a named rule set with two collections, its rules under relations and the templates that
 * use it. Equality and hashing both rest on the id. equals needs a non-null id on both sides, and
 * hashCode computes its value from the id once and caches it until setId clears it. The addTo
 * methods create an empty HashSet the first time they are called, so callers can add without
 * setting the collection first.
 */
package com.briraria.xfile.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplateRule;
import com.briraria.xfile.model.XfileTemplateSet;

import java.io.Serializable;

/**
 * A named rule set with its rules and the templates that use it.
 */
public abstract class BaseXfileTemplateSet extends BaseBO implements Serializable {

	/**
	 * Constant names used to refer to this entity and its properties by string.
	 */
	public static String REF = "XfileTemplateSet";
	public static String PROP_NAME = "name";
	public static String PROP_ID = "id";


	// constructors
	public BaseXfileTemplateSet () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseXfileTemplateSet (java.lang.String id) {
		this.setId(id);
		initialize();
	}

	/**
	 * Constructor for required fields
	 */
	public BaseXfileTemplateSet (
		java.lang.String id,
		java.lang.String name) {

		// setId here runs the overriding setId, which resets the cached hash. initialize is called
		// last so a subclass hook sees id and name already set.
		this.setId(id);
		this.setName(name);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed. If a real hash happens to equal it,
	 * the value is simply recomputed on every call.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String name;

	// collections
	private java.util.Set<XfileTemplateRule> relations;
	private java.util.Set<XfileTemplate> xfileTemplates;


	/**
	 * Clears the cached hash so the next hashCode call uses the new id.
	 */
	public void setId(java.lang.String id) {
		// The id must be stored before the cache is cleared, so the next hashCode call reads the
		// new id.
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.String getName () {
		return name;
	}

	public void setName (java.lang.String name) {
		this.name = name;
	}

	public java.util.Set<XfileTemplateRule> getRelations () {
		return relations;
	}

	public void setRelations (java.util.Set<XfileTemplateRule> relations) {
		this.relations = relations;
	}

	public void addTorelations (XfileTemplateRule xfileTemplateRule) {
		// Creates the set on first use, so the first add works when the collection was never
		// assigned.
		if (null == getRelations()) setRelations(new java.util.HashSet<XfileTemplateRule>());
		getRelations().add(xfileTemplateRule);
	}

	public java.util.Set<XfileTemplate> getXfileTemplates () {
		return xfileTemplates;
	}

	public void setXfileTemplates (java.util.Set<XfileTemplate> xfileTemplates) {
		this.xfileTemplates = xfileTemplates;
	}

	public void addToxfileTemplates (XfileTemplate xfileTemplate) {
		if (null == getXfileTemplates()) setXfileTemplates(new java.util.HashSet<XfileTemplate>());
		getXfileTemplates().add(xfileTemplate);
	}


	/**
	 * Accepts any XfileTemplateSet, including subclasses, and compares ids only. Name and
	 * collections play no part.
	 */
	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof XfileTemplateSet)) return false;
		else {
			XfileTemplateSet xfileTemplateSet = (XfileTemplateSet) obj;
			// A null id on either side gives false.
			if (null == this.getId() || null == xfileTemplateSet.getId()) return false;
			else return (this.getId().equals(xfileTemplateSet.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// A null id yields the identity hash, not cached.
			if (null == this.getId()) return super.hashCode();
			else {
				// Uses the runtime class name and the id's own hash, for example
				// "…XfileTemplateSet:12345", then hashes that string. Equal ids in the same class
				// therefore give equal hashes.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	/**
	 * Defers to BaseBO's toString. No fields are added here.
	 */
	public String toString () {
		return super.toString();
	}


}
