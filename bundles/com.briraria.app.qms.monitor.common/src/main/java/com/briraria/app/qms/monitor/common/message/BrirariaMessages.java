/*
 * Holds the Chinese captions for the workbench's top-level menus as static strings; the letter
 * after each "&" is that menu's mnemonic key.
 */
package com.briraria.app.qms.monitor.common.message;

import org.eclipse.osgi.util.NLS;

public class BrirariaMessages extends NLS {
	public static String Workbench_file = "文件(&F)";
	public static String Workbench_edit = "编辑(&E)";
	public static String Workbench_view = "查看(&V)";
	public static String Workbench_report = "报表管理(&R)";
	public static String Workbench_admin = "系统管理(&A)";
	public static String Workbench_tool = "工具(&T)";
	public static String Workbench_help = "帮助(&H)";


}
