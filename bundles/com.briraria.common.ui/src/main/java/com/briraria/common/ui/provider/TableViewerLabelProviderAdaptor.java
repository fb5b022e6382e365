package com.briraria.common.ui.provider;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Base of the table label providers: subclasses override getColumnText, and getColumnImage where
 * cells have icons. By default cells are empty and have no image.
 */
public class TableViewerLabelProviderAdaptor extends LabelProvider implements ITableLabelProvider {

	public String getColumnText(Object element, int columnIndex) {
		return "";
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
}
