/*
 * Base class for a link between a QmsElement and a Candidate whose key is the pair itself. Setting
 * either part clears the cached hash. Equality and hashing depend on both parts, each compared
 * with its own equals and hashCode; for QmsElement these are id-based.
 */
package com.briraria.app.xflow.qms.model.base;

import java.io.Serializable;

public abstract class BaseQmselementAndCandidate  implements Serializable {

	public static String REF = "QmselementAndCandidate";


	// constructors
	public BaseQmselementAndCandidate () {
		// Empty hook for subclasses, run after the key parts are set in the key constructor.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmselementAndCandidate (
		com.briraria.app.xflow.qms.model.QmsElement qmselement,
		com.briraria.app.xflow.qms.model.Candidate candidate) {

		this.setQmselement(qmselement);
		this.setCandidate(candidate);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash, with Integer.MIN_VALUE meaning not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private com.briraria.app.xflow.qms.model.QmsElement qmselement;
	private com.briraria.app.xflow.qms.model.Candidate candidate;



	public com.briraria.app.xflow.qms.model.QmsElement getQmselement () {
		return qmselement;
	}

	public void setQmselement (com.briraria.app.xflow.qms.model.QmsElement qmselement) {
		this.qmselement = qmselement;
		// Changing the element changes the pair's hash, so the cache is cleared.
		this.hashCode = Integer.MIN_VALUE;
	}



	public com.briraria.app.xflow.qms.model.Candidate getCandidate () {
		return candidate;
	}

	public void setCandidate (com.briraria.app.xflow.qms.model.Candidate candidate) {
		this.candidate = candidate;
		this.hashCode = Integer.MIN_VALUE;
	}






	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.QmselementAndCandidate)) return false;
		else {
			com.briraria.app.xflow.qms.model.QmselementAndCandidate mObj = (com.briraria.app.xflow.qms.model.QmselementAndCandidate) obj;
			// Two links are equal only when both have an element and a candidate and each pair of
			// parts is equal.
			if (null == this.getQmselement() || null == mObj.getQmselement()) return false;
			else if (!this.getQmselement().equals(mObj.getQmselement())) return false;
			else if (null == this.getCandidate() || null == mObj.getCandidate()) return false;
			else if (!this.getCandidate().equals(mObj.getCandidate())) return false;
			else return true;
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			StringBuilder sb = new StringBuilder();
			// A missing part falls back to Object's identity hash without caching it.
			if (null == this.getQmselement()) return super.hashCode();
			else {
				sb.append(this.getQmselement().hashCode());
				sb.append(":");
			}
			if (null == this.getCandidate()) return super.hashCode();
			else {
				sb.append(this.getCandidate().hashCode());
				sb.append(":");
			}
			// Hashes "<element hash>:<candidate hash>:". For example, part hashes 5 and 7 give
			// "5:7:" and the result 1636424.
			this.hashCode = sb.toString().hashCode();
		}
		return this.hashCode;
	}

	public String toString() {
		return super.toString();
	}


}
