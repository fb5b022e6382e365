/*
 * Computes display defaults for the chapter basic-info form from the selection stored in
 * ChapterUIManager: the font for the chapter's level and the next title number.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.module.xflow.qms.document.search.treenode.AbstractChapterNode;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.Document;

import java.util.List;

/** 
 * 对应ChapterBasicInfoUI
 */
public class HandleChapterBasicInfoUI
{
	
	/** 返回字体格式 */
    public static String getFontInfo(int from) {
    	String result = "";
    	Document document = ChapterUIManager.getInstance().getDocument();
    	
    	// With no document set, a fixed font string is returned without consulting any formats.
    	if(document == null){
    		result = "宋体:10";
    		return "宋体:10";
    	}
    	
    	int level = getLevel(from);

    	// Formats come through the cache, so each definition is loaded from its DocumentDef only
    	// once.
    	List<ChapterFormat> formats = ChapterFormatManager.getInstance().getChapterFormatsFromMap(document.getDocumentdef());
    	result = ChapterSerialUtil.getFontInfo(level, formats);
    	return result;
    }
    
    /** 获取章节级次 **/
    private static int getLevel(int from) {
    	int level = 0;
    	Object o = ChapterUIManager.getInstance().getSelectNode();
    	if(o instanceof AbstractChapterNode) {
    		AbstractChapterNode node = (AbstractChapterNode) o;
    		level = node.getLevel();
    	}
    	// 11 matches the add-chapter code in HandleChapterDialog. When adding, the new chapter
    	// sits one level below the selected node; with no chapter selected the level starts from
    	// 0.
    	if(from == 11) {
    		level ++;
    		
    	}
    	
    	return level;
    }
    
    /** 获得标题编号 **/
    public static String getChapterTitleNum() {
    	String result = "";
    	Object obj = ChapterUIManager.getInstance().getSelectNode();
    	if(obj instanceof AbstractChapterNode) {
    		AbstractChapterNode node = (AbstractChapterNode)obj;
    		Object[] childs = node.getChildNodes();
    		int index = 1;
    		if(childs != null) {
    			index = childs.length + index;
    		}
    		// Builds the next child number: a node with serial 2.1 and 3 children gives 2.1.4.
    		result = node.getSerial() + "." + index;
    	} else if(obj instanceof DocumentNode) {
    		DocumentNode node = (DocumentNode)obj;
    		Object[] childs = node.getChildNodes();
    		int i = 1;
    		if(childs != null) {
    			i = childs.length + i;
    		}
    		// Builds the next top-level number: a document node with 2 chapters gives 3. Any other
    		// selection gives the empty string.
    		result = i + "";
    	}
    	return result;
    }
}
