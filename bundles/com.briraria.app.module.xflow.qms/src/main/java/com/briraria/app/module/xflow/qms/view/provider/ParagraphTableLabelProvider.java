/*
 * Supplies table cell text for paragraphs: row number, type and name.
 */
package com.briraria.app.module.xflow.qms.view.provider;

import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

import java.util.List;

public class ParagraphTableLabelProvider extends TableViewerLabelProviderAdaptor{
	private List<Paragraph> list=null;

	public String getColumnText(Object element, int columnIndex) {
		Paragraph paragraph=(Paragraph)element;
		String result=null;
		switch(columnIndex){
		case 0:
			// The row number is the paragraph's one-based position in the list from setList. With
			// no list every row shows 1, and a paragraph not in the list shows 0.
			result=new StringBuilder().append(getIndex(paragraph)+1).toString();
			break;
		case 1:
			result=paragraph.getType();
			break;
		case 2:
			result=paragraph.getName();
			break;
		}
		// Unknown columns and null values show as empty text.
		if(result==null){
			result="";
		}
		return result;											
	}
	
	private int getIndex(Paragraph paragraph){
		if(list==null)return 0;
		return list.indexOf(paragraph);
	}

	public List<Paragraph> getList() {
		return list;
	}

	public void setList(List<Paragraph> list) {
		this.list = list;
	}

}
