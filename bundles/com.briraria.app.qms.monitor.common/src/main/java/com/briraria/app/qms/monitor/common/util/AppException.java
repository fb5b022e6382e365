/*
 * Checked exception carrying an integer error code, such as login failure or server down, read
 * back through getErrorCode.
 */
package com.briraria.app.qms.monitor.common.util;

public class AppException extends Exception {

	private static final long serialVersionUID = -4009652892206257686L;

	public static final int LOGIN_ERROR = 1;

	public static final int SERVER_DOWN = 2;

	private int error_code;

	public AppException(int errorcode) {
		error_code = errorcode;
	}

	public int getErrorCode() {
		return error_code;
	}
}
