package com.briraria.app.xflow.qms.base.action;

/**
 * 菜单项ＩＤ
 * 
 */
public interface BrirariaActionIds {
	//------------------文件树的右键点击菜单ID-------------
	//-----文件节点------
	/*
	 * 另存为
	 */
	String M_ACTION_SAVEAS="com.briraria.menu.file.SaveAsAction";

	//-----导航菜单----
	//--浏览文件
	String M_ACTION_DOCUMENT_PREVIEW = "com.briraria.menu.navigate.DocumentPreviewAction";
	//--编辑文件信息
	String M_ACTION_DOCUMENT_INFO = "com.briraria.menu.navigate.DocumentInfoAction";
	//--替换文件
	String M_ACTION_DOCUMENT_CHANGE = "com.briraria.menu.navigate.DocumentChangeAction";

	//--检索文件
	String M_ACTION_SEARCH_DOCUMENT = "com.briraria.menu.navigate.SearchDocumentAction";
	
	//--自定义审核单格式
	String M_ACTION_DOCUMENT_FORMAT = "com.briraria.menu.tool.DocumentFormatAction";
	//--导出文件
	String M_ACTION_OUTPUT = "com.briraria.menu.tool.OutputAction";
	//--导入文件
	String M_ACTION_INPUT = "com.briraria.menu.tool.InputAction";

	//---创建系统法规项
	String M_ACTION_CREATE_QMSLAWS = "com.briraria.menu.tool.CreateQMSLawsAction";

}
