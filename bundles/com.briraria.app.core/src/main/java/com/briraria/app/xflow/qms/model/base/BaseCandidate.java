/*
 * Abstract base for a candidate: a name, an object id and a lazily created set of QmsElement, with
 * identity by id only. equals matches Candidate instances with equal non-null ids. hashCode is
 * cached from the class name and the id, with Integer.MIN_VALUE as the not-computed mark that
 * setId restores. initialize() is an empty hook run at the end of each constructor.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.QmsElement;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseCandidate
	extends BaseBO
	implements Serializable
{
	public static String REF = "Candidate";
	public static String PROP_NAME = "name";
	public static String PROP_ID = "id";
	public static String PROP_OBJECT_ID = "objectId";
	
	protected void initialize() {}
	
	////
	//-- Constructor(s) --\\
	public BaseCandidate()
	{
		initialize();
	}
											   
	// Constructor for primary key
	public BaseCandidate(String id)
	{
		this.setId(id);
		initialize();
	}
	
	
	////
	//-- ID <Primary-Key> --\\
	/**
	 * Set the unique identifier of this object.
	 * @param id the new ID
	 */
	public void setId(String id)
	{
		super.setId(id);
		hashCode = Integer.MIN_VALUE;
	}
	
	/**
	 * Integer.MIN_VALUE means the hash has not been computed; setId puts it back.
	 */
	private int hashCode = Integer.MIN_VALUE;
	
	////
	//-- Instance Variables --\\
	private String name;
	private String objectId;
	private Set<QmsElement> qmsElements;
	
	public Set<QmsElement> getQmsElements() {
		return qmsElements;
	}
	public void setQmsElements(Set<QmsElement> qmsElements) {
		this.qmsElements = qmsElements;
	}
	
	/**
	 * Creates a HashSet on first use; an element already present by equals is not added twice.
	 */
	public void addToQmsElements(QmsElement qmsElements) {
		if(null == this.getQmsElements()) {
			this.setQmsElements(new HashSet<QmsElement>());
		}
		this.getQmsElements().add(qmsElements);
	}
	
	/**
	 * Also creates an empty set when none exists, so the collection is non-null after any add or
	 * remove call.
	 */
	public void removeToQmsElements(QmsElement qmsElements) {
		if(null == this.getQmsElements()) {
			this.setQmsElements(new HashSet<QmsElement>());
		}
		this.getQmsElements().remove(qmsElements);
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
	
	////
	//-- equals, hashCode - using a String application identifier
	//--                    objects with a null id are never equal
	@Override
	public boolean equals(Object obj)
	{
		if (null == obj) return false;
		if (!(obj instanceof Candidate)) return false;
		else
		{
			Candidate candidate = (Candidate) obj;
			// Objects without an id never match, not even themselves.
			if (null == this.getId() || null == candidate.getId()) return false;
			else return (this.getId().equals(candidate.getId()));
		}
		
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId())
			{
				// Uncached identity hash until an id exists, so the hash changes once one is set.
				return super.hashCode();
			}
			else
			{
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}

	
}
