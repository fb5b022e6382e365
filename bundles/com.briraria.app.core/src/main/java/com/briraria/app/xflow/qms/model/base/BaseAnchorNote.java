/*
 * Abstract base for an anchor note: width, height and x/y position, plus links to an activity, a
 * note and a transition. Identity rests on the id alone: equals matches only AnchorNote instances
 * with equal non-null ids, and hashCode caches a value built from the class name and the id.
 * Integer.MIN_VALUE marks that cache as empty, and setId restores it. Each constructor calls
 * initialize() last; here it is an empty hook that subclasses can override.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.AnchorNote;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsNote;
import com.briraria.app.xflow.qms.model.WfTransition;

import java.io.Serializable;

public abstract class BaseAnchorNote
	extends BaseBO
	implements Serializable
{
	public static String REF = "AnchorNote";
	public static String PROP_ACTIVITY = "activity";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";
	public static String PROP_TRANSITION = "transition";
	public static String PROP_NOTE = "note";
	public static String PROP_WIDTH = "width";
	public static String PROP_Y = "y";
	public static String PROP_X = "x";
	
	protected void initialize() {}
	
	////
	//-- Constructor(s) --\\
	public BaseAnchorNote()
	{
		initialize();
	}
											   
	// Constructor for primary key
	public BaseAnchorNote(String id)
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
		// Resets the cached hash so the next hashCode call recomputes it from the new id.
		hashCode = Integer.MIN_VALUE;
	}
	
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;
	
	////
	//-- Instance Variables --\\
	private Integer width;
	private Integer height;
	private Integer x;
	private Integer y;
	private QmsActivity activity;
	private QmsNote note;
	private WfTransition transition;
	
	public Integer getWidth() {
		return width;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	public Integer getHeight() {
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public Integer getX() {
		return x;
	}
	public void setX(Integer x) {
		this.x = x;
	}
	public Integer getY() {
		return y;
	}
	public void setY(Integer y) {
		this.y = y;
	}
	public QmsActivity getActivity() {
		return activity;
	}
	public void setActivity(QmsActivity activity) {
		this.activity = activity;
	}
	public QmsNote getNote() {
		return note;
	}
	public void setNote(QmsNote note) {
		this.note = note;
	}
	public WfTransition getTransition() {
		return transition;
	}
	public void setTransition(WfTransition transition) {
		this.transition = transition;
	}
	
	////
	//-- equals, hashCode - using a String application identifier
	//--                    objects with a null id are never equal
	@Override
	public boolean equals(Object obj)
	{
		if (null == obj) return false;
		if (!(obj instanceof AnchorNote)) return false;
		else
		{
			AnchorNote anchorNote = (AnchorNote) obj;
			// A null id on either side makes the objects unequal, even when an object is compared
			// with itself.
			if (null == this.getId() || null == anchorNote.getId()) return false;
			else return (this.getId().equals(anchorNote.getId()));
		}
		
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId())
			{
				// Without an id the identity hash is returned and not cached, so the hash changes
				// once an id is set.
				return super.hashCode();
			}
			else
			{
				// Built from the runtime class name and the id's hash, e.g. id "a" (hash 97) gives
				// the hash of "<class name>:97", and kept until setId resets it.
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
