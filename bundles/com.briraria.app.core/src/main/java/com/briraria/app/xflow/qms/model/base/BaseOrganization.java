/*
 * Holds an organization's contact and address fields as strings, plus a link to the QmsElement it
 * belongs to. Each field has a plain getter and setter with no checks, so null and empty values
 * pass through unchanged. Identity rests on the id alone: equals compares ids, and hashCode caches
 * a hash built from the runtime class name and the id, reset whenever setId runs.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsElement;

import java.io.Serializable;

/**
 * Contact data of an organization, tied to its QmsElement. All fields are plain strings.
 */
public abstract class BaseOrganization extends BaseBO implements Serializable {

	/**
	 * Property names as strings, each equal to a field name below; REF is the entity name.
	 */
	public static String REF = "Organization";
	public static String PROP_NAME = "name";
	public static String PROP_PASSSYN = "passsyn";
	public static String PROP_COUNTRY = "country";
	public static String PROP_PROVINCE = "province";
	public static String PROP_CITY = "city";
	public static String PROP_POSTMARK = "postmark";
	public static String PROP_MESSAGE_ADDRESS = "messageAddress";
	public static String PROP_TEL = "tel";
	public static String PROP_FAX = "fax";
	public static String PROP_EMAIL = "email";
	public static String PROP_WEBSITE = "website";
	public static String PROP_ADDRESS = "address";
	public static String PROP_DESCRIPTION = "description";
	public static String PROP_QMSELEMENT = "qmselement";
	public static String PROP_ID = "id";


	// constructors
	public BaseOrganization () {
		// initialize is an empty hook; the id constructor sets the id first so an override can use
		// it.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseOrganization (String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached hash; Integer.MIN_VALUE means none computed yet.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String name;
	private String passsyn;
	private String country;
	private String province;
	private String city;
	private String postmark;
	private String messageAddress;
	private String tel;
	private String fax;
	private String email;
	private String website;
	private String address;
	private String description;

	// many to one
	private QmsElement qmselement;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (String id) {
		super.setId(id);
		// Drops the cached hash so it is rebuilt from the new id; set the id before putting the
		// organization in a hashed collection, not after.
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public String getPasssyn () {
		return passsyn;
	}

	public void setPasssyn (String passsyn) {
		this.passsyn = passsyn;
	}

	public String getCountry () {
		return country;
	}

	public void setCountry (String country) {
		this.country = country;
	}

	public String getProvince () {
		return province;
	}

	public void setProvince (String province) {
		this.province = province;
	}

	public String getCity () {
		return city;
	}

	public void setCity (String city) {
		this.city = city;
	}

	public String getPostmark () {
		return postmark;
	}

	public void setPostmark (String postmark) {
		this.postmark = postmark;
	}

	public String getMessageAddress () {
		return messageAddress;
	}

	public void setMessageAddress (String messageAddress) {
		this.messageAddress = messageAddress;
	}

	public String getTel () {
		return tel;
	}

	public void setTel (String tel) {
		this.tel = tel;
	}

	public String getFax () {
		return fax;
	}

	public void setFax (String fax) {
		this.fax = fax;
	}

	public String getEmail () {
		return email;
	}

	public void setEmail (String email) {
		this.email = email;
	}

	public String getWebsite () {
		return website;
	}

	public void setWebsite (String website) {
		this.website = website;
	}

	public String getAddress () {
		return address;
	}

	public void setAddress (String address) {
		this.address = address;
	}

	public String getDescription () {
		return description;
	}

	public void setDescription (String description) {
		this.description = description;
	}

	public QmsElement getQmselement () {
		return qmselement;
	}

	public void setQmselement (QmsElement qmselement) {
		// Stored as given; this setter does not add the organization to anything on the element's
		// side.
		this.qmselement = qmselement;
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Any object that is not an Organization or a subclass of it is never equal.
		if (!(obj instanceof Organization)) return false;
		else {
			Organization organization = (Organization) obj;
			// Both ids must be non-null; two unsaved organizations are never equal.
			if (null == this.getId() || null == organization.getId()) return false;
			else return (this.getId().equals(organization.getId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// While the id is null the superclass hash is returned and not cached.
			if (null == this.getId()) return super.hashCode();
			else {
				// Example: id "7" gives String hash 55, so hashStr is the runtime class name
				// followed by ":55".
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
