/*
 * Checks whether the certificate on an inserted USB key may be bound to a given employee and
 * reports the outcome as one of the int codes declared here. bindingCertificate reads the key
 * through the USBKey service and keeps the certificate and its serial number in instance fields.
 * It then runs the organization, administrator, validity-period and name/ID checks in that order,
 * returning at the first failure. initUsbKeyInfoAfterBinding builds its result from the stored
 * certificate, so it depends on an earlier bindingCertificate call. The static helpers read
 * certificate details from an employee record or clear them from it.
 */
package com.briraria.app.module.xflow.syn.employee;

import com.briraria.app.employee.Employee;
import com.briraria.app.system.manager.AuthenticateManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.security.usbkey.USBKey;
import com.briraria.security.usbkey.UserCertificate;
import com.briraria.security.util.TokenAccessException;
import com.briraria.security.util.TokenNotFoundException;

import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * 员工帐号和证书是否一致
 */
public class EmployeeCentificateBinding {
  
    /*******************************************************************************************************************
     * 未绑定
     */
    public static final int NO_BINDING = 0;
    
    /***************************************************************************************************************
     * 绑定成功
     */
    public static final int SUCESSFUL_BINDING = 1;
    
    /**************************************************************************************************************
     * 找不到USBKey
     */
    public static final int NO_FIND_USBKEY_ERROR = 2;
    
    /**************************************************************************************************************
     * 没有权限操作的证书，非同单位的证书。
     */
    public static final int INVAILD_USBKEY_ERROR = 3;
    
    /***************************************************************************************************************
     * 当前证书的信息和数据库中的帐号信息不一致，帐号所对应的信息与证书上的信息不匹配。不能允许进行绑定。
     */
    public static final int EMPLOYEE_NO_FIT_USBKEY_ERROR = 4;
    
    /****************************************************************************************************************
     * 当前证书是管理员USBKEY,管理员的证书不能进行绑定操作
     */
    public static final int IS_ADMIN_USBKEY = 5;
    
    /*****************************************************************************************************************
     * 在输入证书进行绑定操作的过程中，发生了系统异常
     */
    public static final int FAIL_BINDING = 6;
    
    /******************************************************************************************************************
     * 表示证书过期
     */
    public static final int OUTOFF_DATE = 7;
    
    /*******************************************************************************************************************
     * 不能读取证书
     */
    public static final int CANNOT_READ_CERTIFICATE = 8;

    /**
     * Set by bindingCertificate as soon as the key is read, even when a later check fails; it is
     * null before the first call.
     */
    private X509Certificate certificate;
    /**
     * Assigned once a non-null certificate has been read and before any check runs, so it may hold
     * the serial of a key that was then rejected.
     */
    private String serialID;

    /*****************************************************************************************************************
     * 获取当前员工所对应的证书
     */
    public X509Certificate getCertificate() {
        return certificate;
    }
    
    /******************************************************************************************************************
     * 获取当前证书的序列号
     */
    public String getSerialID() {
        return serialID;
    }
    
   /************************************************************************************************************************
    * 判断员工信息和USBKEY信息是否匹配。
    * @param employeeName
    * @param cardID
    * @return
    */
    
    public int bindingCertificate(String employeeName, String cardID) {
    	try {
			certificate = usbKey.getCertificate();
			// A key that yields no certificate is reported as unreadable, the same code used for
			// TokenAccessException below.
			if(this.certificate == null){
				return CANNOT_READ_CERTIFICATE;
			}
			UserCertificate userCertificate = new UserCertificate(certificate);
			this.serialID = userCertificate.getSerialNumber();
			 String name = userCertificate.getName();
	         String usbkeyId = userCertificate.getId();
	         String organization = userCertificate.getOrganization();
	         Date beginDate = certificate.getNotBefore();
	         Date endDate = certificate.getNotAfter();
	         Date today = new Date();
	        
	         // The order of the checks decides which code is returned when several apply. For
	         // example, an expired administrator key from another organization yields
	         // INVAILD_USBKEY_ERROR, because the organization test runs first.
	         if(!authenticateManager.checkPasssynOrgnization(organization)){
	        	 return INVAILD_USBKEY_ERROR;
	         }
	         if (authenticateManager.checkIsAdminUser(usbkeyId)) {
	             return IS_ADMIN_USBKEY;
	         }
	         
	         // Date.before and Date.after are strict, so an instant equal to either bound still
	         // counts as inside the validity period.
	         if(today.before(beginDate) || today.after(endDate))
	             return OUTOFF_DATE;
	         // Both the certificate name and its ID must equal the arguments exactly, and
	         // String.equals is case-sensitive.
	         if(!(name.equals(employeeName) && usbkeyId.equals( cardID))) {
	        	 return EMPLOYEE_NO_FIT_USBKEY_ERROR;
	          }
		} catch (Exception e) {
			// Exceptions from every step, including the manager calls, end here. The two token
			// exception types map to their own codes, and any other exception is printed and
			// reported as FAIL_BINDING.
			if(e instanceof TokenNotFoundException){
				return NO_FIND_USBKEY_ERROR; 
			}
            if(e instanceof TokenAccessException){
                return CANNOT_READ_CERTIFICATE;
            }
			e.printStackTrace();
			return FAIL_BINDING;
		}
	
         return SUCESSFUL_BINDING;
        
    }
    /***********************************************************************************************************************
     * 根据员工信息，返回该员工的证书信息
     * @param employee
     * @return
     * @throws Exception
     */
    public static EmployeeCertificateInfo initEmployeeInfo(Employee employee) throws Exception{
        // Returns null when the employee has no stored certificate data; exceptions from decoding
        // stored data propagate to the caller.
        EmployeeCertificateInfo employeeCertificateInfo = new EmployeeCertificateInfo();
        if(employeeCertificateInfo.initCertificateInfo(employee)){
            return employeeCertificateInfo;
        }
        return null;
        
        
    }
    
    /*************************************************************************************************************************
     * 解除绑定
     * 清空证书数据，设置标志位为无效
     * @return
     */
    public static Employee unchainCertificate(Employee employee)  {
        // Modifies and returns the same Employee object; nothing is persisted here, so the caller
        // must save it.
        employee.setCertificateState(2);
        employee.setCertificateData(null);
        employee.setSerialId(null);
        return employee;
    }
    /**
     * Field initializers run at construction whatever their position in the source, so both
     * services are looked up from ObjectFactory for each new instance before bindingCertificate
     * can use them.
     */
    private USBKey usbKey = (USBKey)ObjectFactory.getObject("USBKey");
    private AuthenticateManager authenticateManager = (AuthenticateManager)ObjectFactory.getObject("AuthenticateManager");
    
    
    /**********************************************************************************************************************
     * 根据证书信息获取　员工USB证书信息，该信息并没有将证书信息对员工相关的信息进行赋值．
     * @return
     */
    public EmployeeCertificateInfo initUsbKeyInfoAfterBinding(){
        // Uses the certificate stored by the last bindingCertificate call. If that is null, the
        // info comes back with all fields null, and this path never sets the certificate state.
        EmployeeCertificateInfo certificateInfo = new EmployeeCertificateInfo();
        certificateInfo.initCertificateInfo(this.certificate);
        return certificateInfo;
    }
  
}
