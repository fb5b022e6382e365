/*
 * Shows a workflow procedure in the item tree, choosing an inner or outer icon through isInner and
 * listing the procedure's actors as actor nodes, one per entry with no filtering, so every actor
 * appears even when it has no activities.
 */
package com.briraria.app.module.xflow.syn.treenode.proceduredoc;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;

import java.util.ArrayList;
import java.util.List;

public class WfProcedureNode extends SynItemNode{
	
	private String innerImage = "icons/088流程图Flow.gif";
	
	private String outerImage = "icons/087主程序Procedure.gif";
	
	private WfProcedure wfProcedure;
	
	//取得投影时返回的图标。可以在重载该方法时，实现动态的图标返回。
	protected String getImage() {
		if (isInner(wfProcedure)) {
			return innerImage;
		} else {
			return outerImage;
		}
	}
	
	/**
	 * Child procedures count as inner; otherwise a null inner flag means not inner, "0" or "1"
	 * means not inner, and any other value such as "2" means inner.
	 */
	public boolean isInner(WfProcedure procedure) {
		//isChildProcedure() 为true，标志着当前程序是子程序
		if (procedure.isChildProcedure()) {
			return true;
		}
		if (procedure.isInnerProcedure() != null) {
			String type = procedure.isInnerProcedure();
			if (type.equals("0") || type.equals("1")) {
				//innerProcedure为0 或 1时，不是内部程序
				return false;	
			} else {
				//innerProcedure不为 0 或 1时，表示内部
				return true;	
			}
		}
		return false;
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
	
	//取得当前节点下的所有子节点。如果用户需要自已过滤那时节点的话，可以实现该方法。
	public Object[] getChildNodes() {
		// Actors are read from the procedure object itself, and fresh nodes are made on every
		// call.
		List<QmsActor> list = wfProcedure.getQmsActors();
		List<ActorNode> childs = new ArrayList<com.briraria.app.module.xflow.syn.treenode.proceduredoc.ActorNode>();
		for(int i = 0; i < list.size(); i++){
			QmsActor actor = list.get(i);
			ActorNode node = new ActorNode();
			node.setQmsActor(actor);
			node.setParent(this);
			childs.add(node);
		}
		return childs.toArray();
	}
	
}
