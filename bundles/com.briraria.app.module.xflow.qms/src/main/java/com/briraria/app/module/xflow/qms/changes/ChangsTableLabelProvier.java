/*
 * Supplies table cell text for Changes rows: columns 0 to 5 show serial number, title, publish
 * date, user name, status and priority. Null fields, other column indexes and non-Changes elements
 * all give an empty string.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

public class ChangsTableLabelProvier extends TableViewerLabelProviderAdaptor {

	@Override
	public String getColumnText(Object element, int columnIndex) {
		if(element!=null&&element instanceof Changes){
			Changes change=(Changes) element;
			String result="";
			switch (columnIndex) {
			case 0:
				result=change.getSerialNumber();
				break;
			case 1:
				result=change.getTitle();
				break;
			case 2:
				result=change.getPubDate();
				break;
			case 3:
				result=change.getUserName();
				break;
			case 4:
				result=change.getStatus();
				break;
			case 5:
				result=change.getPriority();
				break;
			default:
				break;
			}
			if(result==null){
				result="";
			}
			return result;
		}
		return "";
	}

}
