package com.briraria.app.xflow.qms.model;

import com.briraria.app.common.bo.BaseBO;

/**
 * 用户与管理系统的关联实体类: one row per user, holding the ManageSystem id.
 */
public class UserSystem extends BaseBO {

	private static final long serialVersionUID = 1L;
	/** 用户id */
	private String userID;
	/** 系统类型id (ManageSystem) */
	private String typeID;

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getTypeID() {
		return typeID;
	}
	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

}
