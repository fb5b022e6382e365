package com.briraria.common.ui.views;

import org.eclipse.gef.editparts.ZoomManager;

/**
 * Keeps the zoom manager of the procedure diagram that was opened last.
 */
public class SynProcedureViewUtil {

	private static ZoomManager zoomManager;

	public static void setZoomManager(ZoomManager manager) {
		zoomManager = manager;
	}
}
