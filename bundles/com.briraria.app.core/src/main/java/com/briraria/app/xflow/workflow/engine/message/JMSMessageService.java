/*
 * Connects the engine's message service to a MessageTool. send wraps a payload in a PTMessage
 * carrying subject, kind, exchange id and target-name properties and posts it to the receiver.
 * Inbound messages on the "workflow" channel reach an anonymous listener, which passes each
 * message's content to the registered IMessageHandlers in the order they were added. messageTool
 * must be set before send or start is called, and inbound delivery only begins after start()
 * registers the listener.
 */
package com.briraria.app.xflow.workflow.engine.message;

import com.briraria.passsyn.common.message.MessageListener;
import com.briraria.passsyn.common.message.PTMessage;
import com.briraria.passsyn.common.message.exception.MessagingException;
import com.briraria.xflow.message.node.tool.MessageTool;
import com.briraria.xflow.wfengine.msg.IMessageHandler;
import com.briraria.xflow.wfengine.msg.MessageService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JMSMessageService implements MessageService {

	private static final Log log = LogFactory.getLog(JMSMessageService.class);
	private List<IMessageHandler> handlers = new ArrayList<IMessageHandler>();
	private MessageTool messageTool;

	public MessageTool getMessageTool() {
		return messageTool;
	}

	public void setMessageTool(MessageTool messageTool) {
		this.messageTool = messageTool;
	}

	private MessageListener messageListener = new MessageListener() {

		public void onMessage(PTMessage message) {
			log.debug("onMessage start...." + message);
			handleMessage(message);
		}

	};

	@Override
	public synchronized void send(String receiver, Object message, String subject, String messageKind,
			String instanceId, String toInstanceName) {
		PTMessage ptMessage = new PTMessage(message);
		ptMessage.setProperty("briraria_msg_subject", subject);

		ptMessage.setProperty("briraria_msg_kind", messageKind);

		ptMessage.setProperty("briraria_msg_exchangeId", instanceId);

		ptMessage.setProperty("briraria_msg_to_name", toInstanceName);

		ptMessage.setCategory("data");

		ptMessage.setTo(receiver);

		ptMessage.setCategory("workflow");
		try {
			messageTool.sendMessage(ptMessage);
		}
		catch (MessagingException e) {
			log.warn("send message is failed" + ptMessage, e);

		}
	}

	/**
	 * An exception thrown by one handler stops the later handlers and propagates back into the
	 * listener.
	 */
	private void handleMessage(PTMessage message) {
		// 开始处理消息
		for (int i = 0; i < handlers.size(); i++) {
			handlers.get(i).handler(message.getContent());
		}

	}

	@Override
	public void addMessageHandler(IMessageHandler handler) {
		// Null handlers are dropped silently rather than rejected.
		if (handler != null) {
			handlers.add(handler);
		}

	}

	/**
	 * A registration failure is logged but not rethrown, so the service keeps running without
	 * inbound delivery.
	 */
	public void start() {
		try {
			messageTool.registMessageListener(messageListener, "workflow");
		}
		catch (MessagingException e) {
			log.error(e);
			e.printStackTrace();
		}
	}

	/**
	 * Does not unregister the listener that start() registered.
	 */
	@Override
	public void close() {
	}
}
