/*
 * Base class for a link between a Chapter and a QmsActivity whose key is the pair itself rather
 * than a separate id. Each setter for a key part clears the cached hash, and equals and hashCode
 * both require both parts to be present.
 */
package com.briraria.app.xflow.qms.model.base;

import java.io.Serializable;

public abstract class BaseQmsactivityAndChapter  implements Serializable {

	public static String REF = "QmsactivityAndChapter";


	// constructors
	public BaseQmsactivityAndChapter () {
		// initialize is an empty hook for subclasses, called after both key parts are set in the
		// key constructor.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsactivityAndChapter (
		com.briraria.app.xflow.qms.model.Chapter chapter,
		com.briraria.app.xflow.qms.model.QmsActivity qmsactivity) {

		this.setChapter(chapter);
		this.setQmsactivity(qmsactivity);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash; Integer.MIN_VALUE marks it as stale, and both setters write it back to that
	 * value.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private com.briraria.app.xflow.qms.model.Chapter chapter;
	private com.briraria.app.xflow.qms.model.QmsActivity qmsactivity;



	public com.briraria.app.xflow.qms.model.Chapter getChapter () {
		return chapter;
	}

	public void setChapter (com.briraria.app.xflow.qms.model.Chapter chapter) {
		this.chapter = chapter;
		// The hash is built from the chapter, so changing the chapter invalidates the cached
		// value.
		this.hashCode = Integer.MIN_VALUE;
	}



	public com.briraria.app.xflow.qms.model.QmsActivity getQmsactivity () {
		return qmsactivity;
	}

	public void setQmsactivity (com.briraria.app.xflow.qms.model.QmsActivity qmsactivity) {
		this.qmsactivity = qmsactivity;
		this.hashCode = Integer.MIN_VALUE;
	}






	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.QmsactivityAndChapter)) return false;
		else {
			com.briraria.app.xflow.qms.model.QmsactivityAndChapter mObj = (com.briraria.app.xflow.qms.model.QmsactivityAndChapter) obj;
			// Checks the chapter first and then the activity; if either side is missing a part,
			// the result is false.
			if (null == this.getChapter() || null == mObj.getChapter()) return false;
			else if (!this.getChapter().equals(mObj.getChapter())) return false;
			else if (null == this.getQmsactivity() || null == mObj.getQmsactivity()) return false;
			else if (!this.getQmsactivity().equals(mObj.getQmsactivity())) return false;
			else return true;
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			StringBuilder sb = new StringBuilder();
			// If a key part is missing, the result is Object's identity hash and is not cached.
			if (null == this.getChapter()) return super.hashCode();
			else {
				sb.append(this.getChapter().hashCode());
				sb.append(":");
			}
			if (null == this.getQmsactivity()) return super.hashCode();
			else {
				sb.append(this.getQmsactivity().hashCode());
				sb.append(":");
			}
			// Hashes the text "<chapter hash>:<activity hash>:". For example, with hashes 5 and 7
			// it hashes "5:7:", giving 1636424.
			this.hashCode = sb.toString().hashCode();
		}
		return this.hashCode;
	}

	public String toString() {
		return super.toString();
	}


}
