/*
 * Main synergy node whose three children are built once, on first request, and then reused. These
 * are an organization node, a procedure information node and an outer organization node.
 */
package com.briraria.app.module.xflow.syn.treenode;

import java.util.ArrayList;
import java.util.List;

public class SynNode extends SynItemNode {
	
	private SynItemNode[] childs;//子节点 
	private String image = "icons/101协同工作信息SynergySmall.gif";

	public SynNode(String name) {
		super.setName(name);
	}
	
	/**
	 * @return the childs
	 */
	@Override
	public Object[] getChildNodes() {
		// The array is cached in childs, so later calls return the same array and the same child
		// node objects with any state they hold.
		if(childs == null){
			List<SynItemNode> list = new ArrayList<SynItemNode>();
			OrganizationNode organizationNode = new OrganizationNode(null,false);
			list.add(organizationNode);
			PrecedureInfoNode pnode = new PrecedureInfoNode();
			list.add(pnode);
			OuterOrganizationPackage onode = new OuterOrganizationPackage(); 
			list.add(onode);
			childs = new SynItemNode[list.size()];
			childs = list.toArray(childs);
		}
		return childs;
	}

	@Override
	public String getImage() {
		return image;
	}

	@Override
	public String getName() {
		// A fixed label is returned whatever name the constructor passed to the base class.
		return "协同工作信息";
	}
	
}
