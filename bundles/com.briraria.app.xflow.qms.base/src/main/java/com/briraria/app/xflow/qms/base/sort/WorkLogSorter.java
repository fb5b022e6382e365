/*
 * Orders WorkLog rows in a JFace viewer by the field whose column title matches one of the first
 * four WorkLogUI.COL_NAMES entries, comparing the strings that MyQuickSort.getFullSpell returns;
 * the boolean picks ascending or descending order.
 */
package com.briraria.app.xflow.qms.base.sort;

import com.briraria.app.xflow.qms.base.composite.WorkLogUI;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.util.MyQuickSort;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class WorkLogSorter extends ViewerSorter {
	private String field = null;
	private boolean sorttype = true;

	public WorkLogSorter(String field, boolean sorttype) {
		super();
		this.field = field;
		this.sorttype = sorttype;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		if (field == null) {
			return 0;
		}
		// A null field title or a null element makes the pair compare equal instead of failing.
		if (e1 == null || e2 == null) {
			return 0;
		}
		WorkLog l1 = (WorkLog) e1;
		WorkLog l2 = (WorkLog) e2;
		String str1 = "";
		String str2 = "";
    	if(field.equals(WorkLogUI.COL_NAMES[0])){
    		str1=l1.getActionDescription();
    		str2=l2.getActionDescription();
    	}
    	if(field.equals(WorkLogUI.COL_NAMES[1])){
    		str1=l1.getLogDate();
    		str2=l2.getLogDate();
    	}
    	if(field.equals(WorkLogUI.COL_NAMES[2])){
    		str1=l1.getLogTime();
    		str2=l2.getLogTime();
    	}
    	if(field.equals(WorkLogUI.COL_NAMES[3])){
    		str1=l1.getUserName();
    		str2=l2.getUserName();
    	}
    	// Null field values are replaced by empty strings before they are passed to getFullSpell.
    	if (str1 == null) {
			str1="";
		}
		if (str2 == null) {
			str2="";
		}
    	str1=MyQuickSort.getFullSpell(str1);
    	str2=MyQuickSort.getFullSpell(str2);
    	int result=0;
    	// true compares str1 to str2 for ascending order; false swaps them.
    	if(sorttype){
    		result=str1.compareTo(str2);
    	}else{
    		result=str2.compareTo(str1);
    	}
		return result;
	}

}
