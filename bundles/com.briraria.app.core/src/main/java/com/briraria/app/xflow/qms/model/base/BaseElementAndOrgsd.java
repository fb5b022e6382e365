/*
 * Places a QmsElement on an OrgStructureDiagram, giving it a width, a height and an x, y position
 * as nullable Integers. Sets of OrgLine objects are attached through source, target,
 * orgLinesBysource and orgLinesBytarget. Accessors store and return the given references without
 * copying or validation. Identity follows the id: setId clears the cached hash, equals compares
 * ids against ElementAndOrgsd instances, and hashCode caches a value built from the class name and
 * the id.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ElementAndOrgsd;
import com.briraria.app.xflow.qms.model.OrgLine;
import com.briraria.app.xflow.qms.model.OrgStructureDiagram;
import com.briraria.app.xflow.qms.model.QmsElement;

import java.io.Serializable;
import java.util.Set;

public abstract class BaseElementAndOrgsd extends BaseBO implements Serializable {

	public static String REF = "ElementAndOrgsd";
	public static String PROP_ORGSD = "orgsd";
	public static String PROP_QMSELEMENT = "qmselement";
	public static String PROP_HEIGHT = "height";
	public static String PROP_ID = "id";
	public static String PROP_WIDTH = "width";
	/**
	 * PROP_X and PROP_Y name the position fields; none of the OrgLine sets has a constant.
	 */
	public static String PROP_Y = "y";
	public static String PROP_X = "x";


	// constructors
	public BaseElementAndOrgsd () {
		initialize();
	}

    /**
     * Constructor for primary key
     */
    public BaseElementAndOrgsd (String id) {
        this.setId(id);
        initialize();
    }

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// fields
	private Integer width;
	private Integer height;
	private Integer x;
	private Integer y;

	private QmsElement qmselement;
	private OrgStructureDiagram orgsd;
	// collections
	private Set<OrgLine> source;
	private Set<OrgLine> target;
	private Set<OrgLine> orgLinesBysource;
	private Set<OrgLine> orgLinesBytarget;


	public Set<OrgLine> getOrgLinesBysource () {
		return orgLinesBysource;
	}

	public void setOrgLinesBysource (Set<OrgLine> orgLinesBysource) {
		this.orgLinesBysource = orgLinesBysource;
	}

	/**
	 * Clearing the cache here makes the next hashCode call use the new id.
	 */
	public void setId(String id) {
		super.setId(id);
		hashCode = Integer.MIN_VALUE;
	}

	public Set<OrgLine> getSource () {
		return source;
	}

	public void setSource (Set<OrgLine> source) {
		this.source = source;
	}




	public Set<OrgLine> getTarget () {
		return target;
	}

	public void setTarget (Set<OrgLine> target) {
		this.target = target;
	}



	public Integer getWidth() {
		return width;
	}

	public void setWidth (Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight (Integer height) {
		this.height = height;
	}

	public Integer getX() {
		return x;
	}

	public void setX (Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY (Integer y) {
		this.y = y;
	}



	public QmsElement getQmselement () {
		return qmselement;
	}

	public void setQmselement (QmsElement qmselement) {
		this.qmselement = qmselement;
	}



	public OrgStructureDiagram getOrgsd () {
		return orgsd;
	}

	public void setOrgsd (OrgStructureDiagram orgsd) {
		this.orgsd = orgsd;
	}




	/**
	 * Two placements are equal only when both have ids and the ids match; position, size and the
	 * linked element play no part.
	 */
	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof ElementAndOrgsd)) return false;
		else {
			ElementAndOrgsd elementAndOrgsd = (ElementAndOrgsd) obj;
			if (null == this.getId() || null == elementAndOrgsd.getId()) return false;
			else return (this.getId().equals(elementAndOrgsd.getId()));
		}
	}

	/**
	 * Id "a" yields the String hash of "<runtime class name>:97", which is then stored. Without an
	 * id, BaseBO's hashCode is returned and nothing is stored.
	 */
	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public String toString () {
		return super.toString();
	}


}
