/*
 * Runs a certificate challenge-response login and a set of account lookups. requestUserLogin finds
 * an Employee by serial id, parses its stored certificate, registers a pending UserLoginRequest
 * holding a random challenge in the shared UserLoginRequests registry, and returns that challenge
 * encrypted with the certificate's public key. vaildCertificate then compares the client's
 * returned bytes with the stored challenge and drops the request, so requestUserLogin must come
 * first for the same serial id. The other methods build HQL queries through the inherited dao,
 * compare values against the injected PasssynCertificate, and save login log rows.
 */
package com.briraria.app.system.manager.impl;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.common.bo.user.UserLoginLog;
import com.briraria.app.employee.Employee;
import com.briraria.app.system.manager.AuthenticateManager;
import com.briraria.app.system.manager.UserLoginRequest;
import com.briraria.app.system.manager.UserLoginRequests;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;
import com.briraria.security.passsyncert.PasssynCertificate;
import com.briraria.security.util.CertificateUtils;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class AuthenticateManagerImpl extends BaseManagerImpl implements
		AuthenticateManager {
	/**
	 * Source of the number and certificate that checkIsAdminUser and checkPasssynOrgnization
	 * compare against; if it is never set, both checks catch the NullPointerException and return
	 * false.
	 */
	private PasssynCertificate passsynCertificate;
	private String loginMode="";
	public void setPasssynCertificate(PasssynCertificate passsynCertificate) {
		this.passsynCertificate = passsynCertificate;
	}
	public void setLoginMode(String loginMode){
		this.loginMode=loginMode;
	}
	public String getLoginMode(){
		return loginMode;
	}
	/**
	 * Returns null when the serial id is null or empty, when no employee matches, or when any step
	 * throws; otherwise the encrypted challenge bytes.
	 */
	public byte[] requestUserLogin(String serialNumber) {
		byte[] encryptCertificate=validIsRecordCertificate( serialNumber);
		return encryptCertificate;
	}
	private byte[] validIsRecordCertificate(String serialNumber){	
		String defyCode = null;
		byte[] encryptSecurity = null;
		try {
			if(serialNumber!=null && !serialNumber.equals(""))
			{
				Employee user = getEmployee(serialNumber);				
				if(user!=null)
				{
					defyCode = "test";				
					byte[]bytes=user.getCertificateData();
					// A certificate that cannot be parsed or read throws here, and the catch below
					// turns that into a null result.
					X509Certificate certificate=CertificateUtils.getCerificateFromData(bytes);				
					PublicKey publicKey = certificate.getPublicKey();
					Date validStartTime=new Date();
					// The request is registered before encrypting so vaildCertificate can find the
					// challenge later; if registration fails this returns null, getBytes then
					// throws, and the method returns null.
					defyCode = productUserLoginInfo(serialNumber,certificate);
					// getBytes uses the platform default charset, which matches the new String
					// call in vaildCertificate on the same JVM.
					encryptSecurity = CertificateUtils.Encrypt(publicKey, defyCode.getBytes());					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptSecurity;
	}
	private String productUserLoginInfo(final String serialId,X509Certificate certificate)
	{
		String defyCode = null;
		try {
			// A random UUID string, 36 characters in the 8-4-4-4-12 hex digit layout, serves as
			// the one-time challenge.
			defyCode=UUID.randomUUID().toString();
			UserLoginRequest userLoginRequest = new UserLoginRequest();
			userLoginRequest.setId(serialId);
			userLoginRequest.setDefyCode(defyCode);
			userLoginRequest.setCertificate(certificate);
			// State 0 is set here; vaildCertificate sets 2 only after a matching answer.
			userLoginRequest.setRequestState(0);	
			UserLoginRequests.addUserLoginRequest(userLoginRequest);
		} catch (Exception e) {
			defyCode = null;
		}
		return defyCode;
	}
	private void saveUserLoginInfo(UserLoginRequest userLoginRequest)
	{
		try {
			UserLoginRequests.addUserLoginRequest(userLoginRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private UserLoginRequest getUserLoginInfo(String id)
	{
		try {
			UserLoginRequest userLoginStateRecord=UserLoginRequests.getUserLoginRequest(id);
			return userLoginStateRecord;
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * True only when a pending request exists for the serial id and its challenge equals the
	 * supplied bytes decoded as a string; a missing request throws inside the try and yields
	 * false.
	 */
	public boolean vaildCertificate(byte[] privatedefyCode, String serialId) {
		boolean isVaild = false;
		try {
			String privatedefyString = new String(privatedefyCode);
			UserLoginRequest userLoginRequest = UserLoginRequests.getUserLoginRequest(serialId);
			X509Certificate certificate = userLoginRequest.getCertificate();
			String defycode = userLoginRequest.getDefyCode();
			// A null stored challenge never matches, even against an empty answer.
			if(defycode!=null && defycode.equals(privatedefyString))
			{
				isVaild = true;
				userLoginRequest.setRequestState(2);
			}
			// The request is removed whether or not it matched, so each challenge can be tried
			// once; a second call for the same id finds nothing and returns false.
			UserLoginRequests.remove(userLoginRequest);
		} catch (Exception e) {		

		}
		return isVaild;
	}
	private String solutionEncrypt(final String encryptDefyCode,PublicKey publicKey)
	{	
		return null;
	}

	// Escapes single quotes so the value stays inside an HQL string literal
	private static String escapeQuote(String value) {
		// For example a'b becomes a''b, which HQL reads as the literal text a'b.
		return value == null ? null : value.replace("'", "''");
	}
	
	public Employee getCertificateEmployee(String serialId){
		 Employee curentemployee= null;
		    try {
		        // Only the first matching row is returned; no match or a failed query gives null.
		        String hsql = "from Employee employee where employee.serialId='" + escapeQuote(serialId) + "'";        
		        List<Employee> list =dao.queryByProp(hsql);
		        Iterator iterator = list.iterator();
		        if (iterator.hasNext()) {
		        	Employee employee = (Employee) iterator.next();
		        	curentemployee = employee;
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return curentemployee;
	}
	public Employee getEmployee(String serialId){
		return getCertificateEmployee(serialId);
	}
	public User getAdminUser(String username){
		 User curentuser= null;
		    try {
		        String hsql = "from User user where user.username='" + escapeQuote(username) + "'";        
		        List<User> list =dao.queryByProp(hsql);
		        Iterator iterator = list.iterator();
		        if (iterator.hasNext()) {
		        	User user = (User) iterator.next();
		        	curentuser = user;
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return curentuser;
	}
	public boolean checkIsAdminUser(String id){
		boolean isAdminUser=false;
		try {
			String passsynNumber=passsynCertificate.getPasssynNumber();
			// A null certificate or number throws, is caught, and gives false.
			isAdminUser=passsynNumber.equals(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAdminUser;
	}
	public boolean checkPasssynOrgnization(String organization){		
		try {
			X509Certificate certificate=passsynCertificate.getCertificate();	
			// Reads the organization (O) field of the certificate's subject name.
			String passsynOrgnization=getSubjectDNField(certificate, "O");
			return organization.equals(passsynOrgnization);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}	
	}
	/**
	 * Splits the subject name on commas, then each part on the equals sign, and returns the first
	 * field whose trimmed name matches; for "CN=Alice, O=Example" and "O" it returns "Example",
	 * and an absent field gives an empty string.
	 */
	public String getSubjectDNField(X509Certificate certificate,String dnField){
		String value = "";
		String[] names = certificate.getSubjectDN().getName().split(",");
		for (String n : names) {
			String[] parts = n.split("=");
			if (parts[0].trim().equals(dnField)) {
				value = parts[1].trim();
				break;
			}
		}
		return value;
	}
	
	public void writeUserLoginLog(String userId) {
		// 定义日期格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// A null userId writes nothing; otherwise the row holds the server's local time, formatted
		// as yyyy-MM-dd HH:mm:ss.
		if (userId != null) {
			// 获取当前日期时间
			Calendar calendar = Calendar.getInstance();
			// 格式化日期
			String date = sdf.format(calendar.getTime());
			UserLoginLog u = new UserLoginLog(userId, date, null);
			
			// 存储用户登陆日志到数据库
			dao.saveObject(u);
		}
	}
	
	public UserInfo getUserInfo(String userName)
	{
		try{		
			String hsql = "from UserInfo userinfo where userinfo.name='" + escapeQuote(userName) + "'";		
			List<UserInfo> list =dao.queryByProp(hsql);
			// An empty result makes get(0) throw, which the catch turns into null; with several
			// matches the first is used.
			UserInfo userInfo = list.get(0);
			return userInfo;
		}catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Same query as getAdminUser, but any failure, including no match, returns null without
	 * printing a trace.
	 */
	public User getUser(String userName)

	{
		try{		
			String hsql = "from User user where user.username='" + escapeQuote(userName) + "'";		
			List<User> list =dao.queryByProp(hsql);
			User user = list.get(0);
			return user;
		}catch(Exception e)
		{
			return null;
		}
	}
	
}
