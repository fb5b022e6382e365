// Stand-in for the outside grid widget: a viewer column over a GridColumn.
package com.briraria.ui.jface.gridviewer;

import com.briraria.ui.widgets.grid.GridColumn;

import org.eclipse.jface.viewers.ViewerColumn;

public class GridViewerColumn extends ViewerColumn {

	private GridColumn column;

	public GridViewerColumn(GridTableViewer viewer, int style) {
		this(viewer, new GridColumn(viewer.getGrid(), style));
	}

	private GridViewerColumn(GridTableViewer viewer, GridColumn column) {
		super(viewer, column);
		this.column = column;
	}

	public GridColumn getColumn() {
		return column;
	}
}
