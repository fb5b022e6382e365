/*
 * Pairs one Chapter with one QmsActivity as a composite key; there is no id and no BaseBO
 * superclass. Equality needs both parts to be non-null on each side and equal. The hash joins the
 * two parts' hashes and is cached until either setter clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsactivityAndChapter;

import java.io.Serializable;

public abstract class BaseQmsactivityAndChapter
    implements Serializable
{

	public static String REF = "QmsactivityAndChapter";


	public BaseQmsactivityAndChapter()
	{
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsactivityAndChapter(Chapter chapter, QmsActivity qmsactivity) {
		// Both key parts are set before initialize runs.
		setChapter(chapter);
		setQmsactivity(qmsactivity);
		initialize();
	}

	protected void initialize()
	{
	}

	/**
	 * Integer.MIN_VALUE marks the cached hash as stale.
	 */
	private int hashCode = Integer.MIN_VALUE;
	private Chapter chapter;
	private QmsActivity qmsactivity;

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		// The cache is reset on every change of key part so the hash follows the current pair.
		this.chapter = chapter;this.hashCode = Integer.MIN_VALUE;
	}

	/**
	 * QmsActivity
	 */
	public QmsActivity getQmsactivity() {
		return qmsactivity;
	}

	public void setQmsactivity(QmsActivity qmsactivity) {
		this.qmsactivity = qmsactivity;this.hashCode = Integer.MIN_VALUE;
	}


	@Override
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof QmsactivityAndChapter)) return false;
		else {
			QmsactivityAndChapter qmsactivityAndChapter = (QmsactivityAndChapter) obj;
			// Any null part on either side makes the result false, even for the same instance.
			if (null == this.getChapter() || null == qmsactivityAndChapter.getChapter()) return false;
			else if (!this.getChapter().equals(qmsactivityAndChapter.getChapter())) return false;
			if (null == this.getQmsactivity() || null == qmsactivityAndChapter.getQmsactivity()) return false;
			else if (!this.getQmsactivity().equals(qmsactivityAndChapter.getQmsactivity())) return false;
			return true;
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			StringBuilder sb = new StringBuilder();
			// With a missing part, Object's identity hash is returned uncached, because Object is
			// the direct superclass here.
			if (null == this.getChapter()) return super.hashCode();
			else sb.append(this.getChapter().hashCode()).append(":");
			if (null == this.getQmsactivity()) return super.hashCode();
			else {
				sb.append(this.getQmsactivity().hashCode()).append(":");
			}
			// For part hashes 5 and 7 the string "5:7:" is hashed and stored.
			this.hashCode = sb.toString().hashCode();
		}
		return this.hashCode;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
