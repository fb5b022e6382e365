/*
 * Defines string IDs for the menu bar and toolbars. Each of the seven top-level menus (file, edit,
 * view, report, admin, tool and help) has a menu ID, several group IDs that mark sections inside
 * that menu, and a matching toolbar ID. The group constants are indented under the menu they
 * belong to.
 */
package com.briraria.app.qms.monitor.common.action;

/**
 * Common action constants
 */
public interface BrirariaActionConstants {
	/**
	 * The prefix is empty, so M_FILE is just "p_file". Changing it renames every menu and toolbar
	 * ID but none of the group IDs, because the group IDs do not use it.
	 */
	public static final String MENU_PREFIX = "";
	///////////////////////////////////
	///  ActionContributionItem ID  ///
	///////////////////////////////////
	/** file */
	public static final String M_FILE =  MENU_PREFIX + "p_file";
		/**
		 * Group IDs are plain strings with no menu prefix. The group values in the seven menus are
		 * all distinct, so a group ID on its own identifies one section of one menu.
		 */
		public static final String M_GROUP_NEW =  "group.new";
		public static final String M_GROUP_PROP =  "group.prop";
		public static final String M_GROUP_PRINT =  "group.print";
		public static final String M_GROUP_EXIT =  "group.exit";
		/**
		 * A toolbar ID is "toolbar_" followed by the menu's suffix, for example "toolbar_p_file".
		 */
		public static final String TOOLBAR_FILE =   MENU_PREFIX + "toolbar_p_file";;
	/** edit */
	public static final String M_EDIT = MENU_PREFIX + "p_edit";;
		public static final String M_GROUP_UNDO =  "group.undo";
		public static final String M_GROUP_CUT =  "group.cut";
		public static final String M_GROUP_FIND =  "group.find";
		public static final String M_GROUP_MARK =  "group.mark";
		public static final String TOOLBAR_EDIT =   MENU_PREFIX + "toolbar_p_edit";;
		
	/** view */
	public static final String M_VIEW = MENU_PREFIX + "p_view";;
		public static final String M_GROUP_VIEWER =  "group.viewer";
		public static final String M_GROUP_MISC =  "group.misc";
		public static final String M_GROUP_EFILE =  "group.efile";
		public static final String M_GROUP_MOVE =  "group.move";
		public static final String M_GROUP_REFRESH =  "group.refresh";
		public static final String M_GROUP_SUBMENU =  "group.submenu";
		public static final String TOOLBAR_VIEW =   MENU_PREFIX + "toolbar_p_view";;
	/** report */
	public static final String M_REPORT =  MENU_PREFIX +"p_report";
		public static final String M_GROUP_SHIP =  "group.ship";
		public static final String M_GROUP_PLAN =  "group.plan";
		public static final String M_GROUP_OPR =  "group.opr";
		public static final String M_GROUP_SAILOR =  "group.sailor";
		/**
		 * The report toolbar follows the same pattern and resolves to "toolbar_p_report".
		 */
		public static final String TOOLBAR_REPORT = MENU_PREFIX + "toolbar_p_report";
	/** admin */
	public static final String M_ADMIN =  MENU_PREFIX +"p_admin";
		public static final String M_GROUP_USER =  "group.user";
		public static final String M_GROUP_LOG =  "group.log";
		public static final String M_GROUP_SERVER =  "group.server";
		public static final String M_GROUP_SETTING =  "group.setting";
		public static final String TOOLBAR_ADMIN =   MENU_PREFIX + "toolbar_p_admin";;
	/** tool */
	public static final String M_TOOL =  MENU_PREFIX + "p_tool";;
		public static final String M_GROUP_DATASYN =  "group.datasyn";;
		public static final String M_GROUP_WEBSERVICE =  "group.webservice";
		public static final String M_GROUP_UTIL =  "group.util";
		public static final String M_GROUP_BACKUP =  "group.backup";
		public static final String M_GROUP_OPTION =  "group.option";
		public static final String TOOLBAR_TOOL =   MENU_PREFIX + "toolbar_p_tool";;
	/** help */
	public static final String M_HELP =  MENU_PREFIX + "p_help";;
		public static final String M_GROUP_HELP =  "group.help";
		/**
		 * The constant is named M_GROUP_CONTANCT but holds "group.contact", so code must refer to
		 * the name exactly as it is written here.
		 */
		public static final String M_GROUP_CONTANCT =  "group.contact";
		public static final String M_GROUP_UPDATE =  "group.update";
		public static final String M_GROUP_ABOUT =  "group.about";
		public static final String TOOLBAR_HELP =   MENU_PREFIX + "toolbar_p_help";;
}
