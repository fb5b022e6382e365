/*
 * Holds one contact record. Its fields are name, department, position and essentiality strings,
 * office, home and mobile phone strings, and fax, email, message address, note and timport
 * strings, plus links to an Organization and a QmsElement. Every setter stores its value as given,
 * with no checks. Identity follows the id alone: equals compares ids of LinkMan objects, while
 * hashCode is cached from the runtime class name and the id. setId clears that cache so the hash
 * is derived again.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.xflow.qms.model.QmsElement;

import java.io.Serializable;

public abstract class BaseLinkMan extends com.briraria.app.common.bo.BaseBO
		implements Serializable {

	public static String REF = "LinkMan";
	public static String PROP_OFFICE_TEL = "officeTel";
	public static String PROP_DEPT = "dept";
	public static String PROP_FAX = "fax";
	public static String PROP_NOTE = "note";
	public static String PROP_NAME = "name";
	public static String PROP_EMAIL = "email";
	public static String PROP_ORG = "org";
	public static String PROP_ESSENTIALITY = "essentiality";
	public static String PROP_MOBILE = "mobile";
	public static String PROP_POSITION = "position";
	public static String PROP_ID = "id";
	public static String PROP_HOME_TEL = "homeTel";
	/**
	 * Holds "timport", the name of the field read by getTimport and written by setTimport.
	 */
	public static String PROP_TIMPROT = "timport";
	public static String PROP_MESSAGE_ADDRESS = "messageAddress";

	// constructors
	public BaseLinkMan() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseLinkMan(java.lang.String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize() {
	}

	/**
	 * Cached hashCode, where Integer.MIN_VALUE means "not computed". It is not transient, so it is
	 * serialized along with the object.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String name;
	private java.lang.String dept;
	private java.lang.String position;
	private java.lang.String essentiality;
	private java.lang.String officeTel;
	private java.lang.String homeTel;
	private java.lang.String mobile;
	private java.lang.String fax;
	private java.lang.String email;
	private java.lang.String messageAddress;
	private java.lang.String note;
	private java.lang.String timport;
	private com.briraria.app.xflow.qms.model.Organization org;
	private QmsElement qmselement;

	public java.lang.String getTimport() {
		return timport;
	}

	public void setTimport(java.lang.String timport) {
		this.timport = timport;
	}

	/**
	 * Resets the cached hash so it is derived from the new id. A contact already stored in a hash
	 * set stays filed under its old hash after this call.
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public java.lang.String getDept() {
		return dept;
	}

	public void setDept(java.lang.String dept) {
		this.dept = dept;
	}

	public java.lang.String getPosition() {
		return position;
	}

	public void setPosition(java.lang.String position) {
		this.position = position;
	}

	public java.lang.String getEssentiality() {
		return essentiality;
	}

	public void setEssentiality(java.lang.String essentiality) {
		this.essentiality = essentiality;
	}

	public java.lang.String getOfficeTel() {
		return officeTel;
	}

	public void setOfficeTel(java.lang.String officeTel) {
		this.officeTel = officeTel;
	}

	public java.lang.String getHomeTel() {
		return homeTel;
	}

	public void setHomeTel(java.lang.String homeTel) {
		this.homeTel = homeTel;
	}

	public java.lang.String getMobile() {
		return mobile;
	}

	public void setMobile(java.lang.String mobile) {
		this.mobile = mobile;
	}

	public java.lang.String getFax() {
		return fax;
	}

	public void setFax(java.lang.String fax) {
		this.fax = fax;
	}

	public java.lang.String getEmail() {
		return email;
	}

	public void setEmail(java.lang.String email) {
		this.email = email;
	}

	public java.lang.String getMessageAddress() {
		return messageAddress;
	}

	public void setMessageAddress(java.lang.String messageAddress) {
		this.messageAddress = messageAddress;
	}

	public java.lang.String getNote() {
		return note;
	}

	public void setNote(java.lang.String note) {
		this.note = note;
	}

	public com.briraria.app.xflow.qms.model.Organization getOrg() {
		return org;
	}

	public void setOrg(com.briraria.app.xflow.qms.model.Organization org) {
		this.org = org;
	}

	public QmsElement getQmselement() {
		return qmselement;
	}

	public void setQmselement(QmsElement qmselement) {
		this.qmselement = qmselement;
	}

	/**
	 * Compares ids only, and only against LinkMan instances. If either id is null the result is
	 * false, so two contacts with identical field values but no ids never match.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.LinkMan))
			return false;
		else {
			com.briraria.app.xflow.qms.model.LinkMan linkMan = (com.briraria.app.xflow.qms.model.LinkMan) obj;
			if (null == this.getId() || null == linkMan.getId())
				return false;
			else
				return (this.getId().equals(linkMan.getId()));
		}
	}

	/**
	 * With no id, this returns the inherited hash and caches nothing. With id "A", it hashes the
	 * runtime class name followed by ":65", since "A".hashCode() is 65, then stores that result
	 * until setId clears it.
	 */
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId())
				return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":"
						+ this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	/**
	 * Defers to BaseBO's toString; the contact fields are not included in the text.
	 */
	public String toString() {
		return super.toString();
	}

}
