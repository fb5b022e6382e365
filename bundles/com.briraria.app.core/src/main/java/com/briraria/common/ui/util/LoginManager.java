/*
 * Holds the logged-in user's session in static fields, so there is one session per running program
 * and every class reads the same values. The login fills it through the setters. isExistLoginRight
 * checks a right by placing the stored userRight on a throwaway User and asking that User.
 */
package com.briraria.common.ui.util;

import com.briraria.app.common.bo.user.User;

/**
 * The logged-in user's session, kept for the whole program: who logged in, with which rights, on
 * which published version. Set by the login, read everywhere else.
 */
public class LoginManager {

	// 普通用户, 人事管理员, 流程监控员: the digits of User.right
	public static final Integer USER_RIGHTS_NORMAL = 1;
	public static final Integer USER_RIGHTS_MANAGER = 2;
	public static final Integer USER_RIGHTS_LISTENER = 3;

	/**
	 * All fields start null or false until the login sets them; nothing here resets them.
	 */
	private static String currentUserId;
	private static String currentUserName;
	private static String password;
	private static String pingNumber;
	private static String serialNumber;
	private static String version;
	private static String systemType;
	private static Integer userRight;
	private static boolean admin;
	private static boolean developMode;
	private static boolean need2StartJob;

	public static String getCurrentUserId() {
		return currentUserId;
	}

	public static void setCurrentUserId(String currentUserId) {
		LoginManager.currentUserId = currentUserId;
	}

	public static String getCurrentUserName() {
		return currentUserName;
	}

	public static void setCurrentUserName(String currentUserName) {
		LoginManager.currentUserName = currentUserName;
	}

	/**
	 * The name the user's work is recorded under.
	 */
	public static String getCurrentUser() {
		// Gives the same value as getCurrentUserName.
		return currentUserName;
	}

	public static String getPassword() {
		return password;
	}

	public static void setPassword(String password) {
		LoginManager.password = password;
	}

	public static void setPingNumber(String pingNumber) {
		LoginManager.pingNumber = pingNumber;
	}

	public static void setSerialNumber(String serialNumber) {
		LoginManager.serialNumber = serialNumber;
	}

	public static String getVersion() {
		return version;
	}

	public static void setVersion(String version) {
		LoginManager.version = version;
	}

	public static String getSystemType() {
		return systemType;
	}

	public static void setUserRight(Integer userRight) {
		LoginManager.userRight = userRight;
	}

	/**
	 * Without a stored right every check is false, before any User is built. Otherwise the check
	 * goes to User.isExistRight with the stored right, so the rule for reading the right lives in
	 * User.
	 */
	public static boolean isExistLoginRight(Integer code) {
		if (userRight == null)
			return false;
		User user = new User();
		user.setRight(userRight);
		return user.isExistRight(code);
	}

	/**
	 * Admin is a separate flag, not derived from userRight.
	 */
	public static boolean isAdmin() {
		return admin;
	}

	public static void setAdmin(boolean admin) {
		LoginManager.admin = admin;
	}

	public static boolean isDevelopMode() {
		return developMode;
	}

	public static void setDevelopMode(boolean developMode) {
		LoginManager.developMode = developMode;
	}

	/**
	 * Only stored here; the code that reads it decides whether jobs start.
	 */
	public static boolean isNeed2StartJob() {
		return need2StartJob;
	}

	public static void setNeed2StartJob(boolean need2StartJob) {
		LoginManager.need2StartJob = need2StartJob;
	}
}
