package com.briraria.common.ui.registry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * The view pages of the navigator's nodes, from the extension point com.briraria.common.ui.viewPages
 * (node class, view id).
 */
public class ViewPageRegistry {

	private static Map<String, String> viewIds;

	public static String getViewId(Object node) {
		if (viewIds == null) {
			viewIds = new HashMap<String, String>();
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(
					"com.briraria.common.ui", "viewPages");
			for (int i = 0; i < elements.length; i++)
				viewIds.put(elements[i].getAttribute("nodeClass"), elements[i].getAttribute("viewId"));
		}
		return node == null ? null : viewIds.get(node.getClass().getName());
	}

	/**
	 * Shows the page registered for the node's class, if any, and hands it the node.
	 */
	public static void showPage(IWorkbenchPage page, Object node) throws PartInitException {
		String viewId = getViewId(node);
		if (viewId == null)
			return;
		IViewPart view = page.showView(viewId, null, IWorkbenchPage.VIEW_VISIBLE);
		if (view instanceof IViewPage)
			((IViewPage) view).setInput(node);
	}
}
