/*
 * Persistent base for an anchor note, holding its size and position along with references to an
 * activity, a note and a transition. Identity rests on the id alone: equals compares ids, and
 * hashCode is built from the runtime class name and the id, then cached until setId clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.AnchorNote;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsNote;
import com.briraria.app.xflow.qms.model.WfTransition;

import java.io.Serializable;

public abstract class BaseAnchorNote extends BaseBO implements Serializable {

	public static String REF = "AnchorNote";
	public static String PROP_ACTIVITY = "activity";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";
	public static String PROP_TRANSITION = "transition";
	public static String PROP_NOTE = "note";
	public static String PROP_WIDTH = "width";
	public static String PROP_Y = "y";
	public static String PROP_X = "x";

	// constructors
	public BaseAnchorNote() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseAnchorNote(String id) {
		// The id is set before initialize runs, so a subclass hook already sees it.
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private Integer width;
	private Integer height;
	private Integer x;
	private Integer y;

	private QmsActivity activity;
	private QmsNote note;
	private WfTransition transition;



	public void setId(String id) {
		super.setId(id);
		// Resetting the cache makes the next hashCode use the new id.
		hashCode = Integer.MIN_VALUE;
	}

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

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (!(obj instanceof AnchorNote)) {
			return false;
		} else {
			AnchorNote anchorNote = (AnchorNote) obj;
			// An object whose id is null compares equal to nothing, and only the id is compared,
			// never the size, position or references.
			if (null == this.getId() || null == anchorNote.getId()) {
				return false;
			} else {
				return (this.getId().equals(anchorNote.getId()));
			}
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) {
				// Without an id nothing is cached, so this value is fetched on each call and may
				// change once an id is set.
				return super.hashCode();
			} else {
				// For id "A", whose hashCode is 65, the string is the class name followed by
				// ":65", and its hash is stored.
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
