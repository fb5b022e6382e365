// Stand-in for the client of the exchange network's message node: delivers each message inside this program to the listeners registered for its category.
package com.briraria.xflow.message.node.tool;

import com.briraria.passsyn.common.message.MessageListener;
import com.briraria.passsyn.common.message.PTMessage;
import com.briraria.passsyn.common.message.exception.MessagingException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Delivery is asynchronous, as from a message queue: sendMessage returns at once and one delivery
 * thread hands the messages to the listeners in the order they were sent. Every listener of the
 * message's category gets it. A message sent while its category has no listener waits and goes to
 * the first listener registered for that category. An exception thrown by a listener is logged and
 * does not stop the delivery of later messages. The addressee (setTo) does not restrict delivery:
 * every listener here belongs to this node.
 */
public class MessageTool {

	private static final Logger log = Logger.getLogger(MessageTool.class.getName());

	private final Map<String, List<MessageListener>> listeners = new HashMap<String, List<MessageListener>>();

	private final Map<String, List<PTMessage>> waiting = new HashMap<String, List<PTMessage>>();

	private final ExecutorService delivery = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "MessageTool delivery");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Registering the same listener twice for a category delivers each message to it once.
	 */
	public void registMessageListener(MessageListener listener, String category)
			throws MessagingException {
		if (listener == null) {
			throw new MessagingException("No listener to register");
		}
		if (category == null || category.length() == 0) {
			throw new MessagingException("A listener needs a category");
		}
		synchronized (listeners) {
			List<MessageListener> list = listeners.get(category);
			if (list == null) {
				list = new ArrayList<MessageListener>();
				listeners.put(category, list);
			}
			if (!list.contains(listener)) {
				list.add(listener);
			}
			List<PTMessage> held = waiting.remove(category);
			if (held != null) {
				for (int i = 0; i < held.size(); i++) {
					deliver(listener, held.get(i));
				}
			}
		}
	}

	/**
	 * The message needs a category, and its content (if any) must be Serializable, as the network
	 * would carry it.
	 */
	public void sendMessage(PTMessage message) throws MessagingException {
		if (message == null) {
			throw new MessagingException("No message to send");
		}
		String category = message.getCategory();
		if (category == null || category.length() == 0) {
			throw new MessagingException("The message has no category: " + message);
		}
		Object content = message.getContent();
		if (content != null && !(content instanceof Serializable)) {
			throw new MessagingException("The content of the message is not Serializable: "
					+ content.getClass().getName());
		}
		synchronized (listeners) {
			List<MessageListener> list = listeners.get(category);
			if (list == null || list.isEmpty()) {
				List<PTMessage> held = waiting.get(category);
				if (held == null) {
					held = new ArrayList<PTMessage>();
					waiting.put(category, held);
				}
				held.add(message);
				return;
			}
			for (int i = 0; i < list.size(); i++) {
				deliver(list.get(i), message);
			}
		}
	}

	// Called with the listeners' lock held, so the delivery order is the order of sending.
	private void deliver(final MessageListener listener, final PTMessage message) {
		delivery.execute(new Runnable() {
			public void run() {
				try {
					listener.onMessage(message);
				} catch (RuntimeException e) {
					log.log(Level.SEVERE, "A listener failed on " + message, e);
				}
			}
		});
	}
}
