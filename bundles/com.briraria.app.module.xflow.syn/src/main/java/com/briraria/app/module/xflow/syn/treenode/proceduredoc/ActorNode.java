/*
 * Shows an actor of a workflow procedure and lists the actor's activities as activity nodes
 * beneath it, so the tree runs procedure, actor, activity.
 */
package com.briraria.app.module.xflow.syn.treenode.proceduredoc;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;

import java.util.ArrayList;
import java.util.List;

public class ActorNode extends SynItemNode {

	private QmsActor qmsActor;
	
	private String image = "icons/12参与者.gif";
	
	//取得投影时返回的图标。可以在重载该方法时，实现动态的图标返回。
	protected String getImage() {
		return image;
	}
	
	//取得投影时设置的标题。如果用户需要改变投影树的名字的话可以重载此方法。
	public String getName() {
		return qmsActor.getName();
	}
	
	public QmsActor getQmsActor() {
		return qmsActor;
	}

	public void setQmsActor(QmsActor qmsActor) {
		this.qmsActor = qmsActor;
	}

	//取得当前节点下的所有子节点。如果用户需要自已过滤那时节点的话，可以实现该方法。
	public Object[] getChildNodes() {
		// The list is taken from the actor object itself, with no manager query.
		List<QmsActivity> list = qmsActor.getQmsActivities();
		List<ActivityNode> childs = new ArrayList<com.briraria.app.module.xflow.syn.treenode.proceduredoc.ActivityNode>();
		for(int i = 0; i < list.size(); i++){
			QmsActivity activity = list.get(i);
			// Null entries and activities of type 2 are skipped; for example activities of types
			// 0, 2 and 5 yield two child nodes.
			if(activity!=null&&activity.getType()!=2){
				ActivityNode node = new ActivityNode();
				node.setQmsActivity(activity);
				node.setParent(this);
				childs.add(node);
			}
				
		}
		return childs.toArray();
	}
	
	
}
