/*
 * After the base login succeeds, registers the session with WorkflowClient. An admin logs in with
 * an empty id and no positions; other users log in with their employee id and the ids of their
 * positions for the current version. Login errors are only printed, so execute returns true
 * whenever the base login succeeded, except when no user info is found.
 */
package com.briraria.app.product.user.exe;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.employee.Employee;
import com.briraria.app.product.monitor.Activator;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.qms.monitor.common.util.AppException;
import com.briraria.app.system.ui.executor.LoginExecutor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.util.LoginManager;

import java.util.Set;

public class QELoginExecutor extends LoginExecutor {
    
    @Override
    public boolean execute() {
        if (super.execute()) {
            if (!LoginManager.isAdmin()) {
                BaseUserInfo baseUserInfo = null;
                // Outside develop mode the user is loaded by the current id; in develop mode the
                // user info is looked up by the current user name.
                if(!LoginManager.isDevelopMode()) {
                    User user = getAuthenticateManager().get(User.class, LoginManager.getCurrentUserId());
                    baseUserInfo = user.getUserInfo();
                } else {
                    baseUserInfo = getAuthenticateManager().getUserInfo(LoginManager.getCurrentUserName());
                }
                if (baseUserInfo == null) {
                    return false;
                }
                // User info that is not an Employee skips the workflow login, and the method still
                // returns true.
                if (baseUserInfo instanceof Employee) {
                    Employee employee = (Employee) baseUserInfo;
                    if (employee != null) {
                        Set<QmsElement> positions = employee.getPositions(LoginManager.getVersion());
                        if (positions != null && positions.size() > 0) {
                            try {
                                
                                // The array is sized to the set and filled in iteration order, so
                                // two positions give a two-element array.
                                String[] positionIds = new String[positions.size()];
                                int i = 0;
                                for (QmsElement position : positions) {
                                    positionIds[i++] = position.getId();
                                }
                                WorkflowClient.getInstance().login(employee.getId(), positionIds);
                                // Set only here, after a login with positions succeeds; a failed
                                // login falls through to return true without it.
                                LoginManager.setNeed2StartJob(true);
                                return true;
                            } catch (AppException e) {
                                Activator.getDefault().error("记录登陆信息出错！", e);
                                e.printStackTrace();
                            }
                        } else {
                            
                            try {
                                WorkflowClient.getInstance().login(employee.getId(), new String[0]);
                            } catch (AppException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                try {
                    WorkflowClient.getInstance().login("", new String[0]);
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }
    
}
