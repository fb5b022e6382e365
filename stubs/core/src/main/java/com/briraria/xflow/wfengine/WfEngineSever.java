// Stand-in for the outside workflow engine: the in-process engine server (log-in, sessions, persistence, messages).
package com.briraria.xflow.wfengine;

import com.briraria.xflow.wfengine.msg.IMessageHandler;
import com.briraria.xflow.wfengine.msg.MessageService;
import com.briraria.xflow.wfengine.persistence.GraphSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

/**
 * The workflow engine, run inside the client on the project's own procedure model and the xflow_*
 * tables of the same database. Set the SessionFactory (mapping the model and hbm/xflow.hbm.xml)
 * and, for work with other organisations, the MessageService before use. Users log in to get a
 * session id; every engine operation opens its own Hibernate session and transaction, and the
 * operations run one at a time.
 */
public class WfEngineSever {

	private static final Log log = LogFactory.getLog(WfEngineSever.class);

	/**
	 * The session id login returns when it refuses the user.
	 */
	public static final String LOGIN_REFUSED = "-1";

	private SessionFactory sessionFactory;

	private MessageService messageService;

	private final Map<String, WorkFlowSession> sessions = Collections
			.synchronizedMap(new HashMap<String, WorkFlowSession>());

	private String defaultSessionId;

	private final Object lock = new Object();

	private final WorkFlowExecutor executor = new WorkFlowExecutor(this);

	private final GraphSession graphSession = new GraphSession(this, executor);

	/**
	 * Opens a session for the user (a UserInfo/Employee id) with the ids of the user's positions and
	 * a comma-separated list of the ids of the Candidate groups of those positions. Tasks are
	 * offered to the session by these. Returns the session id, or "-1" when there is no user. The
	 * administrators' login, an empty user without positions, gets a session that is offered no task
	 * but deploys, lists and watches processes.
	 */
	public String login(String user, String[] headships, String candidates) {
		if (user == null) {
			return LOGIN_REFUSED;
		}
		List<String> candidateIds = new ArrayList<String>();
		if (candidates != null) {
			String[] parts = candidates.split(",");
			for (int i = 0; i < parts.length; i++) {
				String part = parts[i].trim();
				if (part.length() > 0 && !candidateIds.contains(part)) {
					candidateIds.add(part);
				}
			}
		}
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, new WorkFlowSession(this, sessionId, user.trim(), headships == null ? new String[0]
				: headships.clone(), candidateIds));
		log.debug("workflow login of " + user + " as session " + sessionId);
		return sessionId;
	}

	/**
	 * The session of a login (or the default session). Throws IllegalArgumentException for an
	 * unknown id, "-1" included.
	 */
	public WorkFlowSession getWorkFlowSession(String sessionId) {
		WorkFlowSession session = sessionId == null ? null : sessions.get(sessionId);
		if (session == null) {
			throw new IllegalArgumentException("no workflow session " + sessionId);
		}
		return session;
	}

	/**
	 * The engine's own session, of no user, for work that is nobody's: deploys, assignments, the
	 * lookup of active nodes.
	 */
	public String getDefaultWorkFlowSessionId() {
		synchronized (sessions) {
			if (defaultSessionId == null) {
				defaultSessionId = UUID.randomUUID().toString();
				sessions.put(defaultSessionId, new WorkFlowSession(this, defaultSessionId, null, new String[0],
						new ArrayList<String>()));
			}
			return defaultSessionId;
		}
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Messages for other organisations go out through this service, and the contents of the
	 * messages it receives come back to the engine.
	 */
	public void setMessageService(MessageService messageService) {
		this.messageService = messageService;
		if (messageService != null) {
			messageService.addMessageHandler(new IMessageHandler() {
				public void handler(Object content) {
					receive(content);
				}
			});
		}
	}

	MessageService getMessageService() {
		return messageService;
	}

	WorkFlowExecutor getExecutor() {
		return executor;
	}

	GraphSession getGraphSession() {
		return graphSession;
	}

	/**
	 * Work done in one Hibernate session and transaction.
	 */
	public interface Work {
		Object run(Session session);
	}

	/**
	 * Runs the work in a new session and transaction: committed when it returns, rolled back when it
	 * throws. Engine operations run one at a time.
	 */
	public Object execute(Work work) {
		if (sessionFactory == null) {
			throw new IllegalStateException("the workflow engine has no SessionFactory");
		}
		synchronized (lock) {
			Session session = sessionFactory.openSession();
			Transaction transaction = null;
			try {
				transaction = session.beginTransaction();
				Object result = work.run(session);
				transaction.commit();
				return result;
			} catch (RuntimeException e) {
				if (transaction != null && transaction.isActive()) {
					try {
						transaction.rollback();
					} catch (RuntimeException rollbackFailure) {
						log.error("rollback failed", rollbackFailure);
					}
				}
				throw e;
			} finally {
				session.close();
			}
		}
	}

	/**
	 * The content of a message from another organisation: resumes the instance waiting for it, or
	 * joins the collaboration with a new instance. Failures are logged.
	 */
	private void receive(final Object content) {
		try {
			final WorkFlowExecutor.Run run = executor.newRun(null);
			execute(new Work() {
				public Object run(Session session) {
					executor.receive(session, content, run);
					return null;
				}
			});
			executor.sendMessages(run);
		} catch (RuntimeException e) {
			log.error("a workflow message could not be handled: " + content, e);
		}
	}
}
