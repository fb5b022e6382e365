package com.briraria.security.util;

/**
 * The USB key holding the user's certificate is not there (not plugged in, or no key configured).
 */
public class TokenNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public TokenNotFoundException(String message) {
		super(message);
	}

	public TokenNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
