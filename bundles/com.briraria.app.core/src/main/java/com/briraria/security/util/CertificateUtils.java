package com.briraria.security.util;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

/**
 * Certificate helpers of the USB-key login and of the binding of an employee to a certificate.
 */
public class CertificateUtils {

	// Cipher of the login challenge: RSA with PKCS#1 v1.5 padding, as USBKey.decrypt expects
	private static final String RSA_CIPHER = "RSA/ECB/PKCS1Padding";

	/**
	 * Keywords of the subject fields by OID. X500Principal writes the fields RFC 2253 has no keyword
	 * for (SURNAME among them) as OID=#hex; with this map they come out as keyword=text.
	 */
	private static final Map<String, String> KEYWORDS = new HashMap<String, String>();

	static {
		KEYWORDS.put("2.5.4.3", "CN");
		KEYWORDS.put("2.5.4.4", "SURNAME");
		KEYWORDS.put("2.5.4.5", "SERIALNUMBER");
		KEYWORDS.put("2.5.4.6", "C");
		KEYWORDS.put("2.5.4.7", "L");
		KEYWORDS.put("2.5.4.8", "ST");
		KEYWORDS.put("2.5.4.9", "STREET");
		KEYWORDS.put("2.5.4.10", "O");
		KEYWORDS.put("2.5.4.11", "OU");
		KEYWORDS.put("2.5.4.12", "T");
		KEYWORDS.put("2.5.4.42", "GIVENNAME");
		KEYWORDS.put("2.5.4.43", "INITIALS");
		KEYWORDS.put("2.5.4.44", "GENERATION");
		KEYWORDS.put("2.5.4.46", "DNQUALIFIER");
		KEYWORDS.put("0.9.2342.19200300.100.1.1", "UID");
		KEYWORDS.put("0.9.2342.19200300.100.1.25", "DC");
		KEYWORDS.put("1.2.840.113549.1.9.1", "EMAILADDRESS");
	}

	/**
	 * Decodes a certificate stored as bytes (DER, or PEM text), e.g. Employee.certificateData.
	 */
	public static X509Certificate getCerificateFromData(byte[] data) throws CertificateException {
		if (data == null || data.length == 0) {
			throw new CertificateException("No certificate data");
		}
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(data));
	}

	/**
	 * Encrypts data for the holder of the public key (RSA, PKCS#1 v1.5 padding); only the private
	 * key on the holder's USB key decrypts it. The data must be at most 11 bytes shorter than the key
	 * (117 bytes for a 1024-bit key).
	 */
	public static byte[] Encrypt(PublicKey publicKey, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(RSA_CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}

	/**
	 * The serial number of the certificate as upper-case hexadecimal digits without leading zeros,
	 * e.g. "5A3F09C1"; this is the form stored in Employee.serialId and looked up at login.
	 */
	public static String getSerialNumber(X509Certificate certificate) {
		return certificate.getSerialNumber().toString(16).toUpperCase();
	}

	/**
	 * The text of one field of the certificate's subject, e.g. "CN", "O", "OU" or "SURNAME" (any case;
	 * an OID such as "2.5.4.4" works too); null when the subject has no such field. A field that occurs
	 * more than once gives the value written first in the subject's string form (the most specific).
	 */
	public static String getSubjectDNField(X509Certificate certificate, String field) {
		String type = field.trim().toUpperCase();
		if (KEYWORDS.containsKey(type)) {
			type = KEYWORDS.get(type);
		}
		String subject = certificate.getSubjectX500Principal().getName(X500Principal.RFC2253, KEYWORDS);
		try {
			List<Rdn> rdns = new LdapName(subject).getRdns();
			// getRdns lists the most significant name first, the reverse of the string form
			for (int i = rdns.size() - 1; i >= 0; i--) {
				Attribute attribute = rdns.get(i).toAttributes().get(type);
				if (attribute != null) {
					Object value = attribute.get();
					if (value instanceof byte[]) {
						// a value of a type that has no text form stays as its #hex encoding
						return Rdn.escapeValue(value);
					}
					return (String) value;
				}
			}
		} catch (NamingException e) {
			throw new IllegalArgumentException("Cannot read the subject " + subject, e);
		}
		return null;
	}
}
