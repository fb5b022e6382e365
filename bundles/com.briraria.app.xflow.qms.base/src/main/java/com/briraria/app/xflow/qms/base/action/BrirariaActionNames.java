package com.briraria.app.xflow.qms.base.action;

/**
 * 文件树的右键点击菜单，具体文本
 * 
 */
public class BrirariaActionNames {
	/*
	 * 文件预览
	 */
	public static final String NAME_ACTION_DOCUMENT_PREVIEW = "文件预览";

	/*
	 * 文件信息
	 */
	public static final String NAME_ACTION_DOCUMENT_INFO = "文件信息";
}
