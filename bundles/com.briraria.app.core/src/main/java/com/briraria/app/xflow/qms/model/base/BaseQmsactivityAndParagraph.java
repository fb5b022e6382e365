/*
 * Base class for a link between a QmsActivity and a Paragraph whose key is the pair itself. The
 * two setters clear the cached hash. equals and hashCode treat the link as complete only when both
 * the activity and the paragraph are set.
 */
package com.briraria.app.xflow.qms.model.base;

import java.io.Serializable;

public abstract class BaseQmsactivityAndParagraph  implements Serializable {

	public static String REF = "QmsactivityAndParagraph";


	// constructors
	public BaseQmsactivityAndParagraph () {
		// Empty hook for subclasses; the key constructor calls it after both parts are assigned.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsactivityAndParagraph (
		com.briraria.app.xflow.qms.model.QmsActivity qmsactivity,
		com.briraria.app.xflow.qms.model.Paragraph paragraph) {

		this.setQmsactivity(qmsactivity);
		this.setParagraph(paragraph);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE means the hash must be recomputed; each key setter puts this value back.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private com.briraria.app.xflow.qms.model.QmsActivity qmsactivity;
	private com.briraria.app.xflow.qms.model.Paragraph paragraph;



	public com.briraria.app.xflow.qms.model.QmsActivity getQmsactivity () {
		return qmsactivity;
	}

	public void setQmsactivity (com.briraria.app.xflow.qms.model.QmsActivity qmsactivity) {
		this.qmsactivity = qmsactivity;
		// Resetting the cache here keeps the hash in step with the activity it is built from.
		this.hashCode = Integer.MIN_VALUE;
	}



	public com.briraria.app.xflow.qms.model.Paragraph getParagraph () {
		return paragraph;
	}

	public void setParagraph (com.briraria.app.xflow.qms.model.Paragraph paragraph) {
		this.paragraph = paragraph;
		this.hashCode = Integer.MIN_VALUE;
	}






	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.QmsactivityAndParagraph)) return false;
		else {
			com.briraria.app.xflow.qms.model.QmsactivityAndParagraph mObj = (com.briraria.app.xflow.qms.model.QmsactivityAndParagraph) obj;
			// The activity is compared first and then the paragraph, each with its own equals; a
			// null part on either side returns false.
			if (null == this.getQmsactivity() || null == mObj.getQmsactivity()) return false;
			else if (!this.getQmsactivity().equals(mObj.getQmsactivity())) return false;
			else if (null == this.getParagraph() || null == mObj.getParagraph()) return false;
			else if (!this.getParagraph().equals(mObj.getParagraph())) return false;
			else return true;
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			StringBuilder sb = new StringBuilder();
			// Without the activity, or the paragraph below, the result is Object's identity hash
			// and nothing is cached.
			if (null == this.getQmsactivity()) return super.hashCode();
			else {
				sb.append(this.getQmsactivity().hashCode());
				sb.append(":");
			}
			if (null == this.getParagraph()) return super.hashCode();
			else {
				sb.append(this.getParagraph().hashCode());
				sb.append(":");
			}
			// The activity hash comes first, then the paragraph hash, each followed by ":". Hashes
			// 5 and 7 give the string "5:7:" and the result 1636424.
			this.hashCode = sb.toString().hashCode();
		}
		return this.hashCode;
	}

	public String toString() {
		return super.toString();
	}


}
