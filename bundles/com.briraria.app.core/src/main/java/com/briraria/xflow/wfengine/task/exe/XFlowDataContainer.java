/*
 * Tracks a set of XFlowData items split into an uncompleted list and a completed list.
 * saveXFlowData updates a pending item's data in place, and completeXFlowData moves the matching
 * item into the completed list. When no item matches, it still keeps the data by adding a new
 * completed item with a random id. reset turns the completed items back into pending ones and
 * starts a fresh completed list.
 */
package com.briraria.xflow.wfengine.task.exe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class XFlowDataContainer implements Serializable {

   private static final long serialVersionUID = -482823132900516436L;
   private List<XFlowData> unCompletedXFlowDatas = new ArrayList<XFlowData>();
   private List<XFlowData> completedXFlowDatas = new ArrayList<XFlowData>();

   /**
    * Counts both lists: one pending plus one completed item gives 2, which is more than 1, so the
    * result is true.
    */
   public boolean isMutilXFlow() {
      return unCompletedXFlowDatas.size() + completedXFlowDatas.size() > 1;
   }

   public List<XFlowData> getUnCompletedXFlowDatas() {
      return unCompletedXFlowDatas;
   }
   public List<XFlowData> getAllXFlowDatas(){
      // A new list with pending items first, then completed ones; adding to or removing from it
      // leaves the container's own lists unchanged.
      List<XFlowData> xflowDatas = new ArrayList<XFlowData>();
      xflowDatas.addAll(unCompletedXFlowDatas);
      xflowDatas.addAll(completedXFlowDatas);
      return xflowDatas;
   }
   /**
    * Replaces only the pending list; completed items are kept.
    */
   public void setXFlowDatas(List<XFlowData> target) {
      this.unCompletedXFlowDatas = target;
   }
   public void completeXFlowData(String xflowDataInstanceId, byte[] data) {
      XFlowData xflowData = null;
      if(unCompletedXFlowDatas!=null){
         for (int i=0;i<unCompletedXFlowDatas.size();i++) {
            if (xflowDataInstanceId.equals(unCompletedXFlowDatas.get(i).getId())) {
               xflowData = unCompletedXFlowDatas.remove(i);
               xflowData.setData(data);
               completedXFlowDatas.add(xflowData);
            }
         }
      }
      // No pending item matched, so the data is stored in a new completed item with a fresh UUID
      // instead of being dropped.
      if(xflowData==null){
         xflowData = new XFlowData();
         xflowData.setId(UUID.randomUUID().toString());
         xflowData.setData(data);
         completedXFlowDatas.add(xflowData);
      }
   }
   public boolean isAllCompleted(){
      return unCompletedXFlowDatas.size() == 0;
   }

   /**
    * Changes the first pending item whose id matches, without moving it; an unknown id changes
    * nothing.
    */
   public void saveXFlowData(String xflowDataInstanceId, byte[] data) {
      if(unCompletedXFlowDatas!=null){
         for (int i=0;i<unCompletedXFlowDatas.size();i++) {
            if (xflowDataInstanceId.equals(unCompletedXFlowDatas.get(i).getId())) {
               unCompletedXFlowDatas.get(i).setData(data);
               break;
            }
         }
      }else {
         return;
      }
   }
   public void reset(){
      // The current pending list is dropped, and every completed item becomes pending again, so
      // each must be completed anew.
      unCompletedXFlowDatas = completedXFlowDatas;
      completedXFlowDatas = new ArrayList<XFlowData>();
   }

}
