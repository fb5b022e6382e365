// Stand-in for the user's USB key (a token holding a certificate and its RSA private key): a PKCS#12 keystore file whose password is the PIN.
package com.briraria.security.usbkey;

import com.briraria.security.util.TokenAccessException;
import com.briraria.security.util.TokenNotFoundException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.crypto.Cipher;

/**
 * The key is the first private-key entry of the keystore. No keystore file is a key that is not
 * plugged in (TokenNotFoundException). As on a token, the certificate is read without the PIN: the
 * keystore must keep its certificates unencrypted (keytool
 * -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE, or openssl pkcs12 -export -certpbe NONE);
 * otherwise it is readable only after a successful login. The private key needs a successful
 * login. The file is read again on every call, so replacing it is like changing keys. A relative
 * path is taken from the working directory (the app folder).
 */
public class USBKey {

	// the cipher of CertificateUtils.Encrypt
	private static final String RSA_CIPHER = "RSA/ECB/PKCS1Padding";

	private String keyStorePath;

	// the PIN of the last successful login; null before it
	private char[] pin;

	public synchronized void setKeyStorePath(String keyStorePath) {
		this.keyStorePath = keyStorePath;
		this.pin = null;
	}

	/**
	 * The certificate of the private key.
	 */
	public synchronized X509Certificate getCertificate() throws TokenNotFoundException,
			TokenAccessException {
		File file = getKeyStoreFile();
		Certificate certificate;
		try {
			KeyStore store = load(file, null);
			certificate = store.getCertificate(getKeyAlias(store, file));
			if (certificate == null && pin != null) {
				store = load(file, pin);
				certificate = store.getCertificate(getKeyAlias(store, file));
			}
		} catch (WrongPinException e) {
			pin = null;
			throw new TokenAccessException("The PIN of the login no longer opens " + file, e);
		} catch (GeneralSecurityException e) {
			throw new TokenAccessException("Cannot read the certificate in " + file, e);
		}
		if (certificate == null) {
			throw new TokenAccessException("The certificate in " + file
					+ " cannot be read without the PIN (its certificates are encrypted)");
		}
		if (!(certificate instanceof X509Certificate)) {
			throw new TokenAccessException("The certificate in " + file + " is not X.509");
		}
		return (X509Certificate) certificate;
	}

	/**
	 * True when the PIN opens the keystore and its private key; false for a wrong PIN, which also
	 * ends an earlier login.
	 */
	public synchronized boolean login(String pin) throws TokenNotFoundException,
			TokenAccessException {
		File file = getKeyStoreFile();
		if (pin == null) {
			this.pin = null;
			return false;
		}
		char[] chars = pin.toCharArray();
		try {
			getPrivateKey(file, chars);
		} catch (WrongPinException e) {
			this.pin = null;
			return false;
		}
		this.pin = chars;
		return true;
	}

	/**
	 * Decrypts with the private key (RSA, PKCS#1 v1.5 padding) what CertificateUtils.Encrypt
	 * encrypted with the certificate's public key. Needs a successful login first.
	 */
	public synchronized byte[] decrypt(byte[] data) throws TokenNotFoundException,
			TokenAccessException {
		File file = getKeyStoreFile();
		if (pin == null) {
			throw new TokenAccessException("Log in to the key with its PIN first");
		}
		PrivateKey key;
		try {
			key = getPrivateKey(file, pin);
		} catch (WrongPinException e) {
			pin = null;
			throw new TokenAccessException("The PIN of the login no longer opens " + file, e);
		}
		try {
			Cipher cipher = Cipher.getInstance(RSA_CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new TokenAccessException("The key in " + file + " cannot decrypt the data", e);
		}
	}

	private File getKeyStoreFile() throws TokenNotFoundException {
		if (keyStorePath == null || keyStorePath.trim().length() == 0) {
			throw new TokenNotFoundException("No key set (keyStorePath)");
		}
		File file = new File(keyStorePath.trim());
		if (!file.isFile()) {
			throw new TokenNotFoundException("No key at " + file.getAbsolutePath());
		}
		return file;
	}

	/**
	 * A null password reads only the unencrypted parts and skips the integrity check.
	 */
	private static KeyStore load(File file, char[] password) throws TokenNotFoundException,
			TokenAccessException, WrongPinException {
		try {
			KeyStore store = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(file);
			try {
				store.load(in, password);
			} finally {
				in.close();
			}
			return store;
		} catch (FileNotFoundException e) {
			throw new TokenNotFoundException("No key at " + file.getAbsolutePath(), e);
		} catch (IOException e) {
			// a wrong password fails the integrity check with this cause
			if (password != null && e.getCause() instanceof UnrecoverableKeyException) {
				throw new WrongPinException(e);
			}
			throw new TokenAccessException("Cannot read the key at " + file, e);
		} catch (GeneralSecurityException e) {
			throw new TokenAccessException("Cannot read the key at " + file, e);
		}
	}

	private static String getKeyAlias(KeyStore store, File file) throws GeneralSecurityException,
			TokenAccessException {
		Enumeration<String> aliases = store.aliases();
		while (aliases.hasMoreElements()) {
			String alias = aliases.nextElement();
			if (store.isKeyEntry(alias)) {
				return alias;
			}
		}
		throw new TokenAccessException("No private key in " + file);
	}

	private static PrivateKey getPrivateKey(File file, char[] password) throws TokenNotFoundException,
			TokenAccessException, WrongPinException {
		KeyStore store = load(file, password);
		Key key;
		try {
			key = store.getKey(getKeyAlias(store, file), password);
		} catch (UnrecoverableKeyException e) {
			throw new WrongPinException(e);
		} catch (GeneralSecurityException e) {
			throw new TokenAccessException("Cannot read the key in " + file, e);
		}
		if (!(key instanceof PrivateKey)) {
			throw new TokenAccessException("No private key in " + file);
		}
		return (PrivateKey) key;
	}

	// The PIN does not open the keystore or its key.
	private static class WrongPinException extends Exception {

		private static final long serialVersionUID = 1L;

		WrongPinException(Throwable cause) {
			super(cause);
		}
	}
}
