/*
 * Holds a note on a WfProcedure: its text content, its box as x, y, width and height, and a lazily
 * created set of AnchorNote entries. Identity is by id against any QmsNote. The hash comes from
 * the runtime class name and the id, and it is cached until setId clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.AnchorNote;
import com.briraria.app.xflow.qms.model.QmsNote;
import com.briraria.app.xflow.qms.model.WfProcedure;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseQmsNote
    extends BaseBO
    implements Serializable
{

	public static String REF = "QmsNote";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";
	public static String PROP_PROCEDURE = "procedure";
	public static String PROP_WIDTH = "width";
	public static String PROP_Y = "y";
	public static String PROP_CONTENT = "content";
	public static String PROP_X = "x";

	public BaseQmsNote()
	{
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsNote(String id) {
		setId(id);
		initialize();
	}

	protected void initialize()
	{
	}

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;
	private String content;
	/**
	 * Size and position are Integer objects, so each may be null until set; no bounds are enforced
	 * here.
	 */
	private Integer width;
	private Integer height;
	private Integer x;
	private Integer y;
	private WfProcedure procedure;
	private Set<AnchorNote> anchorNotes;

	@Override
	public void setId(String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	/**
	 * 流程活动
	 */
	public WfProcedure getProcedure() {
		return procedure;
	}

	public void setProcedure(WfProcedure procedure) {
		this.procedure = procedure;
	}

	/**
	 * QmsAnchorNote
	 */
	public Set<AnchorNote> getAnchorNotes() {
		return anchorNotes;
	}

	public void setAnchorNotes(Set<AnchorNote> anchorNotes) {
		this.anchorNotes = anchorNotes;
	}

	public void addToanchorNotes(AnchorNote anchorNote) {
		// A HashSet is created on first add; there is no remove helper, so removals go through the
		// set that getAnchorNotes returns.
		if (null == getAnchorNotes()) setAnchorNotes(new HashSet<AnchorNote>());
		getAnchorNotes().add(anchorNote);
	}


	@Override
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof QmsNote)) return false;
		else {
			QmsNote qmsNote = (QmsNote) obj;
			// A null id on either side gives false, even for this same instance; content and
			// geometry are ignored.
			if (null == this.getId() || null == qmsNote.getId()) return false;
			else return (this.getId().equals(qmsNote.getId()));
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The superclass hash is used without caching until an id exists, so the hash changes
			// when the id is set.
			if (null == this.getId()) return super.hashCode();
			else {
				// For id "a" the string hashed is the class name followed by ":97".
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
