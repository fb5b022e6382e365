/*
 * Holds the validity dates, serial number and state of an employee certificate, filled by one of
 * two init methods that each return whether data was available. The Employee path decodes the
 * stored certificate bytes and also copies the employee's certificate state, while the
 * X509Certificate path leaves the state null.
 */
package com.briraria.app.module.xflow.syn.employee;

import com.briraria.app.employee.Employee;
import com.briraria.security.util.CertificateUtils;

import java.security.cert.X509Certificate;
import java.util.Date;

public class EmployeeCertificateInfo {

	private Date beginDate;		//开始有效日期

	private Date endDate;		//截至有效日期

	private String serialID;	//证书序列号

	private String certificateState;		//证书状态

	public Date getBeginDate() {
		return beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getSerialID() {
		return serialID;
	}

    public String getCertificateState() {
        return certificateState;
    }

	public boolean initCertificateInfo(Employee employee) throws Exception {
		byte[] certificateDate = employee.getCertificateData();
		// Null or empty data returns false and leaves every field untouched.
		if(certificateDate==null || certificateDate.length==0){
			return false;
		}
		X509Certificate certificate = CertificateUtils
				.getCerificateFromData(certificateDate);
		beginDate = certificate.getNotBefore();
		endDate = certificate.getNotAfter();
		serialID = CertificateUtils.getSerialNumber(certificate);
        // The state comes from the employee record, not the certificate, in its string form.
        certificateState = employee.getCertificateState().toString();
		return true;

	}

    public boolean initCertificateInfo(X509Certificate certificate) {
        if (certificate != null) {
            beginDate = certificate.getNotBefore();
            endDate = certificate.getNotAfter();
            serialID = CertificateUtils.getSerialNumber(certificate);
            return true;
        }
        return false;
    }

}
