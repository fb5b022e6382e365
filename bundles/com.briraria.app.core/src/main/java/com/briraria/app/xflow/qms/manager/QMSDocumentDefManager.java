/*
 * Declares the document definition service. Definitions and chapter definitions are looked up by
 * an int type, and generateDocumentFromDocumentDef fills a Document from a DocumentDef. Other
 * methods keep QMS documents in step with actor elements and delete chapter definitions, cover
 * formats and the documents tied to a WfProcedure.
 */
package com.briraria.app.xflow.qms.manager;

import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.CoverFormat;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.Hierarchy;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.domain.manager.BaseManager;

import java.util.List;
import java.util.Set;

/**
 * 
 * 质量文件体系接口
 *
 */
public interface QMSDocumentDefManager extends BaseManager{
	
	DocumentDef getDocumentDefByType(int type);
	/**
	 * Returns just the id String for the same int type.
	 */
	String getDocumentDefIdByType(int type);
	List<ChapterDef> getChapterDefByContent(int type);
	DocumentDef saveDocumentDef(DocumentDef documentdef);
	/**
	 * Takes a Set of ids, so no id can appear twice in one call.
	 */
	boolean updateDocumentElementForQmsByActorElement(Set<String> ele);
	boolean getBenZuzhiIsQms();
	boolean saveDocumentForQmsByActorElement(QmsElement ele, boolean isDelete);
	void deleteChapterDef(ChapterDef chapterdef);
	ChapterDef getRootOfDocumentDef(String id);
	void generateDocumentFromDocumentDef(Document document,DocumentDef documentdef);
	List<Hierarchy> getHierarchyOfFirstLayer();
	void deleteConvertFormat(CoverFormat convertformat);
	void deleteDocumentByWf(WfProcedure wf);
	/**
	 * Both this method and the next use raw List types, so the signature does not fix the element
	 * type.
	 */
	List getZuzhiRenInQms(String id);
	void setQuXiaoZuzhiRenInQms(List zuzhiren);
	List getCanyuzhe();
	boolean getHuodongLiuchengtu();
}
