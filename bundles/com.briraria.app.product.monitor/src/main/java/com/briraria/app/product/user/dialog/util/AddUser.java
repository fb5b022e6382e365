/*
 * Reads the certificate stored on a USB key and pulls out its serial number, common name and
 * SURNAME field. It then asks the authentication manager whether the SURNAME value belongs to an
 * admin. The constructor looks up both collaborators by name from ObjectFactory. init must run and
 * return true before the getters or isAdmin give useful values; until then the fields stay null.
 */
package com.briraria.app.product.user.dialog.util;

import com.briraria.app.system.manager.AuthenticateManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.security.usbkey.USBKey;
import com.briraria.security.util.CertificateUtils;

import java.security.cert.X509Certificate;

public class AddUser {


	private USBKey usbKey;

	private AuthenticateManager authenticateManager;

	private String serialId;

	private String userName;

	private X509Certificate certificate;
	private String usbkeyId;
	public AddUser() {
		usbKey = (USBKey) ObjectFactory.getObject("USBKey");
		authenticateManager = (AuthenticateManager) ObjectFactory.getObject("AuthenticateManager");

	}

	public String getUserName() {
		return userName;
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	public String getSerialId() {
		return serialId;
	}
	
	/**
	 * Any exception prints its stack trace and returns false, and fields assigned before the
	 * failing step keep their new values.
	 */
	public boolean init() {
	
		try {
			certificate = usbKey.getCertificate();
			serialId = CertificateUtils.getSerialNumber(certificate);
			userName = CertificateUtils.getSubjectDNField(certificate, "CN");
			usbkeyId = CertificateUtils.getSubjectDNField(certificate, "SURNAME");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Passes the SURNAME value captured by init, which is still null if init was never called.
	 */
	public boolean isAdmin() {
		return authenticateManager.checkIsAdminUser(usbkeyId);
	}

}
