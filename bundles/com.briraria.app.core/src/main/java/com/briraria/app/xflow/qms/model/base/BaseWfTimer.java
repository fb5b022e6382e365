/*
 * Holds a workflow timer: a name, a duration string and the QmsActivity it belongs to, with the id
 * held by BaseBO. equals compares ids only, and hashCode caches a hash of the runtime class name
 * joined with the id's hash. setId clears that cache before the next call.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.QmsActivity;

import java.io.Serializable;

public abstract class BaseWfTimer extends BaseBO implements Serializable {

	public static String REF = "WfTimer";
	public static String PROP_NAME = "name";
	public static String PROP_ACTIVITY = "activity";
	public static String PROP_DURATION = "duration";
	public static String PROP_ID = "id";


	public BaseWfTimer () {
		initialize();
	}

	/**
	 * The id is assigned before initialize runs.
	 */
	public BaseWfTimer (java.lang.String id) {
		this.setId(id);
		initialize();
	}



	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE is the sentinel for "hash not computed yet".
	 */
	private int hashCode = Integer.MIN_VALUE;

	/**
	 * Resets the cached hash, because the hash depends only on the id.
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}


	/**
	 * None of these fields take part in equals or hashCode.
	 */
	private java.lang.String name;
	private java.lang.String duration;
	private QmsActivity activity;

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public java.lang.String getDuration() {
		return duration;
	}

	public void setDuration(java.lang.String duration) {
		this.duration = duration;
	}

	public QmsActivity getActivity() {
		return activity;
	}

	public void setActivity(QmsActivity activity) {
		this.activity = activity;
	}

	public String toString () {
		return super.toString();
	}


	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.WfTimer)) return false;
		else {
			com.briraria.app.xflow.qms.model.WfTimer wfTimer = (com.briraria.app.xflow.qms.model.WfTimer) obj;
			// Missing ids on either side make the timers unequal.
			if (null == this.getId() || null == wfTimer.getId()) return false;
			else return (this.getId().equals(wfTimer.getId()));
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With a null id, the identity hash is returned and nothing is cached.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id hash 97 gives "<runtime class name>:97", and that string's hash
				// becomes the cached value.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


}
