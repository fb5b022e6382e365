/*
 * Turns a palette template dropped on the viewer into a creation factory: an Integer becomes a
 * QmsActivity factory with that type, and anything else is cast to a model class and gets the
 * default type -1.
 */
package com.briraria.app.xflow.workflow.designer.palette;

import com.briraria.app.xflow.qms.model.QmsActivity;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;

/**
 * @Description Template to Factory , This is the process of create Node
 *              Object.
 */
public class WfTemplateTransferDropTargetListener extends
		TemplateTransferDropTargetListener {

	public WfTemplateTransferDropTargetListener(EditPartViewer viewer) {
		super(viewer);
	}

	protected CreationFactory getFactory(Object template) {

		if (template instanceof Integer)
			return new ToolEntryFactory(QmsActivity.class,
					((Integer) template).intValue());

		return new ToolEntryFactory((Class) template);
	}
}
