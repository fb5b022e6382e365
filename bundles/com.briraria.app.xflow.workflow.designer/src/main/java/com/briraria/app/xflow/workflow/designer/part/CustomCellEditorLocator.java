/*
 * Places a direct-edit text control over a figure by converting the figure's bounds to absolute
 * coordinates and insetting them by 2 pixels on each side.
 */
package com.briraria.app.xflow.workflow.designer.part;

import com.briraria.app.xflow.qms.model.QmsActivity;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

public class CustomCellEditorLocator implements CellEditorLocator {

	private IFigure figure;

	private Object model;

	public CustomCellEditorLocator(IFigure figure, Object model) {
		this.figure = figure;
		this.model = model;
	}

	public void relocate(CellEditor celleditor) {
		if (model instanceof QmsActivity) {
			@SuppressWarnings("unused")
			QmsActivity activity = (QmsActivity) model;
		}
		Text text = (Text) celleditor.getControl();
		Rectangle rect = figure.getBounds().getCopy();
		figure.translateToAbsolute(rect);
		// For example, a 100x40 figure at absolute (10, 20) gives a text box at (12, 22) sized
		// 96x36.
		text.setBounds(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
	}

}
