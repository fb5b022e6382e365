// Stand-in for the outside grid widget: a column of the table whose cells a renderer may draw.
package com.briraria.ui.widgets.grid;

import com.briraria.ui.widgets.grid.renderer.FormatCellRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class GridColumn extends TableColumn {

	public GridColumn(Grid parent, int style) {
		super(parent, style);
	}

	protected void checkSubclass() {
	}

	/**
	 * The renderer draws the text of this column's cells.
	 */
	public void setCellRenderer(final FormatCellRenderer renderer) {
		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				if (event.index != getParent().indexOf(GridColumn.this))
					return;
				if (event.type == SWT.EraseItem)
					event.detail &= ~SWT.FOREGROUND;
				else
					renderer.paint(event.gc, ((TableItem) event.item).getText(event.index), event.x, event.y);
			}
		};
		getParent().addListener(SWT.EraseItem, listener);
		getParent().addListener(SWT.PaintItem, listener);
	}
}
