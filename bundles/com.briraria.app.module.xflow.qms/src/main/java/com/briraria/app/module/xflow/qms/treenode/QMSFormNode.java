/*
 * Tree node that supplies only a fixed label and an icon path, with no behaviour beyond those two
 * overrides.
 */
package com.briraria.app.module.xflow.qms.treenode;

/************************
 * 表格
 * 
 ************************/

public class QMSFormNode extends QMSItemNode{
	private String image = "icons/41-Package.gif";
	protected String getImage()
	{
		return image;
	}
	public String getName() {
	
		return "表格";
	}

	
}
