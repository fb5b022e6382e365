/*
 * Keeps one shared registry that maps action ids to JFace actions, installs those actions as
 * global handlers on a view site, and turns them on or off by id. Callers get the registry from
 * getInstance, register an action with its enabled flag, then toggle or query it by the same id;
 * only actions stored in the map can be reached later.
 */
package com.briraria.app.xflow.qms.base.menu;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IViewSite;

public class MenuActions {
	private Map<String, IAction> actionMap = new HashMap<String, IAction>();
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static MenuActions instance = null;

	public static MenuActions getInstance() {
		if (instance == null) {
			instance = new MenuActions();
		}
		return instance;
	}

	public IAction getAction(String actionId) {
		return actionMap.get(actionId);
	}

	public void addAction(String actionId, IAction action) {
		actionMap.put(actionId, action);

	}

	/**
	 * Installs the action as disabled but does not store it in the map, so getAction,
	 * setActionEnabled and setAllActionUnEnabled cannot reach it by id.
	 */
	public void registerAction(IViewSite viewSite, String actionId,
			IAction action) {
		if (action != null) {
			action.setEnabled(false);
			viewSite.getActionBars().setGlobalActionHandler(actionId, action);
		}
	}

	public void registerAction(IViewSite viewSite, String actionId,
			IAction action, boolean isEnabled) {
		if (action != null) {
			action.setEnabled(isEnabled);
			viewSite.getActionBars().setGlobalActionHandler(actionId, action);
			// Storing the action is what lets later id lookups find it; a second registration
			// under the same id replaces the first.
			addAction(actionId, action);
		}
	}

	/**
	 * Returns the action after applying the flag, or null when the id was never stored.
	 */
	public IAction setActionEnabled(String actionId, boolean isEnabled) {
		IAction action = getAction(actionId);
		if (action != null) {
			action.setEnabled(isEnabled);
		}
		return action;
	}

	public boolean getActionEnabled(String actionId) {
		IAction action = getAction(actionId);
		if (action != null) {
			return action.isEnabled();
		}
		return false;
	}

	/**
	 * Disables a fixed list of nine action ids; any id that is not in the map is skipped.
	 */
	public void setAllActionUnEnabled() {
		IAction action = getAction("com.briraria.menu.tool.DocumentFormatAction");
		if (action != null) {
			action.setEnabled(false);

		}

		action = getAction("com.briraria.menu.tool.OutputAction");
		if (action != null) {
			action.setEnabled(false);
		}

		action = getAction("com.briraria.menu.tool.InputAction");
		if (action != null) {
			action.setEnabled(false);
		}

		action = getAction("com.briraria.menu.navigate.SearchDocumentAction");
		if (action != null) {
			action.setEnabled(false);
		}

		action = getAction("com.briraria.menu.tool.CreateQMSLawsAction");
		if (action != null) {
			action.setEnabled(false);
		}
		action = getAction("com.briraria.menu.navigate.DocumentInfoAction");
		if (action != null) {
			action.setEnabled(false);
		}

		action = getAction("com.briraria.menu.navigate.DocumentPreviewAction");
		if (action != null) {
			action.setEnabled(false);
		}
		action = getAction("com.briraria.menu.navigate.DocumentChangeAction");
		if (action != null) {
			action.setEnabled(false);

		}
		action = getAction("com.briraria.menu.file.SaveAsAction");
		if (action != null) {
			action.setEnabled(false);

		}

	}

}
