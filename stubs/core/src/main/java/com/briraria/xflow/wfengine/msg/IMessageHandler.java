// Stand-in for the outside workflow engine: the receiver of the contents of incoming messages.
package com.briraria.xflow.wfengine.msg;

public interface IMessageHandler {

	/**
	 * Receives the content of one incoming message.
	 */
	public void handler(Object content);
}
