/*
 * Lazy singleton that wraps the workflow engine context, looked up by bean name from
 * ObjectFactory, together with the session id from login. login must succeed before most calls,
 * because each call passes sessionId and checkLogin rejects the "-1" failure value with
 * AppException(1). Task, process and remark operations go to the engine context. Pausing and
 * procedure lookups go to the QMS document manager.
 */
package com.briraria.app.qms.monitor.common.task;

import com.briraria.app.qms.monitor.common.Activator;
import com.briraria.app.qms.monitor.common.util.AppException;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.workflow.engine.manager.WorkFlowContext;
import com.briraria.app.xflow.workflow.engine.vo.NodeRemarkVO;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.xflow.wfengine.task.exe.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkflowClient {
	private static WorkflowClient instance;

	/**
	 * Null until login, and "-1" after a failed login; checkLogin's equals call throws
	 * NullPointerException while it is still null.
	 */
	private String sessionId = null;
	
	/**
	 * Assigned only after checkLogin passes, so a failed login keeps the earlier headships even
	 * though sessionId becomes "-1".
	 */
	private String[] currentHeadships=null;

	private static final String LOGIN_FAIL = "-1";
	private WorkflowClient() {
	}
	public static WorkflowClient getInstance() {
		if (instance == null) {
			instance = new WorkflowClient();
		}
		return instance;
	}

	public void login(String user, String[] headShips) throws AppException {
		WorkFlowContext workFlowContext = getWorkFlowContext();
		// The third argument is the comma-joined list of employee ids tied to these headships.
		sessionId = workFlowContext.login(user, headShips,getCandidateIds(headShips));
		checkLogin(sessionId);
		this.currentHeadships=headShips;
	}
	public String[] getCurrentHeadShips()
	{
		return this.currentHeadships;
	}

	/**
	 * Looked up when the singleton is constructed, that is, on the first getInstance call.
	 */
	private QMSElementManager elementManager=(QMSElementManager)ObjectFactory.getObject("qmsElementManager");
	//得到与这些岗位关联的员工编号
	private String getCandidateIds(String[] headshipids)
	{
		List<String> result=new ArrayList<String>();
		for(int i=0;i<headshipids.length;i++)
		{
			List<String> list=elementManager.getCandidateIdsOfQmsElement(headshipids[i]);
			if(list!=null)
			{
				for(int j=0;j<list.size();j++)
				{
					if(!result.contains(list.get(j)))
					{
						result.add(list.get(j));
					}
				}
			}
		}
		String string="";
		for(int i=0;i<result.size();i++)
		{
			string+=result.get(i);
			if(i!=(result.size()-1))
			{
				string+=",";
			}
		}

		return string;
	}
	public void publishProcedure(String procedureId) throws AppException {
		try {
			// An empty id is skipped silently. Any exception, including a NullPointerException
			// from a null id, is rethrown as AppException(1) without its cause.
			if(!procedureId.equals("")){
				getWorkFlowContext().deployProcessDefinition(sessionId, procedureId);
			}
		} catch (Exception e) {
			throw new AppException(1);
		}
	}

	public void reconnect(String user, String password) throws AppException {
	}

	public void newProcess(String processId, Map contextData,String instanceId,String subject) throws Exception {

		// Looked up directly rather than through getWorkFlowContext, so a lookup failure
		// propagates as thrown and is not mapped to AppException(2).
		WorkFlowContext workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
        	checkLogin(sessionId);
		 workFlowContext.startProcess(sessionId, processId, contextData,subject,instanceId);
	}
	 
	//保存（签字信息，备注信息等）
	public void saveNodeRemark(String instanceId,String activityInstanceId,NodeRemarkVO voScore) throws Exception {

		WorkFlowContext workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
		checkLogin(sessionId);
		workFlowContext.addNodeRemark(sessionId,instanceId,activityInstanceId, voScore);
}
	
	public Task[] getWorkItem() throws AppException {
		WorkFlowContext workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");	
		checkLogin(sessionId);

		List<Task> tasks = workFlowContext.getTaskList(sessionId);

		// Null or empty results become a new empty array, so callers never get null.
		if (tasks == null || tasks.size() == 0) {
			return new Task[0];
		}
		Task[] taskArray = new Task[tasks.size()];
		return tasks.toArray(taskArray);
	}

	public List<PrcoessInstanceInfo> getProcessInstanceInfos() throws Exception {

		WorkFlowContext workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
		checkLogin(sessionId);
		return workFlowContext.getProcessInstanceInfos(sessionId);

	}
	
	public PrcoessInstanceInfo getProcessInstanceInfo(String instanceId) {

		// Unlike the other engine calls, this one runs no checkLogin.
		WorkFlowContext workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
		
		return workFlowContext.getProcessInstanceInfo(sessionId, instanceId);

	}
	
	

	//通过Document信息获取流程实例信息，若Document为null则获取所有的流程实例
	 public List<PrcoessInstanceInfo> getProcessInstanceInfos(Document document) throws Exception {
		WorkFlowContext workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
        	checkLogin(sessionId);
        	
        	//获取定义的流程ID
        	List<String> processIds = new ArrayList<String>();
        	QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
     	
		// HQL that selects procedure ids, ordered by orderInDoc. With a document it is limited to
		// that document's procedures; with null it covers all procedures.
		String s = "";
		if (document != null) {
			manager.getAllWfProcedureOfDocument(document.getId());
			s = "select temp.id from WfProcedure temp where temp.document.id ='"
							+ document.getId()+"' order by temp.orderInDoc";
		} else {
			s = "select temp.id from WfProcedure temp order by temp.orderInDoc";
		}
		processIds = manager.getByHQL(s);
		return workFlowContext.getProcessInstanceInfos(sessionId, processIds);

	}
	

	public void saveWorkItem(Task task, Map contextMap) throws Exception {
		WorkFlowContext workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
		checkLogin(sessionId);
		// The variables are put on the task before saving so the engine receives them with it.
		task.setTaskVariables(contextMap);
		workFlowContext.saveTask(sessionId, task);
        
	}

	public void pauseProcess(String processInstanceId) {
		QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
		// Goes through the document manager with no session check.
		manager.pauseProcessInstance(processInstanceId);
	}

	

	public void completeWorkItem(Task task, Map contextMap) throws Exception {
		WorkFlowContext workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
		checkLogin(sessionId);
		task.setTaskVariables(contextMap);
		workFlowContext.completeTask(sessionId, task);

	}
	

	/**获取正在执行的任务节点信息
	 * @param taskInstanceId 任务节点的发起实例ID
	 * @return 返回封装活动节点信息的Map
	 */
	public List<Map> getActiveTaskNodeWithRealActorStationIdList(String taskInstanceId) {
		WorkFlowContext workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
		
		return workFlowContext.getActiveTaskNodeWithRealActorStationIdList(taskInstanceId);
	}

	/**
	 * 对于 该实例，是否可以参与监控
	 * 
	 * @param info
	 * @return
	 */
	public boolean canMonitorPrcoessInstance(PrcoessInstanceInfo info) {
		// Returns true for every instance.
		return true;
	}

	private void checkLogin(String sessionId) throws AppException {
		// A "-1" session id means login failed and is reported as code 1, which WfClientJob prints
		// as a wrong username or password.
		if (sessionId.equals(LOGIN_FAIL)) {
			throw new AppException(1);
		}
	}

	private WorkFlowContext getWorkFlowContext() throws AppException {
		WorkFlowContext workFlowContext = null;
		try {
			// Lookup failures become AppException(2), which WfClientJob prints as a server
			// connection error.
			workFlowContext = (WorkFlowContext) ObjectFactory.getObject("workFlowContextBean_local");
		}
		catch (Exception e) {
			Activator.getDefault().error("获取工作流时错误！", e);
			throw new AppException(2);
		}
		return workFlowContext;
	}
	
	/**
	 * 为令牌组装任务实例
	 * @param tokenId 令牌ID
	 * @param employeeId　员工编号
	 */
	public void assembleTokenTaskInstance(String tokenId,String employeeId) throws AppException{
		// No session check here; only a failed context lookup raises AppException(2).
		getWorkFlowContext().assembleTokenTaskInstance(tokenId, employeeId);
	}
}
