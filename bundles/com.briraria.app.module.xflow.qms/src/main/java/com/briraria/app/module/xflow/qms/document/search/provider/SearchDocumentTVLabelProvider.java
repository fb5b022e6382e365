/*
 * Supplies the table column text for search results. Each row is a Paragraph, a Chapter, a
 * Document, or a List with the element first and a QmsLaw second. The element is resolved upward
 * into paragraph, chapter and document fields, and the column index then picks which of those to
 * print.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.xflow.qms.base.util.ChapterOrderUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

import java.util.List;

public class SearchDocumentTVLabelProvider extends TableViewerLabelProviderAdaptor {
	
	/**
	 * These four fields hold only the row currently being rendered and are reset at the start of
	 * every call.
	 */
	private Document document = null;
	private Chapter chapter = null;
	private Paragraph paragraph = null;
	private QmsLaw qmsLaw = null;
	
	@Override
	public String getColumnText(Object element, int columnIndex) {
		if(element==null){
			return null;
		}
		// Clearing first stops values from the previous row leaking into this one.
		document = null;
		chapter = null;
		paragraph = null;
		qmsLaw = null;
		// For list rows, get(0) and get(1) are both read, so the list is expected to hold two
		// entries.
		if(element instanceof List){
			List list = (List)element;
			if(list!=null && list.size()>0){
				Object o1 = list.get(0);
				Object o2 = list.get(1);
				handleObject(o1);
				if(o2 instanceof QmsLaw){
					qmsLaw = (QmsLaw)o2;
				}
			}
		}else{
			handleObject(element);
		}

		// Column indexes outside 0 to 4 return this empty string.
		String result = "";
		
		switch (columnIndex) {
		case 0: /*文档编码*/			
			if(document!=null){
				result = document.getSerial();
			}
			break;
		case 1: /*文档名称*/
			if(document!=null){
				result = document.getName();
			}
			break;
		case 2: /*章节！段落*/
			if(chapter!=null){
				// For example, a chapter's serial and title followed by "第2段" for the second
				// paragraph.
				String serialAndTitle = ChapterSerialUtil.getChapterSerialAndTitle(chapter,ChapterOrderUtil.getIChapterOrder());
				result = serialAndTitle;
				if(paragraph!=null){
					String paragraphSerial = ParagraphUtil.getIndexString(paragraph);
					result += "第"+paragraphSerial+"段";
				}					
			}
			break;
		case 3: /*内容*/
			if(paragraph!=null){
				result = paragraph.getContent();	
			}
			break;
			
		case 4: /*法律法规*/
			if(qmsLaw!=null){
				result = qmsLaw.getContent();	
			}
			break;
		}
		
		
		return result;
	}
	
	/**
	 * Fills in every level above the object it is given: a paragraph sets its chapter and that
	 * chapter's document. Objects of other types leave the fields null.
	 */
	private void handleObject(Object object){
		
		if(object instanceof Paragraph){
			paragraph = (Paragraph)object;
			chapter = paragraph.getChapter();
			document = chapter.getDocument();
		}else if(object instanceof Chapter){
			chapter = (Chapter)object;
			document = chapter.getDocument();
		}else if(object instanceof Document){
			document = (Document)object;
		}		
		
	}
}
