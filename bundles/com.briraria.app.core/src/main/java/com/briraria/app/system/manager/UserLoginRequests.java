/*
 * Keeps a process-wide registry of login requests keyed by their id, in one synchronized map that
 * every caller shares through static methods.
 */
package com.briraria.app.system.manager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserLoginRequests {

	public static Map<String, UserLoginRequest> records = Collections.synchronizedMap(new HashMap<String, UserLoginRequest>());
	
	static public void addUserLoginRequest(UserLoginRequest request) {
		try {
			// A request whose id is already present replaces the earlier one; a null request
			// throws here and is only printed.
			records.put(request.getId(), request);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static public void remove(UserLoginRequest request) {
		try {
			// Looks up by the request's current id, so nothing is removed if that id changed after
			// adding; any error is silently ignored.
			records.remove(request.getId());
		} catch (Exception ex) {

		}
	}

	/**
	 * Returns null both when no request has that id and when the lookup throws.
	 */
	static public UserLoginRequest getUserLoginRequest(String id) {
		try {
			UserLoginRequest request = records.get(id);
			return request;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
