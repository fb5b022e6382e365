/*
 * Lays out children left to right as columns of equal height inside the client area, inset by
 * spacing horizontally and hint vertically, with 2*spacing between columns; the preferred size
 * depends only on the child count.
 */
package com.briraria.app.xflow.workflow.designer.layout;

import java.util.List;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class FlowDiagramLayout extends AbstractLayout {

	protected int spacing;
	protected int hint;

	public FlowDiagramLayout() {
		this(5, 5);
	}

	public FlowDiagramLayout(int spacing, int hint) {
		this.spacing = spacing;
		this.hint = hint;
	}

	protected Dimension calculatePreferredSize(IFigure container, int wHint,
			int hHint) {
		// At least six columns are reserved, so 3 children give a width of 10 + 190*6 = 1150 and 8
		// give 1530; the height is always 850.
		int size = container.getChildren().size();
		if(size < 6)
			size = 6;
		return new Dimension(10 +190*size, 850);
	}

	public void layout(IFigure parent) {
		List children = parent.getChildren();
		int numChildren = children.size();

		Rectangle bounds = parent.getClientArea();
		if(bounds.height ==0 && bounds.width ==0){
			bounds.width = parent.getParent().getBounds().width;
			bounds.height = parent.getParent().getBounds().height;
		}
		if(bounds.x <0){
			bounds.x =0;
		}
		if(bounds.y <0){
			bounds.y =0;
		}
		int x = bounds.x;
		int y = bounds.y;
		int height = bounds.height;

		int x2 = x + spacing;
		int y2 = y + hint;
		int h2 = height - 2 * hint;
		int w = 50;
		if (h2 < 0)
			h2 = 0;
		for (int i = 0; i < numChildren; i++) {
			IFigure child = (IFigure) children.get(i);
			
			// w carries over between iterations, so a zero-width child takes the width of the last
			// sized child before it, or 50 if there was none.
			if (child.getSize().width > 0) {
				w = child.getSize().width;
			}
			child.setLocation(new Point(x2, y2));
			child.setSize(w, h2);
			x2 += w + 2 * spacing;
		}
	}

}
