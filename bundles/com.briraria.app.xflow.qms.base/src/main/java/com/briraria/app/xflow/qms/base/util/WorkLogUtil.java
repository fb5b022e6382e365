/*
 * Builds a WorkLog entry for an action on a linked object and returns it without storing it.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.util.DateUtil;
import com.briraria.common.ui.util.LoginManager;

public class WorkLogUtil {
	public static WorkLog createLog(String objName, String linkId,
			String action, String content) {
		WorkLog wl = new WorkLog();
		wl.setActionDescription(action);
		wl.setContent(content);
		wl.setLinkId(linkId);
		// The date and the time are read by separate calls.
		wl.setLogDate(DateUtil.getDate());
		wl.setLogTime(DateUtil.getTime());
		wl.setObjectName(objName);
		// The user name and id come from whoever is logged in when this runs, not from the
		// parameters.
		wl.setUserName(LoginManager.getCurrentUserName());
		wl.setUserID(LoginManager.getCurrentUserId());
		return wl;
	}
}
