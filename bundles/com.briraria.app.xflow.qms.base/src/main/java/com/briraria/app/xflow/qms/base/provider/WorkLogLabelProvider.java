/*
 * Supplies the cell text for a table whose rows are WorkLog entries: action description, log date,
 * log time and user name in columns 0 to 3.
 */
package com.briraria.app.xflow.qms.base.provider;

import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

public class WorkLogLabelProvider extends TableViewerLabelProviderAdaptor {

	public WorkLogLabelProvider() {
		super();
	}

	/**
	 * A null or non-WorkLog element, an index outside 0 to 3, or a null field all give an empty
	 * string.
	 */
	public String getColumnText(Object element, int columnIndex) {
		if (element == null) {
			return "";
		}
		WorkLog data = null;
		if (element instanceof WorkLog) {
			data = (WorkLog) element;
		}
		if (data == null) {
			return "";
		}
		String result = "";
		switch (columnIndex) {
		case 0: {
			result = data.getActionDescription();
			break;
		}
		case 1: {
			result = data.getLogDate();
			break;
		}
		case 2: {
			result = data.getLogTime();
			break;
		}
		case 3: {
			result = data.getUserName();
			break;
		}
		default: {
			break;
		}
		}
		if (result == null) {
			result = "";
		}
		return result;
	}

}
