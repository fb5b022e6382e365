package com.briraria.app.common.bo.user;

import com.briraria.app.common.bo.BaseBO;

/**
 * One log-in of a user (table userlogin_log). Times are text "yyyy-MM-dd HH:mm:ss"; logoutTime
 * stays null until the user logs out.
 */
public class UserLoginLog extends BaseBO {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String loginTime;
	private String logoutTime;

	/**
	 * For Hibernate.
	 */
	public UserLoginLog() {
	}

	public UserLoginLog(String userId, String loginTime, String logoutTime) {
		this.userId = userId;
		this.loginTime = loginTime;
		this.logoutTime = logoutTime;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * For Hibernate.
	 */
	protected void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginTime() {
		return loginTime;
	}

	/**
	 * For Hibernate.
	 */
	protected void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(String logoutTime) {
		this.logoutTime = logoutTime;
	}

}
