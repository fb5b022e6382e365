/*
 * Pairs one QmsActivity with one Paragraph as a serializable value with no id of its own, so its
 * identity is the pair itself. Both setters clear a cached hash, and hashCode rebuilds it from the
 * two parts' hashes on the next call. equals accepts only a QmsactivityAndParagraph and compares
 * both parts through their getters.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsActivity;

import java.io.Serializable;

public abstract class BaseQmsactivityAndParagraph  implements Serializable {

	public static String REF = "QmsactivityAndParagraph";


	public BaseQmsactivityAndParagraph () {
		initialize();
	}

	/**
	 * Both parts are stored before initialize runs, so an override of initialize can already read
	 * them.
	 */
	public BaseQmsactivityAndParagraph (QmsActivity qmsactivity, Paragraph paragraph) {
		this.setQmsactivity(qmsactivity);
		this.setParagraph(paragraph);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; each setter writes it back so the next
	 * hashCode call recomputes.
	 */
	private int hashCode = Integer.MIN_VALUE;

	private QmsActivity qmsactivity;
	private Paragraph paragraph;

	public QmsActivity getQmsactivity() {
		return qmsactivity;
	}

	public void setQmsactivity(QmsActivity qmsactivity) {
		this.qmsactivity = qmsactivity;
		this.hashCode = Integer.MIN_VALUE;
	}

	public Paragraph getParagraph() {
		return paragraph;
	}

	public void setParagraph(Paragraph paragraph) {
		this.paragraph = paragraph;
		this.hashCode = Integer.MIN_VALUE;
	}

	public String toString () {
		return super.toString();
	}


	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.QmsactivityAndParagraph)) return false;
		else {
			com.briraria.app.xflow.qms.model.QmsactivityAndParagraph qmsactivityAndParagraph = (com.briraria.app.xflow.qms.model.QmsactivityAndParagraph) obj;
			// A missing part on either side makes the result false, even when both sides lack the
			// same part, so such a pair is not equal to itself.
			if (null == this.getQmsactivity() || null == qmsactivityAndParagraph.getQmsactivity()) return false;
			else if (!this.getQmsactivity().equals(qmsactivityAndParagraph.getQmsactivity())) {
				return false;
			}
			if (null == this.getParagraph() || null == qmsactivityAndParagraph.getParagraph()) return false;
			else if (!this.getParagraph().equals(qmsactivityAndParagraph.getParagraph())) {
				return false;
			}
			else return true;
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			StringBuilder sb = new StringBuilder();

			// With a part missing, the inherited identity hash is returned and nothing is cached.
			if(null == this.getQmsactivity()) return super.hashCode();
			else sb.append(this.getQmsactivity().hashCode()).append(":");

			if(null == this.getParagraph()) return super.hashCode();
			else sb.append(this.getParagraph().hashCode()).append(":");

			// Example: part hashes 7 and 42 give the string "7:42:", and that string's hash is
			// cached.
			this.hashCode = sb.toString().hashCode();
		}
		return this.hashCode;
	}


}
