// Stand-in for the outside workflow engine: deploys, applications, task assignment and the lookup of waiting activities.
package com.briraria.xflow.wfengine.persistence;

import com.briraria.xflow.wfengine.WfEngineSever;
import com.briraria.xflow.wfengine.WorkFlowExecutor;
import com.briraria.xflow.wfengine.graph.node.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * The engine's work on definitions and tokens that belongs to no user. Each call runs in its own
 * transaction.
 */
public class GraphSession {

	private static final Log log = LogFactory.getLog(GraphSession.class);

	private final WfEngineSever server;

	private final WorkFlowExecutor executor;

	public GraphSession(WfEngineSever server, WorkFlowExecutor executor) {
		this.server = server;
		this.executor = executor;
	}

	/**
	 * Deploys the procedure (its actors, activities and transitions) as a new version of its
	 * definition. Throws IllegalArgumentException for an unknown procedure, IllegalStateException
	 * for one without a start activity.
	 */
	public void deploySingleProcessDefinition(final String procedureId) {
		server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				if (executor.deploy(session, procedureId) == null) {
					throw new IllegalArgumentException("no procedure " + procedureId);
				}
				return null;
			}
		});
	}

	/**
	 * Deploys every procedure published with this 4-digit version code (ids of the 36-character
	 * UUID followed by the code), each in its own transaction; a procedure that cannot be deployed
	 * is logged and skipped.
	 */
	public void deployProcessDefinition(final String version) {
		if (version == null || version.trim().length() == 0) {
			log.warn("no version to deploy");
			return;
		}
		List<String> ids = (List<String>) server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				return new ArrayList<String>(executor.procedureIdsOfVersion(session, version.trim()));
			}
		});
		for (int i = 0; i < ids.size(); i++) {
			try {
				deploySingleProcessDefinition(ids.get(i));
			} catch (RuntimeException e) {
				log.error("procedure " + ids.get(i) + " of version " + version + " is not deployed", e);
			}
		}
	}

	/**
	 * The application made from the WfApplication with this id, or null.
	 */
	public Application findApplication(final String designId) {
		return (Application) server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				return executor.findApplication(session, designId);
			}
		});
	}

	/**
	 * Saves (or updates) an engine object such as an Application.
	 */
	public void save(final Object object) {
		server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				session.saveOrUpdate(object);
				return null;
			}
		});
	}

	/**
	 * Gives the task of the token's activity to one position (a QmsElement id) or one person (an
	 * Employee/UserInfo id), making the task when the activity waits for an assignment.
	 */
	public void assembleTokenTaskInstance(final String tokenId, final String stationOrEmployeeId) {
		final WorkFlowExecutor.Run run = executor.newRun(null);
		server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				executor.assemble(session, tokenId, stationOrEmployeeId, run);
				return null;
			}
		});
	}

	/**
	 * The activities of the instance (engine id or business number) that wait for their task to be
	 * assigned, as maps with TOKEN_ID, TASKNODE_ID, TASKNODE_NAME and TASKNODE_REALACTORS (List of
	 * position ids).
	 */
	public List<Map> getActiveTaskNodeWithRealActorStationIdList(final String processInstanceId) {
		return (List<Map>) server.execute(new WfEngineSever.Work() {
			public Object run(Session session) {
				return executor.activeTaskNodes(session, processInstanceId);
			}
		});
	}
}
