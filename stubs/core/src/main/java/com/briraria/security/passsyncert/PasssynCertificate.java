// Stand-in for this organisation's identity in the exchange network (its number, name and organisation certificate), taken from the settings.
package com.briraria.security.passsyncert;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * A plain bean: the number (also the SURNAME field of the administrator's key), the name, and the
 * path of the organisation's certificate, whose O field the users' certificates must carry. A
 * relative path is taken from the working directory (the app folder).
 */
public class PasssynCertificate {

	private String passsynNumber;

	private String passsynName;

	private String certificatePath;

	private X509Certificate certificate;

	public String getPasssynNumber() {
		return passsynNumber;
	}

	public void setPasssynNumber(String passsynNumber) {
		this.passsynNumber = passsynNumber;
	}

	public String getPasssynName() {
		return passsynName;
	}

	public void setPasssynName(String passsynName) {
		this.passsynName = passsynName;
	}

	public void setCertificatePath(String certificatePath) {
		this.certificatePath = certificatePath;
		this.certificate = null;
	}

	/**
	 * The certificate file (DER or PEM) is read on the first call.
	 */
	public synchronized X509Certificate getCertificate() throws CertificateException, IOException {
		if (certificate == null) {
			if (certificatePath == null || certificatePath.trim().length() == 0) {
				throw new CertificateException("No organisation certificate set (certificatePath)");
			}
			InputStream in = new FileInputStream(certificatePath.trim());
			try {
				certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
						.generateCertificate(in);
			} finally {
				in.close();
			}
		}
		return certificate;
	}
}
