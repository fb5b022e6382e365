/*
 * Declares the main QMS document service. Documents are listed per package, per definition type
 * and at the root, saved with or without laws, work logs or a package id, and broken down into
 * chapters and paragraphs. The service also links documents to QMS activities and WfProcedure
 * processes, tracks changes and discussion records, runs searches and reports publish records.
 * Many reads come in pairs: one returns full objects and the other returns only String ids for the
 * same selection.
 */
package com.briraria.app.xflow.qms.manager;

import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.DiscussedRecords;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.domain.manager.BaseManager;

import java.util.List;

public interface QMSDocumentManager extends BaseManager{
    /**
     * type is an int document category; the same int drives the definition and root listings
     * below.
     */
    List<Document> getDocumentsOfQmsPackage(String id, int type);
    /**
     * Checks name and number within the given package and type, not across all packages.
     */
    boolean isExistDocument(String name, QmsPackage qmspackage, int type, int number);
    
    List<QmsPackage> getQmsPackagesOfQmsPackage(String id);
    /**
     * Covers nested sub-packages as well as the package with this id.
     */
    boolean  isExistDocumentInQmsPackageOrSubQmsPackage(String id, int type);

    Document getDocumentOfQMS();
    
    List<Document> getDocumentsOFDocumentDef(int type);
    List<String> getDocumentIdsOFDocumentDef(int type);
    
    /**
     * isValid narrows the root listing; the overload without it below takes only type.
     */
    List<Document> getDocumentsOfRoot(int type,boolean isValid);
    List<String> getDocumentIdsOfRoot(int type, boolean isValid);
    
    List<Document> getDocumentsOfRoot(int type);

    List<String> getDocumentIdsOfType(int type ,boolean isValid);

    /**
     * Of the three overloads, one also stores related laws and work logs, one places the document
     * in a package by id, and one saves the document alone; each returns a Document.
     */
    Document saveDocument(Document document,List<QmsLaw> relationslaw, List<WorkLog> caozuorizhis);
    Document saveDocument(Document document, String packID);
    Document saveDocument(Document document);

    void deleteDocument(Document document);
    boolean isExistReferencedQMSActivity(String iD);
    List<QmsActivity> getAllQmsActivityOfDocumentId(String id);
    /**
     * Takes a document info id rather than a document id and returns Document objects.
     */
    List<Document> getAllQmsActivityOfDocumentByDocumentInfoId(String documentinfoId);
    List<WfProcedure> getAllWfProcedureOfDocument(String documentID);
    List<WfProcedure> getAllWfProcedureOfDocument();
    
    List<Chapter> getAllChapterOfDocument(String documentID);
    List<String> getAllChapterIdOfDocument(String id);
    List<Chapter> getSubChaptersOfChapter(String id);
    Chapter saveChapter(Chapter chapter);
    /**
     * The list overload returns nothing, unlike the single-chapter save, which returns a Chapter.
     */
    void saveChapter(List<Chapter> chapterlist);
    void deleteChapter(String iD);
    void deleteParagraph(String iD);
    List<Paragraph> getParagraphsOfChapter(String iD);
    
    /**
     * state is an int filter, and SearchIds is passed as a single String, not as a list.
     */
    List<Changes> getAllChangesOfObjectId(int state, String SearchIds);
    List<DiscussedRecords> getAllDiscussedRecordsOfChanges(Changes changes);
    void saveParagraphOfChapter(Chapter chapter);

    List<Chapter> getChaptersOfQmsActivity(String id);
    List<Paragraph> getParagraphsOfQmsActivity(String id);

    //根据定义章节，在文档中得到另一个实例章节
    Chapter getChapterFromChapterDef(String chapterDefId, String docId);
    //验证文件编号的唯一性
    boolean validateDocumentSerial(String serial, Integer iD);
    /**
	 * 更新章节标题、父章节；
	 * @param chapter
	 */
    void saveChapterWithParent(Chapter chapter, Chapter target);
    
    /**
     * Every criterion is passed as a String, and the result is a raw List whose element type the
     * signature does not fix.
     */
    List search(String operType, String textSearchContent,String qitaSearchContent, String stateSearchContent,
			String keywordSearchContent, String keywordscopeSearchContent);
    List<WfProcedure> getWfProcedureByChapterId(String chapterId);
    
	List getNodeStatus(String processId);
	
	/**
	 * Takes a process instance id, not the process id used by getNodeStatus.
	 */
	void pauseProcessInstance(String processInstanceId);

	List<Chapter> getChaptersByChapterDef(String chapterDefId);
	
    /**
     * 从定义中获取指定的章节，该方法是由于一个章节定义下面，可能会有多个章节的实例。
     * 例如，管理评审记录中：管理评审会议记录是一个章节定义。该定义下的章节可能有多个。
     * 当获取余结果的时候，需要指定一份管理评审记录的文档。
     *
     * @param iD      :服务于哪个章节定义，即是那个章节定义的定义ID.
     * @param id: 章节所属的服务文档。
     * @return 查询章节定义下的章节，是否已经填写了记录。
     */
	Chapter getSpecifiedChapterFromDef(String iD, String id);
	
	/**
	 * Adds a typeFlag String to the two-argument form above.
	 */
	Chapter getSpecifiedChapterFromDef(String iD, String id, String typeFlag);
	
	boolean isJoinQmsOfProcessDocument(String id);
	List<String> getAllParagraphIdOfDocument(String documentId);
	
    /**获取文件名称，用于显示文件关联
     * @param type
     * @return
     */
    List getDocumentIdAndNames(int type, boolean zuofeijilu);
    
    List<PublishedRecords> getAllPublishedRecords();
    List<ChapterFormat> getChapterFormatsByDocumentId(String id);
    /**
     * Both length methods return an int count of chapters, one by document id and one by parent
     * id.
     */
    int getChaptersLengthByDocumentId(String id);
    int getChaptersLengthByParentId(String id);
    List<Document> getDocumentIdAndNamesOfQmsPackage(String id,
			int type);
    List<Chapter> getChapterIdAndNamesByDocumentId(String id);

    List<Chapter> getChapterIdAndNamesByParentId(String id);
    DocumentDef getDocumentDefByDocumentId(String id);
    
    List<Changes> listAllChanges();
    
    boolean saveParagraph(Paragraph paragraph);
	/**
	 * Unlike saveParagraph, it also takes an int address; both report their outcome as a boolean.
	 */
	boolean insertParagraph(Paragraph paragraph, int address);
	
    boolean lookWfprocHasDoc(Document document);
    
}
