// Stand-in for the outside grid widget: its viewer is a table viewer over the Grid.
package com.briraria.ui.jface.gridviewer;

import com.briraria.ui.widgets.grid.Grid;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;

public class GridTableViewer extends TableViewer {

	public GridTableViewer(Composite parent, int style) {
		super(new Grid(parent, style));
	}

	public Grid getGrid() {
		return (Grid) getTable();
	}
}
