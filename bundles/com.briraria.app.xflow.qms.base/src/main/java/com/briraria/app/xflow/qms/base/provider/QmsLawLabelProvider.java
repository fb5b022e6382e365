/*
 * Supplies the cell text for a table whose rows are QmsLaw objects, picking one law field for each
 * column index from 0 to 5.
 */
package com.briraria.app.xflow.qms.base.provider;

import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

public class QmsLawLabelProvider extends TableViewerLabelProviderAdaptor {

	public QmsLawLabelProvider() {
		super();
	}

	/**
	 * A null or non-QmsLaw element, a column index outside 0 to 5, or a null field all give an
	 * empty string, so the table never receives null.
	 */
	public String getColumnText(Object element, int columnIndex) {
		if (element == null) {
			return "";
		}
		QmsLaw data = null;
		if (element instanceof QmsLaw) {
			data = (QmsLaw) element;
		}
		if (data == null) {
			return "";
		}
		String result = "";
		switch (columnIndex) {
		case 0: {
			result = data.getName();
			break;
		}
		case 1: {
			result = data.getChapter();
			break;
		}
		case 2: {
			result = data.getParagraph();
			break;
		}
		case 3: {
			result = data.getIssueOrg();
			break;
		}
		case 4: {
			result = data.getIssueDate();
			break;
		}
		case 5: {
			result = data.getPutinforceDate();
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
