/*
 * Shows one version under the abolished-procedure package: the label is the version prefix plus
 * the record's version code, or a fixed version label when no record is set.
 */
package com.briraria.app.module.xflow.syn.treenode.proceduredoc;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.model.PublishedRecords;

public class SubObsoleteProcessInstanceVersionNode extends SynItemNode {
	private PublishedRecords record;
	
	public PublishedRecords getRecord() {
		return record;
	}

	public void setRecord(PublishedRecords record) {
		this.record = record;
	}

	protected String getImage() {
		return "icons/41-Package.gif";
	}

	public String getName() {
		if(record != null){
			return "版本" + record.getVersionCode();
		}
		return "版本1000";
	}
}
