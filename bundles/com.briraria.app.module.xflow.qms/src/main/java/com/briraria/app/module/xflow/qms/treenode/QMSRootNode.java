/*
 * Invisible tree root holding one QMSNode that is created on first request and relabelled on every
 * request. The label is the login system type, or a fixed default when that is null or empty.
 */
package com.briraria.app.module.xflow.qms.treenode;

import com.briraria.common.ui.util.LoginManager;

import org.eclipse.core.runtime.PlatformObject;

/********************************************
 * 
 * 体系根节点
 * 
 * 
 ********************************************/
public class QMSRootNode extends PlatformObject{
	private QMSNode node;
	/**
	 * 获取资源配备节点
	 */
	public  QMSNode getResourceMasterMateNode() {
		if(node == null){
			if(LoginManager.getSystemType() == null || "".equals(LoginManager.getSystemType())){
				node = new QMSNode("质量管理体系");
			}else
				node = new QMSNode(LoginManager.getSystemType());
				
		}else{
			if(LoginManager.getSystemType() == null || "".equals(LoginManager.getSystemType())){
				node.setName("质量管理体系");
			}else
				node.setName(LoginManager.getSystemType());
		}
			return node;
	}
	

}
