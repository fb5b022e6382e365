// Stand-in for the outside grid widget: draws a cell's text with each occurrence of the keyword
// highlighted.
package com.briraria.ui.widgets.grid.renderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class FormatCellRenderer {

	private String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void paint(GC gc, String text, int x, int y) {
		int from = 0;
		while (from < text.length()) {
			int at = keyword == null || keyword.length() == 0 ? -1 : text.indexOf(keyword, from);
			String plain = text.substring(from, at < 0 ? text.length() : at);
			gc.drawString(plain, x, y, true);
			x += gc.textExtent(plain).x;
			if (at < 0)
				break;
			Point size = gc.textExtent(keyword);
			gc.setBackground(gc.getDevice().getSystemColor(SWT.COLOR_YELLOW));
			gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_RED));
			gc.fillRectangle(x, y, size.x, size.y);
			gc.drawString(keyword, x, y, true);
			gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
			x += size.x;
			from = at + keyword.length();
		}
	}
}
