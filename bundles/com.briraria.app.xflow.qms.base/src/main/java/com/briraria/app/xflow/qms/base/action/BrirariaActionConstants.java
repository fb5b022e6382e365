/*
 * Identifiers for the main menus, their named groups and matching toolbars, in one block per
 * top-level menu: file, edit, view, report, admin, tool and help. Every menu and group id starts
 * with MENU_PREFIX, so changing that one constant renames all of them at once, while toolbar ids
 * are literals and stay the same. Group ids are distinct across all menus, not just within one.
 */
package com.briraria.app.xflow.qms.base.action;

/**
 * 菜单项和工具栏按钮标识
 * 
 */
public interface BrirariaActionConstants {
		// 目标菜单的前缀 
		String MENU_PREFIX ="";

		// 普文主菜单标识
		String M_FILE = MENU_PREFIX + "p_file";
		/**
		 * Example: a prefix of "app." would make this "app.group.new".
		 */
		String M_GROUP_NEW = MENU_PREFIX + "group.new";
		String M_GROUP_EDUCE = MENU_PREFIX + "group.educe";
		String M_GROUP_PROP = MENU_PREFIX + "group.prop";
		String M_GROUP_PRINT = MENU_PREFIX + "group.print";
		String M_GROUP_EXIT = MENU_PREFIX + "group.exit";
		//工具栏的标识
		String TOOLBAR_FILE = "toolbar_p_file";

		/**
		 * Each block pairs a menu id "p_<name>" with a toolbar id "toolbar_p_<name>" that uses the
		 * same name.
		 */
		String M_EDIT = MENU_PREFIX + "p_edit";
		String M_GROUP_UNDO = MENU_PREFIX + "group.undo";
		String M_GROUP_CUT = MENU_PREFIX + "group.cut";
		String M_GROUP_FIND = MENU_PREFIX + "group.find";
		String M_GROUP_MARK = MENU_PREFIX + "group.mark";
		String TOOLBAR_EDIT = "toolbar_p_edit";
		
		String M_VIEW = MENU_PREFIX + "p_view";
		String M_GROUP_VIEWER = MENU_PREFIX + "group.viewer";
		String M_GROUP_MISC = MENU_PREFIX + "group.misc";
		String M_GROUP_EFILE = MENU_PREFIX + "group.efile";
		String M_GROUP_MOVE = MENU_PREFIX + "group.move";
		String M_GROUP_SEARCH = MENU_PREFIX + "group.search";
		String M_GROUP_DOCUMENT = MENU_PREFIX + "group.document";
		String M_GROUP_REFRESH = MENU_PREFIX + "group.refresh";
		String M_GROUP_SUBMENU = MENU_PREFIX + "group.submenu";
		String TOOLBAR_VIEW = "toolbar_p_view";
		
		String M_REPORT = MENU_PREFIX + "p_report";
		String M_GROUP_SHIP = MENU_PREFIX + "group.ship";
		String M_GROUP_PLAN = MENU_PREFIX + "group.plan";
		String M_GROUP_OPR = MENU_PREFIX + "group.opr";
		String M_GROUP_SAILOR = MENU_PREFIX + "group.sailor";
		String TOOLBAR_REPORT = "toolbar_p_report";
		
		String M_ADMIN = MENU_PREFIX + "p_admin";
		String M_GROUP_USER = MENU_PREFIX + "group.user";
		String M_GROUP_LOG = MENU_PREFIX + "group.log";
		String M_GROUP_SERVER = MENU_PREFIX + "group.server";
		String M_GROUP_SETTING = MENU_PREFIX + "group.setting";
		String TOOLBAR_ADMIN = "toolbar_p_admin";
		
		String M_TOOL = MENU_PREFIX + "p_tool";
		String M_GROUP_DEFINE = MENU_PREFIX + "group.define";
		String M_GROUP_OUTPUT = MENU_PREFIX + "group.output";
		String M_GROUP_CREATE = MENU_PREFIX + "group.create";
		String M_GROUP_ISSUE = MENU_PREFIX + "group.issue";
		String TOOLBAR_TOOL = "toolbar_p_tool";
		
		String M_HELP = MENU_PREFIX + "p_help";
		String M_GROUP_HELP = MENU_PREFIX + "group.help";
		String M_GROUP_CONTANCT = MENU_PREFIX + "group.contact";
		String M_GROUP_SEND = MENU_PREFIX + "group.send";
		String M_GROUP_ABOUT = MENU_PREFIX + "group.about";
		/**
		 * "group.tool.help" is distinct from M_GROUP_HELP's "group.help", so the two groups do not
		 * clash.
		 */
		String M_GROUP_TOOLBAR_HELP = MENU_PREFIX + "group.tool.help";
		
		String TOOLBAR_HELP = "toolbar_p_help";

}
