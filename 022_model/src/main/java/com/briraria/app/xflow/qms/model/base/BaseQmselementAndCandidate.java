/*
 * Pairs one QmsElement with one Candidate as a serializable value with no separate id, so two
 * pairs match only by their parts. Either setter drops the cached hash, and hashCode joins both
 * parts' hashes into a string and caches that string's hash. equals checks the
 * QmselementAndCandidate type, then compares the element first and the candidate second.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.QmsElement;

import java.io.Serializable;

public abstract class BaseQmselementAndCandidate  implements Serializable {

	public static String REF = "QmselementAndCandidate";


	public BaseQmselementAndCandidate () {
		initialize();
	}

	/**
	 * The element and candidate are set before initialize, so a subclass hook sees a complete
	 * pair.
	 */
	public BaseQmselementAndCandidate (QmsElement qmselement, Candidate candidate) {
		this.setQmselement(qmselement);
		this.setCandidate(candidate);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE means no hash is cached yet.
	 */
	private int hashCode = Integer.MIN_VALUE;

	private QmsElement qmselement;
	private Candidate candidate;

	public QmsElement getQmselement() {
		return qmselement;
	}

	public void setQmselement(QmsElement qmselement) {
		this.qmselement = qmselement;
		this.hashCode = Integer.MIN_VALUE;
	}

	public Candidate getCandidate() {
		return candidate;
	}

	public void setCandidate(Candidate candidate) {
		this.candidate = candidate;
		this.hashCode = Integer.MIN_VALUE;
	}

	public String toString () {
		return super.toString();
	}


	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.QmselementAndCandidate)) return false;
		else {
			com.briraria.app.xflow.qms.model.QmselementAndCandidate qmselementAndCandidate = (com.briraria.app.xflow.qms.model.QmselementAndCandidate) obj;
			// A null part on either side returns false at once, so a half-filled pair never equals
			// anything, itself included.
			if (null == this.getQmselement() || null == qmselementAndCandidate.getQmselement()) return false;
			else if (!this.getQmselement().equals(qmselementAndCandidate.getQmselement())) {
				return false;
			}
			if (null == this.getCandidate() || null == qmselementAndCandidate.getCandidate()) return false;
			else if (!this.getCandidate().equals(qmselementAndCandidate.getCandidate())) {
				return false;
			}
			else return true;
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			StringBuilder sb = new StringBuilder();

			// A missing part falls back to the identity hash without caching, matching equals,
			// which never treats such a pair as equal.
			if(null == this.getQmselement()) return super.hashCode();
			else sb.append(this.getQmselement().hashCode()).append(":");

			if(null == this.getCandidate()) return super.hashCode();
			else sb.append(this.getCandidate().hashCode()).append(":");

			// Example: hashes 3 and 5 build "3:5:", whose hash is kept until a setter clears it.
			this.hashCode = sb.toString().hashCode();
		}
		return this.hashCode;
	}


}
