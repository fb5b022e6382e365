/*
 * Formats a version number as a six-digit string by left-padding it with zeros, so 42 becomes
 * "000042"; a null version gives null.
 */
package com.briraria.app.xflow.qms.base.util;

public class VersionNumberUtil {
	public static String getVersionNumber(Integer version) {
		if(version == null)
			return null;
		int length = version.toString().length();
		String result = "";
		switch(length){
		case 1:
			result = "00000"+version;
			break;
		case 2:
			result = "0000"+version;
			break;
		case 3:
			result = "000"+version;
			break;
		case 4:
			result = "00"+version;
			break;
		case 5:
			result = "0"+version;
			break;
		// Values of six or more characters are returned unchanged.
		default:
			result = version+"";
		}
		return result;
	}
}
