/*
 * Serializable work item for one workflow step, holding its subject, name, creation and start
 * dates, instance ids, Xflow flags and a variable map. Variables go in through setVariableValue,
 * which also records a key whenever the caller asks for it to be copied, and getVariableKeys
 * returns only those recorded keys. The variable map is created on the first value set, so
 * getTaskVariables returns null until then unless a map was supplied.
 */
package com.briraria.xflow.wfengine.task.exe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Task implements Serializable {
   private static final long serialVersionUID = -6981674521878481337L;

   private String subject = null;

   private String name = null;

   protected Date create = null;

   protected Date start = null;

   // 所在的流程实例Id
   private String instanceId;

   private Map taskVariables;
   
   /**
    * Keys flagged for copying, in insertion order; flagging the same key twice lists it twice, and
    * replacing the map through setTaskVariables leaves this list untouched.
    */
   private List<String> needCopyTaskVariables = new ArrayList<String>();
   // 是否包含多个Xflow
   private boolean mutilXflow = false;
   
   // 是否为Xflow的节点
   private boolean xflow = false;

   /**
    * Kept separately from instanceId; setting one never updates the other.
    */
   private String processInstanceId;
   
   /**
    * Returns only the flagged keys, not every key in the variable map, so if nothing was flagged
    * the array is empty.
    */
   public Object[] getVariableKeys() {
      if(this.needCopyTaskVariables != null){
         return this.needCopyTaskVariables.toArray();
      }
      return null;
   }

   public void setVariableValue(String key, Object value) {
      // Stores the value without flagging the key for copying.
      setVariableValue(key,value,false);
   }
   /**
    * Puts or overwrites the value under the key; when needCopy is true the key is also appended to
    * the copy list.
    */
   public void setVariableValue(String key, Object value,boolean needCopy) {
      if (this.taskVariables == null) {
         this.taskVariables = new HashMap();
      }
      this.taskVariables.put(key, value);
      if(needCopy){
         this.needCopyTaskVariables.add(key);
      }
   }

   public Map getTaskVariables() {
      return this.taskVariables;
   }

   public void setTaskVariables(Map taskVariables) {
      this.taskVariables = taskVariables;
   }

   public Date getCreate() {
      return this.create;
   }

   public void setCreate(Date create) {
      this.create = create;
   }

   public Date getStart() {
      return this.start;
   }

   public void setStart(Date start) {
      this.start = start;
   }

   public String getSubject() {
      return this.subject;
   }

   public void setSubject(String subject) {
      this.subject = subject;
   }

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getInstanceId() {
      return this.instanceId;
   }

   public void setInstanceId(String instanceId) {
      this.instanceId = instanceId;
   }

   public boolean isMutilXflow() {
      return mutilXflow;
   }
   public void setMutilXflow(boolean mutilXflow) {
      this.mutilXflow = mutilXflow;
   }
   public boolean isXflow() {
      return xflow;
   }
   public void setXflow(boolean xflow) {
      this.xflow = xflow;
   }
   public void setProcessInstanceId(String processInstanceId) {
      this.processInstanceId = processInstanceId;
      
   }
   public String getProcessInstanceId() {
      return processInstanceId;
   }
   
}
