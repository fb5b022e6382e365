package com.briraria.security.util;

/**
 * The USB key is there but cannot be used: its certificate or key cannot be read, or the private key
 * is asked for before a successful PIN login.
 */
public class TokenAccessException extends Exception {

	private static final long serialVersionUID = 1L;

	public TokenAccessException(String message) {
		super(message);
	}

	public TokenAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
