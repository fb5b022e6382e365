// Stand-in for the error of the exchange network's message client (a message could not be sent or a listener not registered).
package com.briraria.passsyn.common.message.exception;

public class MessagingException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessagingException(String message) {
		super(message);
	}

	public MessagingException(String message, Throwable cause) {
		super(message, cause);
	}
}
