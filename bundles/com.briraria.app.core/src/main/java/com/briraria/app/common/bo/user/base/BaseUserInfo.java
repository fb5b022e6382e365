/*
 * Holds a person's data as plain properties and gives it identity by id: equals matches two
 * UserInfo objects with the same non-null id, and hashCode derives a value from the runtime class
 * name and the id, caching it until setId changes the id. The PROP_ constants give each property's
 * name as a string. Subclasses hook into construction through initialize, which every constructor
 * calls last.
 */
package com.briraria.app.common.bo.user.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;

import java.io.Serializable;

/**
 * Personal data of a user (Employee extends it): name, contact data, particulars such as
 * education and the emergency contact, and the account back in user, which is null for a person
 * without an account. All are text except finishSchoolDate.
 */
public abstract class BaseUserInfo extends BaseBO implements Serializable {

	/**
	 * REF and the PROP_ strings each equal the name of the entity or field they stand for, so
	 * renaming a field means changing its string too; they are not final, so assigning one changes
	 * it for every user of the class.
	 */
	public static String REF = "UserInfo";
	public static String PROP_NAME = "name";
	public static String PROP_EMAIL = "email";
	public static String PROP_HOME_TEL = "homeTel";
	public static String PROP_PHONE = "phone";
	public static String PROP_MOBILE_NUMBER = "mobileNumber";
	public static String PROP_STREET = "street";
	public static String PROP_SEX = "sex";
	public static String PROP_HOMEPLACE = "homeplace";
	public static String PROP_NATION = "nation";
	public static String PROP_BIRTHDAY = "birthday";
	public static String PROP_IS_MARRIAGE = "isMarriage";
	public static String PROP_DEGREE = "degree";
	public static String PROP_SCHOOL_NAME = "schoolName";
	public static String PROP_FINISH_SCHOOL_DATE = "finishSchoolDate";
	public static String PROP_SPECIALTY = "specialty";
	public static String PROP_TYPE_ACCOUNT = "typeAccount";
	public static String PROP_EDU_LEVEL = "eduLevel";
	public static String PROP_IDENTITY_CARD_ADDRESS = "identityCardAddress";
	public static String PROP_IDENTITY_CARD = "identityCard";
	public static String PROP_POSTCODE = "postcode";
	public static String PROP_URGENT_CONTACT_NAME = "urgentContactName";
	public static String PROP_URGENT_CONTACT_RELATION = "urgentContactRelation";
	public static String PROP_URGENT_CONTACT_MOBILE_NUMBER = "urgentContactMobileNumber";
	public static String PROP_URGENT_CONTACT_EMAIL = "urgentContactEmail";
	public static String PROP_REMARK = "remark";
	public static String PROP_USER = "user";
	public static String PROP_ID = "id";


	// constructors
	public BaseUserInfo () {
		// Runs the initialize hook; no field is set before it.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseUserInfo (java.lang.String id) {
		// setId comes first so that an overriding initialize already sees the id; setId also
		// clears the cached hash.
		this.setId(id);
		initialize();
	}

	/**
	 * Empty hook for subclasses. Because constructors call it, an override runs before the
	 * subclass's own field initializers, so fields it assigns may be overwritten by those
	 * initializers.
	 */
	protected void initialize () {}



	/**
	 * Cache for hashCode; Integer.MIN_VALUE means not yet computed. If the computed hash is itself
	 * Integer.MIN_VALUE, it is recomputed on every call, with the same result.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String name;
	/**
	 * Contact fields are free text, with no format checked here.
	 */
	private java.lang.String email;
	private java.lang.String homeTel;
	private java.lang.String phone;
	private java.lang.String mobileNumber;
	private java.lang.String street;
	private java.lang.String sex;
	private java.lang.String homeplace;
	private java.lang.String nation;
	private java.lang.String birthday;
	private java.lang.String isMarriage;
	private java.lang.String degree;
	private java.lang.String schoolName;
	/**
	 * The getter and setter hand out and take the same Date object, so changing that Date
	 * afterwards changes this object.
	 */
	private java.util.Date finishSchoolDate;
	private java.lang.String specialty;
	private java.lang.String typeAccount;
	private java.lang.String eduLevel;
	private java.lang.String identityCardAddress;
	private java.lang.String identityCard;
	private java.lang.String postcode;
	private java.lang.String urgentContactName;
	private java.lang.String urgentContactRelation;
	private java.lang.String urgentContactMobileNumber;
	private java.lang.String urgentContactEmail;
	private java.lang.String remark;

	// one to one, the inverse side of User.userInfo
	private User user;


	/**
	 * Clears the cached hash so the next hashCode call uses the new id.
	 */
	public void setId(java.lang.String id) {
		// super.setId stores the id first; resetting the cache afterwards makes the next hashCode
		// use the new id. Changing the id of an object already in a hash set leaves it in the
		// bucket for its old hash.
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.String getName () {
		return name;
	}

	public void setName (java.lang.String name) {
		this.name = name;
	}

	public java.lang.String getEmail () {
		return email;
	}

	public void setEmail (java.lang.String email) {
		this.email = email;
	}

	public java.lang.String getHomeTel () {
		return homeTel;
	}

	public void setHomeTel (java.lang.String homeTel) {
		this.homeTel = homeTel;
	}

	public java.lang.String getPhone () {
		return phone;
	}

	public void setPhone (java.lang.String phone) {
		this.phone = phone;
	}

	public java.lang.String getMobileNumber () {
		return mobileNumber;
	}

	public void setMobileNumber (java.lang.String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public java.lang.String getStreet () {
		return street;
	}

	public void setStreet (java.lang.String street) {
		this.street = street;
	}

	public java.lang.String getSex () {
		return sex;
	}

	public void setSex (java.lang.String sex) {
		this.sex = sex;
	}

	public java.lang.String getHomeplace () {
		return homeplace;
	}

	public void setHomeplace (java.lang.String homeplace) {
		this.homeplace = homeplace;
	}

	public java.lang.String getNation () {
		return nation;
	}

	public void setNation (java.lang.String nation) {
		this.nation = nation;
	}

	public java.lang.String getBirthday () {
		return birthday;
	}

	public void setBirthday (java.lang.String birthday) {
		this.birthday = birthday;
	}

	public java.lang.String getIsMarriage () {
		return isMarriage;
	}

	public void setIsMarriage (java.lang.String isMarriage) {
		this.isMarriage = isMarriage;
	}

	public java.lang.String getDegree () {
		return degree;
	}

	public void setDegree (java.lang.String degree) {
		this.degree = degree;
	}

	public java.lang.String getSchoolName () {
		return schoolName;
	}

	public void setSchoolName (java.lang.String schoolName) {
		this.schoolName = schoolName;
	}

	public java.util.Date getFinishSchoolDate () {
		return finishSchoolDate;
	}

	public void setFinishSchoolDate (java.util.Date finishSchoolDate) {
		this.finishSchoolDate = finishSchoolDate;
	}

	public java.lang.String getSpecialty () {
		return specialty;
	}

	public void setSpecialty (java.lang.String specialty) {
		this.specialty = specialty;
	}

	public java.lang.String getTypeAccount () {
		return typeAccount;
	}

	public void setTypeAccount (java.lang.String typeAccount) {
		this.typeAccount = typeAccount;
	}

	public java.lang.String getEduLevel () {
		return eduLevel;
	}

	public void setEduLevel (java.lang.String eduLevel) {
		this.eduLevel = eduLevel;
	}

	public java.lang.String getIdentityCardAddress () {
		return identityCardAddress;
	}

	public void setIdentityCardAddress (java.lang.String identityCardAddress) {
		this.identityCardAddress = identityCardAddress;
	}

	public java.lang.String getIdentityCard () {
		return identityCard;
	}

	public void setIdentityCard (java.lang.String identityCard) {
		this.identityCard = identityCard;
	}

	public java.lang.String getPostcode () {
		return postcode;
	}

	public void setPostcode (java.lang.String postcode) {
		this.postcode = postcode;
	}

	public java.lang.String getUrgentContactName () {
		return urgentContactName;
	}

	public void setUrgentContactName (java.lang.String urgentContactName) {
		this.urgentContactName = urgentContactName;
	}

	public java.lang.String getUrgentContactRelation () {
		return urgentContactRelation;
	}

	public void setUrgentContactRelation (java.lang.String urgentContactRelation) {
		this.urgentContactRelation = urgentContactRelation;
	}

	public java.lang.String getUrgentContactMobileNumber () {
		return urgentContactMobileNumber;
	}

	public void setUrgentContactMobileNumber (java.lang.String urgentContactMobileNumber) {
		this.urgentContactMobileNumber = urgentContactMobileNumber;
	}

	public java.lang.String getUrgentContactEmail () {
		return urgentContactEmail;
	}

	public void setUrgentContactEmail (java.lang.String urgentContactEmail) {
		this.urgentContactEmail = urgentContactEmail;
	}

	public java.lang.String getRemark () {
		return remark;
	}

	public void setRemark (java.lang.String remark) {
		this.remark = remark;
	}

	public User getUser () {
		return user;
	}

	/**
	 * Sets only this side of the link; User's userInfo is left as it is.
	 */
	public void setUser (User user) {
		this.user = user;
	}


	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (this == obj) return true;
		// The instanceof test accepts UserInfo and its subclasses, so any two such objects with
		// the same non-null id are equal whatever their runtime class.
		if (!(obj instanceof UserInfo)) return false;
		else {
			UserInfo userInfo = (UserInfo) obj;
			// A null id on either side gives false.
			if (null == this.getId() || null == userInfo.getId()) return false;
			else return (this.getId().equals(userInfo.getId()));
		}
	}

	/**
	 * Example: for id "a", whose String hash is 97, the hashed text is the class name followed by
	 * ":97", and its String hash is stored and returned. Because the runtime class name is part of
	 * the text, the value depends on the subclass.
	 */
	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// A null id yields the identity hash, not cached.
			if (null == this.getId()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	/**
	 * BaseBO leaves toString to Object, which prints the class name, "@" and hashCode in hex, so
	 * the text carries the id-based hash once an id is set.
	 */
	public String toString () {
		return super.toString();
	}


}
