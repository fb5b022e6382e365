/*
 * Declares the contract for a login flow keyed by a person id: a call that returns a byte array
 * for a login request, a check of signed bytes for that id, a login log write, and lookups of the
 * person's records, admin status and login mode.
 */
package com.briraria.app.system.manager;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.employee.Employee;
import com.briraria.common.domain.manager.BaseManager;

public  interface AuthenticateManager  extends BaseManager{
	public  byte[] requestUserLogin(String personId) ;
	public  boolean  vaildCertificate(byte[] signed_data, String personId);
	public  Employee  getEmployee(String  personId)  ;
	public  boolean  checkIsAdminUser(String  personId) ;
	public  boolean  checkPasssynOrgnization(String  personId) ;
	public  void  writeUserLoginLog(String  personId) ;
	public  String getLoginMode() ;
	public  UserInfo    getUserInfo(String personId)  ;
	public  User getUser(String  personId) ;

}
