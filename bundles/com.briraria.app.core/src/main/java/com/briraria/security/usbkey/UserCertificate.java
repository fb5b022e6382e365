package com.briraria.security.usbkey;

import com.briraria.security.util.CertificateUtils;

import java.security.cert.X509Certificate;

/**
 * The holder of a user certificate as the login and the certificate binding see it: name (CN), key
 * id (SURNAME, the employee's system number or, for the administrator's key, the organisation
 * number), organisation (O) and the certificate's serial number.
 */
public class UserCertificate {

	private String name;

	private String id;

	private String organization;

	private String serialNumber;

	public UserCertificate(X509Certificate certificate) {
		if (certificate == null) {
			throw new IllegalArgumentException("No certificate");
		}
		name = CertificateUtils.getSubjectDNField(certificate, "CN");
		id = CertificateUtils.getSubjectDNField(certificate, "SURNAME");
		organization = CertificateUtils.getSubjectDNField(certificate, "O");
		serialNumber = CertificateUtils.getSerialNumber(certificate);
	}

	/**
	 * CN of the subject; null when the subject has none.
	 */
	public String getName() {
		return name;
	}

	/**
	 * SURNAME of the subject; null when the subject has none.
	 */
	public String getId() {
		return id;
	}

	/**
	 * O of the subject; null when the subject has none.
	 */
	public String getOrganization() {
		return organization;
	}

	/**
	 * The same form as CertificateUtils.getSerialNumber.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}
}
