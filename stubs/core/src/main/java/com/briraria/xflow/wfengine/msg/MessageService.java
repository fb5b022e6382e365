// Stand-in for the outside workflow engine: the service through which it sends messages to other organisations.
package com.briraria.xflow.wfengine.msg;

/**
 * Carries the engine's messages to other organisations and hands received ones to the registered
 * handlers. Work inside one organisation needs no messages.
 */
public interface MessageService {

	/**
	 * Sends message (a Serializable object) to the organisation receiver (its exchange number).
	 */
	public void send(String receiver, Object message, String subject, String messageKind, String instanceId,
			String toInstanceName);

	public void addMessageHandler(IMessageHandler handler);

	public void close();
}
