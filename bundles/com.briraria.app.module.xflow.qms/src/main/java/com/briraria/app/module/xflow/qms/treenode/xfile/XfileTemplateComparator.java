package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.xfile.model.XfileTemplate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

public class XfileTemplateComparator extends ViewerComparator {
	/**
	 * Numeric serials compare by value, so "9" comes before "10". Other elements (the sets) come
	 * first, as the table lists them, then templates with all-digit serials, then other templates;
	 * the rest use the default ordering.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		int returnCode = -1;
		if (e1 instanceof XfileTemplate && e2 instanceof XfileTemplate) {
			XfileTemplate xfile1 = (XfileTemplate) e1;
			XfileTemplate xfile2 = (XfileTemplate) e2;
			String serial1 = xfile1.getSerial();
			String serial2 = xfile2.getSerial();
			// A digit string beyond int range makes parseInt throw NumberFormatException.
			if (isInteger(serial1) && isInteger(serial2)) {
				int one = Integer.parseInt(serial1);
				int two = Integer.parseInt(serial2);
				if(one == two) {
					returnCode =  0;
				} else {
					if(one > two) {
						returnCode = 1;
					}
				}
			} else if (isInteger(serial1) != isInteger(serial2)) {
				returnCode = isInteger(serial1) ? -1 : 1;
			} else {
				returnCode = super.compare(viewer, e1, e2);
			}
		} else if ((e1 instanceof XfileTemplate) != (e2 instanceof XfileTemplate)) {
			returnCode = (e1 instanceof XfileTemplate) ? 1 : -1;
		} else {
			returnCode = super.compare(viewer, e1, e2);
		}
		return returnCode;
	}
	
	private boolean isInteger(String s) {
		boolean result = false;
		if(s != null) {
			Pattern pattern = Pattern.compile("[0-9]+"); 
			Matcher matcher = pattern.matcher(s); 
			result = matcher.matches();
		}
		return result;
	}
}
