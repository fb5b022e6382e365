/*
 * Carries user details; it adds no state and only passes an optional id on to the base class.
 */
package com.briraria.app.common.bo.user;

import com.briraria.app.common.bo.user.base.BaseUserInfo;

public class UserInfo extends BaseUserInfo {
	
	private static final long serialVersionUID = 1L;
	
    /* 构造方法 */
    public UserInfo() {
        super();
    }

    /* 构造方法2 */
    public UserInfo(String id) {
        super(id);
    }

}
