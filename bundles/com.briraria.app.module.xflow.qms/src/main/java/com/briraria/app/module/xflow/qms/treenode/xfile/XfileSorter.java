/*
 * Orders XfileTemplate rows in a JFace viewer by one of four columns named in XFileView.colName,
 * comparing the MyQuickSort.getFullSpell form of the chosen text in ascending or descending order;
 * elements that are not templates compare equal.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.common.ui.util.MyQuickSort;
import com.briraria.xfile.model.XfileTemplate;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class XfileSorter extends ViewerSorter {

	private String field = null;
	private boolean sorttype = true;

	public XfileSorter(String field, boolean sorttype) {
		this.field = field;
		this.sorttype = sorttype;
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// With no column chosen every pair compares 0, so the viewer keeps its input order.
		if (field == null)
			return 0;
		// the 表格 root lists template sets beside the templates: they compare equal
		if (!(e1 instanceof XfileTemplate) || !(e2 instanceof XfileTemplate))
			return 0;
		XfileTemplate l1 = (XfileTemplate) e1;
		XfileTemplate l2 = (XfileTemplate) e2;
		String str1 = "";
		String str2 = "";
		// A field matching none of the four column names leaves both strings empty, so every pair
		// compares 0.
		if (field.equals(XFileView.colName[0]))	{
			str1 = l1.getNo1();
			str2 = l2.getNo1();
		}
		if (field.equals(XFileView.colName[1]))	{// 名称
			str1 = l1.getName();
			str2 = l2.getName();
		}
		if (field.equals(XFileView.colName[2]))	{
			str1 = l1.getSerial();
			str2 = l2.getSerial();
		}
		if (field.equals(XFileView.colName[3]))	{
			str1 = l1.getDescription();
			str2 = l2.getDescription();
		}

		// A null value is compared as an empty string.
		if (str1 == null)
			str1 = "";
		if (str2 == null)
			str2 = "";
		// Both values pass through getFullSpell first, so the order follows its output rather than
		// the raw text.
		str1 = MyQuickSort.getFullSpell(str1);
		str2 = MyQuickSort.getFullSpell(str2);
		int result = 0;
		// True sorts ascending; false swaps the operands to reverse the order, so "a" against "b"
		// gives a negative result ascending and a positive one descending.
		if (sorttype) {
			result = str1.compareTo(str2);// 值比较
		} else {
			result = str2.compareTo(str1);// 值比较
		}
		return result;
	}
}
