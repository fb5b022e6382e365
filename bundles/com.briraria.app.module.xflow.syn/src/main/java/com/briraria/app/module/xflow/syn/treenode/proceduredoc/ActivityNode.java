/*
 * Shows one workflow activity under an actor, labelling start and end activities with fixed names
 * and offering the activity's linked procedure as its only child.
 */
package com.briraria.app.module.xflow.syn.treenode.proceduredoc;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.WfProcedure;

public class ActivityNode extends SynItemNode {
	
	private QmsActivity qmsActivity;
	
	private String image = "icons/11活动.gif";
	
	//取得投影时返回的图标。可以在重载该方法时，实现动态的图标返回。
	protected String getImage() {
		return image;
	}
	
	//取得投影时设置的标题。如果用户需要改变投影树的名字的话可以重载此方法。
	public String getName() {
		String name = qmsActivity.getName();
		// Type 0 is shown with the fixed start label and type 5 with the end label; every other
		// type keeps the activity's own name.
		if(qmsActivity.getType() == 0){
			name = "开始";
		}else if(qmsActivity.getType() == 5){
			name = "结束";
		}
		return name;
	}
	
	public QmsActivity getQmsActivity() {
		return qmsActivity;
	}

	public void setQmsActivity(QmsActivity qmsActivity) {
		this.qmsActivity = qmsActivity;
	}

	//取得当前节点下的所有子节点。如果用户需要自已过滤那时节点的话，可以实现该方法。
	public Object[] getChildNodes() {
		// No linked procedure means no children; otherwise a single new procedure node is made on
		// each call.
		if(qmsActivity.getWfProcedure() == null){
			return NO_CHILDREN;
		}
		WfProcedure procedure = qmsActivity.getWfProcedure();
		WfProcedureNode node = new WfProcedureNode();
		node.setWfProcedureNode(procedure);
		node.setParent(this);
		return new Object[]{node};
	}
	
	
}
