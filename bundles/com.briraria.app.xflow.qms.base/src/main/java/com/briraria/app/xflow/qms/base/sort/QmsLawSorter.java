/*
 * Orders QmsLaw rows in a JFace viewer by the field whose column title is given, comparing the
 * strings that MyQuickSort.getFullSpell returns for each value. The title is matched against the
 * QMSLawUI.COL_NAMES entries, and the boolean chooses ascending or descending order.
 */
package com.briraria.app.xflow.qms.base.sort;

import com.briraria.app.xflow.qms.base.composite.QMSLawUI;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.common.ui.util.MyQuickSort;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class QmsLawSorter extends ViewerSorter {
	private String field = null;
	private boolean sorttype = true;

	public QmsLawSorter(String field, boolean sorttype) {
		super();
		this.field = field;
		this.sorttype = sorttype;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		if (field == null) {
			return 0;
		}
		if (e1 == null || e2 == null) {
			return 0;
		}
		QmsLaw l1 = (QmsLaw) e1;
		QmsLaw l2 = (QmsLaw) e2;
		String str1 = "";
		String str2 = "";
    	if(field.equals(QMSLawUI.COL_NAMES[0])){
    		str1=l1.getName();
    		str2=l2.getName();
    	}
    	if(field.equals(QMSLawUI.COL_NAMES[1])){
    		str1=l1.getChapter();
    		str2=l2.getChapter();
    	}
    	if(field.equals(QMSLawUI.COL_NAMES[2])){
    		str1=l1.getParagraph();
    		str2=l2.getParagraph();
    	}
    	if(field.equals(QMSLawUI.COL_NAMES[3])){
    		str1=l1.getIssueOrg();
    		str2=l2.getIssueOrg();
    	}
    	if(field.equals(QMSLawUI.COL_NAMES[4])){
    		str1=l1.getIssueDate();
    		str2=l2.getIssueDate();
    	}
    	// A title that matches none of the first five entries leaves both strings empty, so every
    	// pair compares equal.
    	if (str1 == null) {
			str1="";
		}
		if (str2 == null) {
			str2="";
		}
    	str1=MyQuickSort.getFullSpell(str1);
    	str2=MyQuickSort.getFullSpell(str2);
    	int result=0;
    	// Descending order swaps the operands: with values a and b, false gives b.compareTo(a), a
    	// positive number, so b sorts first.
    	if(sorttype){
    		result=str1.compareTo(str2);
    	}else{
    		result=str2.compareTo(str1);
    	}
		return result;
	}

}
