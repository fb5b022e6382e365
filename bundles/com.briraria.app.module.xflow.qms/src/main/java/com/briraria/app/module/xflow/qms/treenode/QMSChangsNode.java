/*
 * Tree node that supplies only a fixed label and an icon path; QMSNode adds one as the last of its
 * five children.
 */
package com.briraria.app.module.xflow.qms.treenode;

/********************************************
 * 
 * 修改意见
 * 
 * 
 ********************************************/
public class QMSChangsNode extends QMSItemNode{
	private String image = "icons/修改意见.gif";
	protected String getImage()
	{
		return image;
	}
	public String getName() {
	
		return "修改意见";
	}

}
