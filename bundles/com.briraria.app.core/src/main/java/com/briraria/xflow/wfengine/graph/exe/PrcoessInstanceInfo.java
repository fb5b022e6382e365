/*
 * Serializable snapshot of one process instance: its ids, name, subject, dates and status, plus
 * per-activity maps keyed by activity name for real actors, input and output logs, node status,
 * start and end times and remark text. Most add methods create their map on first use, so a fresh
 * object has null maps until something is added. The two node time maps are the exception and
 * exist from construction. Getters hand back the live maps, and setters replace a whole map at
 * once.
 */
package com.briraria.xflow.wfengine.graph.exe;

import com.briraria.app.xflow.workflow.engine.vo.NodeRemarkVO;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PrcoessInstanceInfo implements Serializable {
   private static final long serialVersionUID = 483575474157660179L;
   private String procureId;
   private String instanceId;
   private String name;
   private String subject;
   private Date start;
   private Date joinDate;
   private Date end;
   private String brirariaVersion;
   private String status;
   /**
    * Maps each actor name to the real actor name recorded for it; adding the same actor again
    * overwrites the earlier value.
    */
   private Map<String, String> realActors;
   /**
    * Activity name to the input log map for that activity; one log per activity, with later logs
    * replacing earlier ones.
    */
   private Map<String, Map> inputs;
   private Map<String, Map> outputs;
   private Map<String, String> nodeStatus;
   /**
    * Created at construction, and the add methods for node times never recreate them, so setting
    * either map to null makes a later add throw NullPointerException.
    */
   private Map<String, Date> nodeStartTime = new HashMap<String,Date>();
   private Map<String, Date> nodeEndTime = new HashMap<String,Date>();
   private Map<String, String> nodeMark;

   public Date getEnd() {
      return end;
   }
   public void setEnd(Date end) {
      this.end = end;
   }
   public Map<String, Map> getInputs() {
      return inputs;
   }
   public void setInputs(Map<String, Map> inputs) {
      this.inputs = inputs;
   }

   public String getInstanceId() {
      return instanceId;
   }
   public void setInstanceId(String instanceId) {
      this.instanceId = instanceId;
   }
   public String getName() {
      return name;
   }
   public void setName(String name) {
      this.name = name;
   }
   public Map<String, String> getNodeStatus() {
      return nodeStatus;
   }
   public void setNodeStatus(Map<String, String> nodeStatus) {
      this.nodeStatus = nodeStatus;
   }
   public Map<String, Map> getOutputs() {
      return outputs;
   }
   public void setOutputs(Map<String, Map> outputs) {
      this.outputs = outputs;
   }
   public Map<String, String> getRealActors() {
      return realActors;
   }
   public void setRealActors(Map<String, String> realActors) {
      this.realActors = realActors;
   }
   public Date getStart() {
      return start;
   }
   public void setStart(Date start) {
      this.start = start;
   }
   public String getSubject() {
      return subject;
   }
   public void setSubject(String subject) {
      this.subject = subject;
   }
   public String getStatus() {
      return status;
   }
   public void setStatus(String status) {
      this.status = status;
   }
   public Date getJoinDate() {
      return joinDate;
   }
   public void setJoinDate(Date joinDate) {
      this.joinDate = joinDate;
   }
   public String getProcureId() {
      return procureId;
   }
   public void setProcureId(String procureId) {
      this.procureId = procureId;
   }
   /**
    * Prepends the new remark to any text already stored for the activity, so the newest remark
    * comes first: with "B" stored and a remark string of "A", it stores and returns "AB".
    */
   public String addNodeMark(String activityName, NodeRemarkVO nodeMarkObj) {
      // The map must exist before the lookup on the next lines, even though the string overload
      // also creates it.
      if(nodeMark == null){
         nodeMark = new HashMap();
      }
      String nodeMarkStr = nodeMark.get(activityName);
      if(nodeMarkStr == null){
         nodeMarkStr = "";
      }
      nodeMarkStr = nodeMarkObj.getRemarkString() + nodeMarkStr;
      addNodeMark(activityName, nodeMarkStr);
      return nodeMarkStr;
   }
   
   /**
    * Replaces the whole stored text for the activity instead of appending to it.
    */
   public void addNodeMark(String activityName, String nodeMarkStr) {
      if(nodeMark == null){
         nodeMark = new HashMap();
      }
      nodeMark.put(activityName, nodeMarkStr);
   }
   
   public void addRealActor(String actorName, String realActorName) {
      if(realActors == null){
         realActors = new HashMap();
      }
      realActors.put(actorName, realActorName);
   }
   public void addNodeStatus(String activityName, String status) {
      if(nodeStatus == null){
         nodeStatus = new HashMap();
      }
      nodeStatus.put(activityName, status);
   }
   public void addInputLog(String activityName, Map inputLog) {
      if(inputs == null){
         inputs = new HashMap();
      }
      inputs.put(activityName, inputLog);
   }
   public void addOutputLog(String activityName, Map outputLog) {
      if(outputs == null){
         outputs = new HashMap();
      }
      outputs.put(activityName, outputLog);
   }
   /**
    * Returns null until a mark has been added or a map has been set.
    */
   public Map<String, String> getNodeMark() {
      return nodeMark;
   }
   public void setNodeMark(Map<String, String> nodeMark) {
      this.nodeMark = nodeMark;
   }
   public void addNodeStartTime(String activityName, Date start) {
      this.nodeStartTime.put(activityName, start);

   }
   public void addNodeEndTime(String activityName, Date end) {
      this.nodeEndTime.put(activityName, end);
      
   }
   public Map<String, Date> getNodeEndTime() {
      return nodeEndTime;
   }
   public void setNodeEndTime(Map<String, Date> nodeEndTime) {
      this.nodeEndTime = nodeEndTime;
   }
   public Map<String, Date> getNodeStartTime() {
      return nodeStartTime;
   }
   public void setNodeStartTime(Map<String, Date> nodeStartTime) {
      this.nodeStartTime = nodeStartTime;
   }
   public String getBrirariaVersion() {
      return brirariaVersion;
   }
   public void setBrirariaVersion(String brirariaVersion) {
      this.brirariaVersion = brirariaVersion;
   }
}
