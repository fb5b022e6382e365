/*
 * Caches the chapter formats of each document definition in one shared instance obtained through
 * getInstance. Lookups by chapter go from the chapter to its document, then to that document's
 * definition, and then to the definition overloads. The FromMap methods return a cached list when
 * there is one and load from the definition only on a miss. getChapterFormats always reloads and
 * overwrites the cache entry. Load errors are logged through Activator and printed, and the result
 * is then null.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterFormatManager {

	/**
	 * Keyed by the definition object itself, so a hit depends on DocumentDef's equals and
	 * hashCode. A null list can be stored here and counts as a miss on the next lookup.
	 */
	private Map<DocumentDef, List<ChapterFormat>> map = new HashMap<DocumentDef, List<ChapterFormat>>();
	 
	private static ChapterFormatManager instance = null;
	public static ChapterFormatManager getInstance() {
		if(instance == null)
			instance = new ChapterFormatManager();
		
		return instance;
	}
	
	public void putChapterFormats(DocumentDef def, List<ChapterFormat> formats) {
		map.put(def, formats);
	}
	
	public List<ChapterFormat> getChapterFormatsFromMap(Chapter chapter) {
		if(chapter != null) {
			Document doc = chapter.getDocument();
			DocumentDef docDef = doc.getDocumentdef();
			return getChapterFormatsFromMap(docDef);
		}
		return null;
	}
	
	public List<ChapterFormat> getChapterFormatsFromMap(DocumentDef docDef) {
		List<ChapterFormat> result = null;
		if(docDef != null) {
			try {
				List<ChapterFormat> formats = map.get(docDef);
				// On a miss the loaded list, even a null one, is stored before it is returned.
				if(formats == null) {
					result = docDef.getChapterFormats();
					putChapterFormats(docDef, result);
				} else {
					return formats;
				}
			} catch(Exception e) {
				Activator.getDefault().error("获取章节格式时出错！", e);
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	public List<ChapterFormat> getChapterFormats(Chapter chapter) {
		if(chapter != null) {
			Document doc = chapter.getDocument();
			DocumentDef docDef = doc.getDocumentdef();
			return getChapterFormats(docDef);
		}
		return null;
	}
	
	public List<ChapterFormat> getChapterFormats(DocumentDef docDef) {
		List<ChapterFormat> result = null;
		if(docDef != null) {
			try {
				// Bypasses the cache on purpose so the stored entry is refreshed from the
				// definition on every call.
				result = docDef.getChapterFormats();
				putChapterFormats(docDef, result);
			} catch(Exception e) {
				Activator.getDefault().error("根据章节定义获取章节格式时出错！", e);
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
