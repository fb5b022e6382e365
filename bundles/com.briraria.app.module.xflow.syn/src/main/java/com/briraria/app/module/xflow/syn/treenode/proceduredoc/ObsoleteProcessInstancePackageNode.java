/*
 * Builds the package of version nodes for execution records of abolished procedures. Nodes come
 * first from the document manager's published records, then at most one record-less node depending
 * on the workflow client's process instances. A failing workflow call is logged, and the record
 * nodes already built are still returned.
 */
package com.briraria.app.module.xflow.syn.treenode.proceduredoc;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.util.ArrayList;
import java.util.List;

public class ObsoleteProcessInstancePackageNode extends SynItemNode {

	private QMSDocumentManager qdmanager = (QMSDocumentManager)ObjectFactory.getObject("qmsDocumentManager");
	private WorkflowClient client = WorkflowClient.getInstance();
	protected String getImage() {
		return "icons/41-Package.gif";
	}

	public String getName() {
		return "废止程序的执行记录";
	}
	
	@Override
	public Object[] getChildNodes() {
		List<SubObsoleteProcessInstanceVersionNode> nodes = new ArrayList<SubObsoleteProcessInstanceVersionNode>();
		List<PublishedRecords> records = qdmanager.getAllPublishedRecords();
		// The bound stops one short of the end, so the last published record gets no node; with
		// three records, only the first two do.
		for(int i = 0 ;i < records.size()-1; i ++){
			SubObsoleteProcessInstanceVersionNode node = new SubObsoleteProcessInstanceVersionNode();
			PublishedRecords record = records.get(i);
			node.setRecord(record);
			nodes.add(node);
		}
		try {
			  List<PrcoessInstanceInfo> unFilterList = client.getProcessInstanceInfos(null);
			  int size = unFilterList.size();
			  for(int i = 0; i < size; i++) {
				  PrcoessInstanceInfo pInfo = unFilterList.get(i);
				  String procureId = pInfo.getProcureId();
				  // The first instance with a 36-character procedure id adds one record-less node
				  // and stops the search.
				  if(procureId.length()==36){
					  SubObsoleteProcessInstanceVersionNode node = new SubObsoleteProcessInstanceVersionNode();
					  node.setRecord(null);
					  nodes.add(node);
					  break;
				  }
				  
			  }
			  
		  } catch (Exception e) {
			  Activator.getDefault().error("获取当协同程序下的流程实例时出错！",e);
			  e.printStackTrace();
		  }
		return nodes.toArray();
	}
	
	
}
