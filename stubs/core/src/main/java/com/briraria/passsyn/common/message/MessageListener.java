// Stand-in for the receiver interface of the exchange network's message client.
package com.briraria.passsyn.common.message;

/**
 * Receives the messages of the category it was registered for (MessageTool.registMessageListener).
 */
public interface MessageListener {

	void onMessage(PTMessage message);
}
