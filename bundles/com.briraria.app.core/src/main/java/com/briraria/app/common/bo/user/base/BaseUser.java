package com.briraria.app.common.bo.user.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.common.bo.user.User;

import java.io.Serializable;

/**
 * Account of a person: login name, password, state, permission level, the packed rights (see
 * User.getRights) and the person's data in userInfo.
 */
public abstract class BaseUser extends BaseBO implements Serializable {

	public static String REF = "User";
	public static String PROP_USERNAME = "username";
	public static String PROP_PASSWORD = "password";
	public static String PROP_DESCRIPTION = "description";
	public static String PROP_KIND = "kind";
	public static String PROP_IS_ENABLE = "isEnable";
	public static String PROP_IS_QS_MANAGER = "isQsManager";
	public static String PROP_PERMISSION_LEVEL = "permissionLevel";
	public static String PROP_RIGHT = "right";
	public static String PROP_USER_INFO = "userInfo";
	public static String PROP_ID = "id";

	/**
	 * Values of kind. Lists show every kind other than KIND_TEMP as a formal user.
	 */
	public static final String KIND_NORMAL = "1";
	public static final String KIND_TEMP = "3";

	/**
	 * Values of permissionLevel; a higher level allows more (1 read; 2 also add, change, operate;
	 * 3 also delete).
	 */
	public static final Integer PERMISSION_LEVEL_BASIC = 1;
	public static final Integer PERMISSION_LEVEL_MIDDLE = 2;
	public static final Integer PERMISSION_LEVEL_ADVANCE = 3;


	// constructors
	public BaseUser () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseUser (java.lang.String id) {
		this.setId(id);
		initialize();
	}

	/**
	 * Constructor for required fields
	 */
	public BaseUser (
		java.lang.String id,
		BaseUserInfo userInfo) {

		this.setId(id);
		this.setUserInfo(userInfo);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// fields
	private java.lang.String username;
	private java.lang.String password;
	private java.lang.String description;
	private java.lang.String kind;
	/**
	 * User.USER_STARTUP (1) or User.USER_PAUSE (0).
	 */
	private java.lang.Integer isEnable;
	/**
	 * 1 when the user is a quality system manager.
	 */
	private java.lang.Integer isQsManager;
	private java.lang.Integer permissionLevel;
	/**
	 * One decimal digit per right code; read and written through User.getRights/setRights.
	 */
	private java.lang.Integer right;

	// many to one
	private BaseUserInfo userInfo;


	/**
	 * Clears the cached hash so the next hashCode call uses the new id.
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.String getUsername () {
		return username;
	}

	public void setUsername (java.lang.String username) {
		this.username = username;
	}

	public java.lang.String getPassword () {
		return password;
	}

	public void setPassword (java.lang.String password) {
		this.password = password;
	}

	public java.lang.String getDescription () {
		return description;
	}

	public void setDescription (java.lang.String description) {
		this.description = description;
	}

	public java.lang.String getKind () {
		return kind;
	}

	public void setKind (java.lang.String kind) {
		this.kind = kind;
	}

	public java.lang.Integer getIsEnable () {
		return isEnable;
	}

	public void setIsEnable (java.lang.Integer isEnable) {
		this.isEnable = isEnable;
	}

	public java.lang.Integer getIsQsManager () {
		return isQsManager;
	}

	public void setIsQsManager (java.lang.Integer isQsManager) {
		this.isQsManager = isQsManager;
	}

	public java.lang.Integer getPermissionLevel () {
		return permissionLevel;
	}

	public void setPermissionLevel (java.lang.Integer permissionLevel) {
		this.permissionLevel = permissionLevel;
	}

	public java.lang.Integer getRight () {
		return right;
	}

	public void setRight (java.lang.Integer right) {
		this.right = right;
	}

	public BaseUserInfo getUserInfo () {
		return userInfo;
	}

	public void setUserInfo (BaseUserInfo userInfo) {
		this.userInfo = userInfo;
	}


	public boolean equals (Object obj) {
		if (this == obj) return true;
		if (null == obj) return false;
		if (!(obj instanceof User)) return false;
		else {
			User user = (User) obj;
			// A user not yet saved equals only itself.
			if (null == this.getId() || null == user.getId()) return false;
			else return (this.getId().equals(user.getId()));
		}
	}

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


	public String toString () {
		return super.toString();
	}


}
