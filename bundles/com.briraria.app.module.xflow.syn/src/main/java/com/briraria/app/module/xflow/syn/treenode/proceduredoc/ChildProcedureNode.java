/*
 * Shows a child procedure as a leaf with a flow icon, labelled with the procedure's name;
 * setWfProcedureNode must be called first because getName reads the procedure directly.
 */
package com.briraria.app.module.xflow.syn.treenode.proceduredoc;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.model.WfProcedure;

public class ChildProcedureNode extends SynItemNode {
	
	private String image = "icons/088流程图Flow.gif";
	
	private WfProcedure wfProcedure;
	
	//取得投影时返回的图标。可以在重载该方法时，实现动态的图标返回。
	protected String getImage() {
		return image;
	}
	
	//取得投影时设置的标题。如果用户需要改变投影树的名字的话可以重载此方法。
	public String getName() {
		return wfProcedure.getName();
	}

	public void setWfProcedureNode(WfProcedure wfProcedure) {
		this.wfProcedure = wfProcedure;
	}

	public WfProcedure getWfProcedure() {
		return wfProcedure;
	}
}
