/*
 * Stacks children vertically at full client width: all but the last share a 60-pixel band at the
 * top, and the last fills the rest below it.
 */
package com.briraria.app.xflow.workflow.designer.layout;

import java.util.List;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class PoolLayout extends AbstractLayout {

	@Override
	protected Dimension calculatePreferredSize(IFigure container, int wHint,
			int hHint) {

		return null;
	}

	public void layout(IFigure parent) {
		Rectangle rect = parent.getClientArea();
		int x = rect.x;
		int y = rect.y;
		int height = rect.height;
		int width = rect.width;
		int x2 = x;
		int y2 = y;

		List children = parent.getChildren();
		int size = children.size();
		for (int i = 0; i < size - 1; i++) {
			IFigure child = (IFigure) children.get(i);		
			// Integer division is used, so with 4 children each of the first three gets 60/3 = 20
			// pixels, at y offsets 0, 20 and 40.
			child.setSize(width, 60 / (size - 1));
			child.setLocation(new Point(x2, y2 + 60 / (size - 1) * i));
		}
		IFigure child = (IFigure) children.get(size - 1);
		child.setSize(width, height -60);
		child.setLocation(new Point(x2, y2 + 60));
		
	}

}
