/*
 * Delegates workflow operations to a WfEngineSever by resolving a workflow session from a session
 * id (or from the engine's default session id for the deployment-wide calls) and forwarding to
 * that session or its GraphSession. Both wfEngineServer and passsynCertificate arrive through
 * setters and must be set before any delegating method runs, since no method checks them for null.
 * startProcess stamps each new process with the name and number read from the certificate. A
 * private helper turns a design-time WfApplication and its input and output parameters into an
 * engine Application, reusing one already stored under the same design id.
 */
package com.briraria.app.xflow.workflow.engine.manager;

import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.product.WfApplication;
import com.briraria.app.xflow.qms.model.product.WfParameter;
import com.briraria.app.xflow.workflow.engine.vo.NodeRemarkVO;
import com.briraria.security.passsyncert.PasssynCertificate;
import com.briraria.xflow.wfengine.WfEngineSever;
import com.briraria.xflow.wfengine.graph.exe.NodeRemark;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.xflow.wfengine.graph.node.Application;
import com.briraria.xflow.wfengine.graph.node.Parameter;
import com.briraria.xflow.wfengine.persistence.GraphSession;
import com.briraria.xflow.wfengine.task.exe.Task;
import com.briraria.xflow.workflow.expression.client.ExpressionParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkFlowContextImpl implements WorkFlowContext {

	/**
	 * Every public operation goes through this engine; if it is unset, each delegating call throws
	 * NullPointerException.
	 */
	private WfEngineSever wfEngineServer;

	/**
	 * Supplies the originator name and number that startProcess hands to the engine.
	 */
	private PasssynCertificate passsynCertificate;

	public PasssynCertificate getPasssynCertificate() {
		return passsynCertificate;
	}

	public void setPasssynCertificate(PasssynCertificate passsynCertificate) {
		this.passsynCertificate = passsynCertificate;
	}

	public String login(String user, String[] headShips, String candidates) {
		return wfEngineServer.login(user, headShips, candidates);
	}

	/**
	 * Only the procedure's id is used, so procedure must be non-null.
	 */
	public void deployProcessDefinition(String sessionId, WfProcedure procedure) {
		deployProcessDefinition(sessionId, procedure.getId());
	}

	/**
	 * Deploys one definition by id, whereas autoDeloyAllProcessDefinition deploys by version on
	 * the default session.
	 */
	public void deployProcessDefinition(String sessionId, String procedureId) {
		GraphSession session = wfEngineServer.getWorkFlowSession(sessionId).getGraphSession();

		session.deploySingleProcessDefinition(procedureId);
	}

	@SuppressWarnings("rawtypes")
	public boolean startProcess(String sessionId, String processId, Map variableMap, String subject, String instanceId) {
		// The certificate is read on each call, so replacing it through the setter affects the
		// next start.
		String oName = passsynCertificate.getPasssynName();
		String oPassSyn = passsynCertificate.getPasssynNumber();
		// The session takes the number before the name, the reverse of the order in which they are
		// read above.
		return wfEngineServer.getWorkFlowSession(sessionId).startProcess(processId, variableMap, subject, instanceId, oPassSyn, oName);
	}

	public List<Task> getTaskList(String sessionId) {
		return wfEngineServer.getWorkFlowSession(sessionId).getTaskList();
	}

	public void saveTask(String sessionId, Task task) {
		wfEngineServer.getWorkFlowSession(sessionId).saveTask(task);
	}

	public void completeTask(String sessionId, Task task) {
		wfEngineServer.getWorkFlowSession(sessionId).completeTask(task);
	}

	/**
	 * Resolves the caller's GraphSession and discards the Application the overload returns.
	 */
	private void createApplication(String sessionId, WfApplication wfApp) {
		GraphSession session = wfEngineServer.getWorkFlowSession(sessionId).getGraphSession();

		createApplication(session, wfApp);
	}

	/**
	 * Looks up the application by its design id and creates and saves it if it does not exist yet.
	 */
	private Application createApplication(GraphSession session, WfApplication wfApp) {
		// The design id is the lookup key, so a second call with the same WfApplication saves
		// nothing and returns the stored instance unchanged, without updating it from wfApp.
		Application app = session.findApplication(wfApp.getId());

		if (app == null) {
			app = new Application();
			app.setDesign_id(wfApp.getId());

			app.setName(wfApp.getName());
			app.setTypeInt(wfApp.getTypeInt());
			app.setMapName(wfApp.getMapName());
			app.setNeed2Assigne(wfApp.isNeed2Assigne());

			// Only the field id of each parameter is copied; a null set adds no parameters.
			Set<WfParameter> pa = wfApp.getInputWfParameters();
			if (pa != null) {
				Iterator<WfParameter> its = pa.iterator();
				while (its.hasNext()) {
					WfParameter wfParameter = its.next();
					Parameter p = new Parameter();
					p.setFieldId(wfParameter.getFieldId());
					app.addInputParameter(p);
				}
			}
			pa = wfApp.getOutputWfParameters();
			if (pa != null) {
				Iterator<WfParameter> its = pa.iterator();
				while (its.hasNext()) {
					WfParameter wfParameter = its.next();
					Parameter p = new Parameter();
					p.setFieldId(wfParameter.getFieldId());
					app.addOutPutParameter(p);
				}
			}

			// Persisted only on the branch that built a new Application.
			session.save(app);
		}
		return app;
	}

	public WfEngineSever getWfEngineServer() {
		return wfEngineServer;
	}

	public void setWfEngineServer(WfEngineSever wfEngineServer) {
		this.wfEngineServer = wfEngineServer;
	}

	/**
	 * Looks up the session once per id and appends the results in the order of processIds. A null
	 * id list or a null result adds nothing, so the return is never null. For example, ids [a, b]
	 * where a yields 2 infos and b yields null give a list of 2.
	 */
	public List<PrcoessInstanceInfo> getProcessInstanceInfos(String sessionID, List<String> processIds) throws Exception {

		List<PrcoessInstanceInfo> infoList = new ArrayList<PrcoessInstanceInfo>();
		if (processIds != null) {
			for (int i = 0; i < processIds.size(); i++) {
				List<PrcoessInstanceInfo> list = wfEngineServer.getWorkFlowSession(sessionID).getProcessInstanceInfos(processIds.get(i));
				if (list != null) {
					infoList.addAll(list);
				}
			}
		}
		return infoList;
	}

	public boolean canMonitorPrcoessInstance(String sessionID, PrcoessInstanceInfo info) {

		return false;
	}

	public PrcoessInstanceInfo getProcessInstanceInfo(String sessionID, String processId) {
		return wfEngineServer.getWorkFlowSession(sessionID).getProcessInstanceInfo(processId);
	}

	public List<PrcoessInstanceInfo> getProcessInstanceInfos(String sessionID) {
		return wfEngineServer.getWorkFlowSession(sessionID).getAllProcessInstanceInfos();
	}

	public void addNodeRemark(String sessionId, String processInstanceId, String activityId,
			NodeRemarkVO remark) {
		// Building the remark from the VO may throw a checked exception; it is logged and rethrown
		// unchecked, so nothing reaches the session when conversion fails.
		NodeRemark nodeRemark = null;
		try {
			nodeRemark = new NodeRemark(remark);
		} catch (Exception e) {
			log.error("Could not build node remark", e);
			throw new RuntimeException("Could not build node remark", e);
		}
		wfEngineServer.getWorkFlowSession(sessionId).addNodeRemark(processInstanceId, activityId, nodeRemark);
	}

	/**
	 * No caller session is involved here or in the next two methods; they always run on the
	 * engine's default session.
	 */
	public void autoDeloyAllProcessDefinition(String version) {
		String sessionId = wfEngineServer.getDefaultWorkFlowSessionId();
		wfEngineServer.getWorkFlowSession(sessionId).getGraphSession().deployProcessDefinition(version);
	}

	public void assembleTokenTaskInstance(String taskTokenInstanceID, String stationID) {
		String sessionId = wfEngineServer.getDefaultWorkFlowSessionId();
		wfEngineServer.getWorkFlowSession(sessionId).getGraphSession().assembleTokenTaskInstance(
				taskTokenInstanceID, stationID);
	}

	public List<Map> getActiveTaskNodeWithRealActorStationIdList(String processId) {
		String sessionId = wfEngineServer.getDefaultWorkFlowSessionId();
		return wfEngineServer.getWorkFlowSession(sessionId).getGraphSession().getActiveTaskNodeWithRealActorStationIdList(processId);
	}
	private static final Log log = LogFactory.getLog(WorkFlowContextImpl.class);

	/**
	 * Exceptions from the parser propagate to the caller unchanged.
	 */
	public boolean isBooleanExpression(String expression) throws Exception {

		boolean validate = false;
		validate = ExpressionParser.isBooleanExpression(expression);
		return validate;
	}
}
