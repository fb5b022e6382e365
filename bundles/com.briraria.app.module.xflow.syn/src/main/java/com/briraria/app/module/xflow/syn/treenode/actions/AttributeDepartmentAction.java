/*
 * Opens the department links dialog like its parent, with a different origin label.
 */
package com.briraria.app.module.xflow.syn.treenode.actions;

public class AttributeDepartmentAction extends  OpenDepartmentAction {

	
	protected String getFrom(){
		return "属性";
	}
	
}
