/*
 * Declares the workflow engine operations callers depend on: deploying process definitions,
 * logging in a user with roles, starting a process instance, listing, saving and completing a
 * user's tasks, and reading, annotating and monitoring process instance records through
 * PrcoessInstanceInfo.
 */
package com.briraria.app.xflow.workflow.engine.manager;

import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.workflow.engine.vo.NodeRemarkVO;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.xflow.wfengine.task.exe.Task;

import java.util.List;
import java.util.Map;

public interface WorkFlowContext {
   public abstract void deployProcessDefinition(String defineXml, String xflowDir) throws Exception;


   public abstract String login(String userName, String[] roleNames,
         String vuId);

   /**
    * Reports its outcome as a boolean rather than by throwing, unlike the deploy methods.
    */
   public abstract boolean startProcess(String user, String processName,
         Map parameters,String instanceName, String fileServId);
   
   public abstract List<Task> getTaskList(String userName);
   
   public abstract void saveTask(String userName, Task task);
   
   public abstract void completeTask(String userName, Task task);
   
   public PrcoessInstanceInfo getProcessInstanceInfo(String instanceId, String userName);
   
   public List<PrcoessInstanceInfo> getProcessInstanceInfos(String userName);

   public void addNodeRemark(String instanceId, String nodeName, String userName, NodeRemarkVO remarkVo);

   public boolean canMonitorPrcoessInstance(String userName,
         PrcoessInstanceInfo instanceInfo);

   public void autoDeloyAllProcessDefinition(String procureDefineDir) throws Exception;

   /**
    * Overload that deploys from a WfProcedure object under a given name rather than from XML text.
    */
   public void deployProcessDefinition(String definitionName,WfProcedure definition) throws Exception;

   public void assembleTokenTaskInstance(String tokenId, String taskId);

   public List<Map> getActiveTaskNodeWithRealActorStationIdList(
         String actorId);

   /**
    * Unlike the single-user overload, this one filters by instance id and a list of actor ids, and
    * can throw a checked Exception.
    */
   public List<PrcoessInstanceInfo> getProcessInstanceInfos(String instanceId,
         List<String> actorIdList) throws Exception;
   
   public boolean isBooleanExpression(String expression) throws Exception;
}
