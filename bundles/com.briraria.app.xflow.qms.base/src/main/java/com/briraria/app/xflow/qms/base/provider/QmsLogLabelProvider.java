/*
 * Supplies the cell text for a table whose rows are QmsLog entries: the version number, the log
 * date split into a day column and a time column, and the user name.
 */
package com.briraria.app.xflow.qms.base.provider;

import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.common.ui.util.DateUtil;

public class QmsLogLabelProvider extends TableViewerLabelProviderAdaptor{
  
	
	public String getColumnText(Object element, int columnIndex) {
		if (element == null) {
			return "";
		}
		QmsLog data = null;
		if (element instanceof QmsLog) {
			data = (QmsLog) element;
		}
		String result = "";
		switch (columnIndex) {
		case 0: {
			result=data.getVersionNumber();
			break;
		}
		case 1: {
			// Columns 1 and 2 both read the same log date and differ only in the format pattern
			// passed to DateUtil.
			result=DateUtil.parseToString(data.getLogDate(),"yyyy-MM-dd");
			break;
		}
		case 2: {
			result=DateUtil.parseToString(data.getLogDate(),"HH:mm:ss");
			break;
		}
		case 3: {
			result=data.getUserName();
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
