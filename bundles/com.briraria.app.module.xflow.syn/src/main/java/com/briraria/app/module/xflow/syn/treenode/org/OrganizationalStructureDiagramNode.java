/*
 * A fixed tree node for the organization structure diagram, with a constant icon and a constant
 * label.
 */
package com.briraria.app.module.xflow.syn.treenode.org;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;

public class OrganizationalStructureDiagramNode extends SynItemNode {

	private String image = "icons/080组织结构图StructureDiagram.gif";
	
	@Override
	protected String getImage() {
		return image;
	}

	@Override
	public String getName() {
		
		return "组织结构图";
	}
	

}
