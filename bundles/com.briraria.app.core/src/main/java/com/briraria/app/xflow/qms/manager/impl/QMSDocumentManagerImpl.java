/*
 * Persists and queries quality-management documents, their chapter trees, paragraphs and the laws,
 * logs and work logs attached to them, and builds read-only views of workflow process instances.
 * Almost every query is built by concatenating or textually replacing ids into an HQL string and
 * is run through the inherited getByHQL or executeHSQL, with getPubVersionCondition appended where
 * a version filter applies. Attachments are tied to their owner through an objectName string
 * ("Document", "Chapter", "Paragraph") and a linkId, so an owner is saved first to get an id, then
 * its attachments are saved and handed to commonManager together with the stored ones. Chapter
 * saves recurse through sub-chapters and stamp the owning document's lastUpdateTime.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentDefManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.DiscussedRecords;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;
import com.briraria.xflow.wfengine.graph.exe.NodeLog;
import com.briraria.xflow.wfengine.graph.exe.NodeStatus;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.xflow.wfengine.graph.exe.ProcessInstance;
import com.briraria.xflow.wfengine.graph.exe.RealActor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QMSDocumentManagerImpl extends BaseManagerImpl implements QMSDocumentManager {
    /**
     * Injected through setCommonManager; it looks up, deletes and compares the law, log and
     * work-log rows attached to documents, chapters and paragraphs, and supplies the current time
     * string.
     */
    protected CommonManager commonManager;
    /**
     * Injected through setQmsDocumentDefManager; saveDocument uses it to find a definition by
     * document type and to build a document's content from its definition.
     */
    protected QMSDocumentDefManager qmsDocumentDefManager;

	private Log log = LogFactory.getLog(getClass());

    public void setCommonManager(CommonManager commonManager) {
        this.commonManager = commonManager;
    }

    public void setQmsDocumentDefManager(QMSDocumentDefManager qmsDocumentDefManager) {
        this.qmsDocumentDefManager = qmsDocumentDefManager;
    }

    /**
     * Type 1 filters on docmypackageId and type 2 on synmypackageId; each result is sorted by
     * procSerial. Any other type leaves the query string empty.
     */
    public List<Document> getDocumentsOfQmsPackage(String qmsPackageId, int type) {
        String hql = "";
        if (type == 1) {
            hql = "from Document doc where doc.docmypackageId = '" + qmsPackageId + "' order by doc.procSerial ASC";
        } else if (type == 2) {
            hql = "from Document doc where doc.synmypackageId = '" + qmsPackageId + "' order by doc.procSerial ASC";
        }
        return this.getByHQL(hql);
    }

    /**
     * Returns only direct children of the package; deeper levels are gathered by
     * getSubQmsPackageIdsOfQmsPackageId and addSubIds.
     */
    public List<QmsPackage> getQmsPackagesOfQmsPackage(String qmsPackageId) {
        String hql = "from QmsPackage temp where temp.parent.id = '" + qmsPackageId + "'";
        return this.getByHQL(hql);
    }

    @Override
    public Document getDocumentOfQMS() {
        // Takes the first document whose definition has type 1 and passes the version filter; a
        // null or empty result gives null.
        String hql = "from Document doc where doc.documentdef.type = 1" + getPubVersionCondition("doc");
        List list = this.getByHQL(hql);
        if (list == null) {
            return null;
        }
        if (list.size() == 0) {
            return null;
        }
        return (Document) list.get(0);
    }

    @Override
    public List<Document> getDocumentsOFDocumentDef(int type) {
        String hql = "from Document doc where doc.documentdef.type = " + type + "" + getPubVersionCondition("doc");
        return this.getByHQL(hql);
    }

    /**
     * With isQms true, the document must carry the qms flag and have no docmypackageId; with false
     * there is no qms filter and synmypackageId must be null instead.
     */
    public List<Document> getDocumentsOfRoot(int type, boolean isQms) {
        String hql = "";
        if (isQms) {
            hql = "from Document doc where doc.type = " + type + getPubVersionCondition("doc") + " and doc.qms =" + isQms + " and doc.docmypackageId is null order by doc.procSerial ASC";
        } else {
            hql = "from Document doc where doc.type = " + type + getPubVersionCondition("doc") + " and doc.synmypackageId is null order by doc.procSerial ASC";
        }
        return this.getByHQL(hql);

    }

    /**
     * Saves the document first so it has an id, then builds its content from its definition and
     * links the given laws and work logs to it. The entity is read back by id before it is
     * returned.
     */
    public Document saveDocument(Document document, List<QmsLaw> qmsLaws, List<WorkLog> workLogs) {
        // A document without a definition gets the one registered for its type; if none is found
        // it is saved without one and generateDocumentFromDocumentDef gets null.
        if (document.getDocumentdef() == null) {
            DocumentDef documentDef = qmsDocumentDefManager.getDocumentDefByType(document.getType());
            if (documentDef != null) {
                document.setDocumentdef(documentDef);
            }
        }
        this.save(document);
        qmsDocumentDefManager.generateDocumentFromDocumentDef(document, document.getDocumentdef());
        // A null list leaves the stored laws as they are, while an empty list deletes every law
        // linked to this document.
        if (qmsLaws != null) {
            if (qmsLaws.size() > 0) {
                for (QmsLaw law : qmsLaws) {
                    law.setObjectName("Document");
                    law.setLinkId(document.getId());
                    this.save(law);
                }
                // The stored list is fetched after the new laws are saved, so it already contains
                // them; it and the ids of the submitted list both go to deleteRemoveObject.
                List<QmsLaw> oldObjects = commonManager.getQmsLawsByLinkIdAndObjectName("Document", document.getId());
                String newIds = commonManager.getNewIDs(qmsLaws);
                commonManager.deleteRemoveObject(newIds, oldObjects);
            } else if (qmsLaws.size() == 0) {
                commonManager.deleteQmsLaws("Document", document.getId());
            }
        }
        // Unlike the laws above, an empty work-log list deletes nothing; only a non-empty list is
        // saved and compared with the stored work logs.
        if (workLogs != null) {
            if (workLogs.size() > 0) {
                for (WorkLog log : workLogs) {
                    log.setObjectName("Document");
                    log.setLinkId(document.getId());
                    this.save(log);
                }
                List<WorkLog> oldObjects = commonManager.getWorkLogByLinkIdAndObjectName("Document", document.getId());
                String newIds = commonManager.getNewIDs(workLogs);
                commonManager.deleteRemoveObject(newIds, oldObjects);
            }
        }
        document = this.get(Document.class, document.getId());
        return document;
    }

    /**
     * Saves the document, then saves through saveChapter only the chapters that have no chapter
     * definition, and when chapterId is given deletes that chapter by id afterwards.
     */
    public Document saveDocument(Document document, String chapterId) {
        this.save(document);
        Set<Chapter> set = document.getChapters();
        if (set.size() > 0) {
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                Chapter element = (Chapter) iter.next();
                if (element.getChapterDef() == null) {
                    this.saveChapter(element);
                }
            }
        }
        if (chapterId != null)
            this.deleteChapterWithoutDefInRoot(chapterId);
        return document;
    }

    /**
     * Any failure of the save is logged and rethrown unchecked, so callers see a RuntimeException
     * wrapping the cause.
     */
    public Document saveDocument(Document document) {
    	try{
        this.save(document);
    	}catch(Exception e){
    		log.error("调整文件出错！",e);
    		throw new RuntimeException(e);
    	}
        return document;
    }

    /**
     * Deletes each chapter that has this id; a null result deletes nothing.
     */
    private void deleteChapterWithoutDefInRoot(String id) {
        List list = this.getByHQL("from Chapter chapter where chapter.id='" + id + "'");
        if (list != null) {
            this.delete(list);
        }
    }

    /**
     * Work logs and laws linked as "Document" are removed before the document itself, which is
     * loaded fresh by id so the deleted entity is the stored one, not the caller's object.
     */
    public void deleteDocument(Document document) {
        if (document != null) {
            commonManager.deleteWorkLogs("Document", document.getId());
            commonManager.deleteQmsLaws("Document", document.getId());
            Document doc = this.get(Document.class, document.getId());
            this.delete(doc);
        }
    }

    /**
     * True when at least one QmsActivity has this documentInfoId; a null or empty result gives
     * false.
     */
    public boolean isExistReferencedQMSActivity(String documentId) {
        String hql = "from QmsActivity temp where temp.documentInfoId = '" + documentId + "'";
        List result = this.getByHQL(hql);
        if (result == null) {
            return false;
        }
        if (result.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public List<QmsActivity> getAllQmsActivityOfDocumentId(String documentId) {
        String hql = "from QmsActivity temp where temp.documentInfoId = '" + documentId + "'";
        return this.getByHQL(hql);
    }

    public List<Document> getAllQmsActivityOfDocumentByDocumentInfoId(String documentInfoId) {
        // Walks outward through nested subqueries: activities with this documentInfoId give their
        // actors, those actors give procedures, and those procedures give documents. Only name and
        // procName are filled into each returned Document.
        String hql = "select new Document(doc.name,doc.procName) from Document doc where doc.id in(select distinct(wfp.document.id) from WfProcedure wfp where wfp.id in(select distinct(qa.procedure.id) from QmsActor qa where qa.id in(select distinct(qat.actor.id) from QmsActivity qat where qat.documentInfoId='" + documentInfoId + "')))";
        return this.getByHQL(hql);
    }

    /**
     * objectType 1, 2 and 3 match documentId, chapterId and paragraphId; other values leave the
     * query empty.
     */
    public List<Changes> getAllChangesOfObjectId(int objectType, String objectId) {
        String hql = "";
        if (objectType == 1) {
            hql = "from Changes temp where temp.documentId = '" + objectId + "'";
        } else if (objectType == 2) {
            hql = "from Changes temp where temp.chapterId = '" + objectId + "'";
        } else if (objectType == 3) {
            hql = "from Changes temp where temp.paragraphId = '" + objectId + "'";
        }
        return this.getByHQL(hql);
    }

    public List<Changes> listAllChanges() {
        String hql = "from Changes c where  1=1 " + getPubVersionCondition("c") + " order by c.serialNumber ASC";
        return this.getByHQL(hql);
    }

    /**
     * A null Changes object or one without an id returns a new empty list without running a query.
     */
    public List<DiscussedRecords> getAllDiscussedRecordsOfChanges(Changes changes) {
        if (changes == null) {
            return new ArrayList<DiscussedRecords>();
        }
        String id = changes.getId();
        if (id == null || id.equals("")) {
            return new ArrayList<DiscussedRecords>();
        }
        String hql = "from DiscussedRecords temp where temp.changes.id = '" + id + "'";
        return this.getByHQL(hql);
    }

    public List<WfProcedure> getAllWfProcedureOfDocument(String documentId) {
        String hql = "from WfProcedure temp where temp.document.id ='" + documentId + "' order by temp.orderInDoc";
        return this.getByHQL(hql);
    }

    public List<WfProcedure> getAllWfProcedureOfDocument() {
        String hql = "from WfProcedure temp order by temp.orderInDoc";
        return this.getByHQL(hql);
    }

    /**
     * Returns only the top-level chapters of the document, those without a parent.
     */
    public List<Chapter> getAllChapterOfDocument(String documentId) {
        String hql = "from Chapter temp where temp.document.id = '" + documentId + "'" + " and temp.parent is null";
        return this.getByHQL(hql);
    }

    public List<Chapter> getSubChaptersOfChapter(String chapterId) {
        String hql = "from Chapter temp where temp.parent.id = '" + chapterId + "'";
        return this.getByHQL(hql);
    }

    public List<Paragraph> getParagraphsOfChapter(String chapterId) {
        String hql = "from Paragraph temp where temp.chapter.id = '" + chapterId + "' order by temp.qmsElementIdx ASC";
        return this.getByHQL(hql);
    }

    /**
     * Removes the paragraph's work logs and laws, then detaches the paragraph from its chapter and
     * saves the chapter; no delete call is made for the paragraph itself here.
     */
    public void deleteParagraph(String paragraphId) {
        if (paragraphId != null) {
            commonManager.deleteWorkLogs("Paragraph", paragraphId);
            commonManager.deleteQmsLaws("Paragraph", paragraphId);
            Paragraph paragraph = this.get(new Paragraph(), paragraphId);
            Chapter chapter = paragraph.getChapter();
            chapter.removeToparagraphs(paragraph);
            this.save(chapter);
        }
    }

    @Override
    public void deleteChapter(String chapterId) {
        if (chapterId != null) {
            commonManager.deleteWorkLogs("Chapter", chapterId);
            commonManager.deleteQmsLaws("Chapter", chapterId);
            // The placeholder sits inside quotes and is replaced as plain text, so the id ends up
            // quoted in the query; only the paragraph id is loaded through the Paragraph(id)
            // constructor.
            String para = "select new Paragraph(obj.id) from Paragraph obj where obj.chapter.id=':chapterId' ";
            para = para.replace(":chapterId", chapterId);
            List<Paragraph> delParagraphs = this.getByHQL(para);
            if (delParagraphs.size() > 0) {
                for (Paragraph paragraph : delParagraphs) {
                    this.deleteParagraph(paragraph.getId());
                }
            }
            String hql = "delete from Chapter c where c.id='" + chapterId + "'";
            this.executeHSQL(hql);
        }
    }

    /**
     * Saves each chapter with its attachments and sub-chapters, then updates lastUpdateTime once,
     * for the document of the first chapter in the list. A null or empty list does nothing.
     */
    public void saveChapter(List<Chapter> chapters) {
        Chapter temp = null;
        if (chapters != null) {
            for (Chapter chapter : chapters) {
                if (temp == null) {
                    temp = chapter;
                }
                saveChapterBeforDocument(chapter);
            }
            if (temp != null) {
                this.setDocumentLastUpdateTime(temp);
            }
        }
    }

    /**
     * Differs from saveChapter(Chapter): it neither assigns orderNum, saves work logs, copies the
     * document onto sub-chapters nor stamps the document time; only saveChapter(List) stamps it
     * once at the end.
     */
    private Chapter saveChapterBeforDocument(Chapter chapter) {
        this.save(chapter);
        saveQmsLawsOfChapter(chapter);
        saveQmsLogOfChapter(chapter);
        saveParagraphOfChapter(chapter);
        saveSubChaptersOfChapterBeforDocument(chapter);
        return chapter;
    }

    private void saveSubChaptersOfChapterBeforDocument(Chapter chapter) {
        if (chapter.getChapters() != null && chapter.getChapters().size() > 0) {
            for (Chapter element : chapter.getChapters()) {
                saveChapterBeforDocument(element);
            }
        }
    }

    @Override
    public Chapter saveChapter(Chapter chapter) {
    	try{
	        if (chapter == null) {
	            throw new Exception("保存saveChapter()时报错，对象chapter为空！");
	        }
	        // A chapter with no orderNum goes after the existing top-level chapters: with 3
	        // counted defined chapters and 2 without a definition it gets 5. This needs
	        // chapter.getDocument() to be set.
	        if (chapter.getOrderNum() == null) {
	            chapter.setOrderNum(this.getChaptersLengthByDocumentId(chapter.getDocument().getId()));
	        }
	        this.save(chapter);
	        this.setDocumentLastUpdateTime(chapter);
	        saveQmsLawsOfChapter(chapter);
	        saveQmsLogOfChapter(chapter);
	        saveWorkLogOfChapter(chapter);
	        saveParagraphOfChapter(chapter);
	        saveSubChaptersOfChapter(chapter);
    	}catch(Exception e){
    		e.printStackTrace();
    		throw new RuntimeException(e);
    	}
        return chapter;
    }

    /**
     * A null list leaves stored work logs untouched; an empty list deletes all work logs linked to
     * the chapter; otherwise each entry is linked and saved, then compared with the stored ones.
     */
    private void saveWorkLogOfChapter(Chapter chapter) {
        List<WorkLog> workLogs = chapter.getWorkLogs();
        if (workLogs != null) {
            if (workLogs.size() > 0) {
                for (WorkLog log : workLogs) {
                    log.setObjectName("Chapter");
                    log.setLinkId(chapter.getId());
                    this.save(log);
                }
                List<WorkLog> oldObjects = commonManager.getWorkLogByLinkIdAndObjectName("Chapter", chapter.getId());
                String newIds = commonManager.getNewIDs(workLogs);
                commonManager.deleteRemoveObject(newIds, oldObjects);
            } else {
                commonManager.deleteWorkLogs("Chapter", chapter.getId());
            }
        }
    }

    /**
     * Each sub-chapter gets its parent's document before the recursive save, so its orderNum count
     * and its lastUpdateTime update use the same document.
     */
    private void saveSubChaptersOfChapter(Chapter chapter) {
        if (chapter.getChapters() != null && chapter.getChapters().size() > 0) {
            for (Chapter element : chapter.getChapters()) {
                element.setDocument(chapter.getDocument());
                this.saveChapter(element);
            }
        }
    }

    /**
     * Same rule as for work logs: null keeps, empty deletes all, non-empty saves and then compares
     * with the stored logs.
     */
    private void saveQmsLogOfChapter(Chapter chapter) {
        List<QmsLog> qmsLogs = chapter.getQmsLogs();
        if (qmsLogs != null) {
            if (qmsLogs.size() > 0) {
                for (QmsLog log : qmsLogs) {
                    log.setObjectName("Chapter");
                    log.setLinkId(chapter.getId());
                    this.save(log);
                }
                List<QmsLog> oldObjects = commonManager.getQmsLogByLinkIdAndObjectName("Chapter", chapter.getId());
                String newIds = commonManager.getNewIDs(qmsLogs);
                commonManager.deleteRemoveObject(newIds, oldObjects);
            } else {
                commonManager.deleteQmsLogs("Chapter", chapter.getId());
            }
        }
    }

    /**
     * Same rule as for work logs: null keeps, empty deletes all laws linked to the chapter,
     * non-empty saves and then compares with the stored laws.
     */
    private void saveQmsLawsOfChapter(Chapter chapter) {
        List<QmsLaw> qmsLaws = chapter.getQmsLaws();
        if (qmsLaws != null) {
            if (qmsLaws.size() > 0) {
                for (QmsLaw law : qmsLaws) {
                    law.setObjectName("Chapter");
                    law.setLinkId(chapter.getId());
                    this.save(law);
                }
                List<QmsLaw> oldObjects = commonManager.getQmsLawsByLinkIdAndObjectName("Chapter", chapter.getId());
                String newIds = commonManager.getNewIDs(qmsLaws);
                commonManager.deleteRemoveObject(newIds, oldObjects);
            } else {
                commonManager.deleteQmsLaws("Chapter", chapter.getId());
            }
        }
    }

    /**
     * Writes the time string from commonManager into the document row with a bulk update; a
     * chapter without a document is skipped. Both placeholders are replaced as plain text inside
     * quotes.
     */
    private void setDocumentLastUpdateTime(Chapter chapter) {
        if (chapter.getDocument() != null) {
            String hql = "update Document obj set obj.lastUpdateTime=':strLastTime' where obj.id=':documentId'";
            hql = hql.replace(":documentId", chapter.getDocument().getId());
            hql = hql.replace(":strLastTime", commonManager.getCurrentDateTime());
            this.executeHSQL(hql);
        }
    }

    /**
     * For each paragraph of the chapter, saves and compares its laws and logs; null entries in the
     * list are skipped.
     */
    public void saveParagraphOfChapter(Chapter chapter) {
        List<Paragraph> paragraphs = chapter.getParagraphs();
        if (paragraphs != null) {
            for (Paragraph paragraph : paragraphs) {
                if (paragraph == null)
                    continue;
                List<QmsLaw> gqmsLaws = paragraph.getQmsLaws();
                if (gqmsLaws != null) {
                    if (gqmsLaws.size() > 0) {
                        for (QmsLaw law : gqmsLaws) {
                            // A law with no linkId, or one whose objectName is not "ChapterDef",
                            // is linked to the paragraph; a law already linked to a chapter
                            // definition keeps that link but still counts among the submitted ids.
                            if (law != null && (law.getLinkId() == null || !law.getObjectName().equals("ChapterDef"))) {
                                law.setObjectName("Paragraph");
                                law.setLinkId(paragraph.getId());
                                this.save(law);
                            }
                        }
                        List<QmsLaw> oldObjects = commonManager.getQmsLawsByLinkIdAndObjectName("Paragraph", paragraph.getId());
                        String newIds = commonManager.getNewIDs(gqmsLaws);
                        commonManager.deleteRemoveObject(newIds, oldObjects);
                    } else {
                        commonManager.deleteQmsLaws("Paragraph", paragraph.getId());
                    }
                }
                List<QmsLog> gqmslogs = paragraph.getQmsLogs();
                if (gqmslogs != null) {
                    if (gqmslogs.size() > 0) {
                        // Every submitted log is linked and saved here, whereas
                        // saveQmsLogOfParagraph saves only the last one.
                        for (QmsLog log : gqmslogs) {
                            log.setObjectName("Paragraph");
                            log.setLinkId(paragraph.getId());
                            this.save(log);
                        }
                        List<QmsLog> oldObjects = commonManager.getQmsLogByLinkIdAndObjectName("Paragraph", paragraph.getId());
                        String newIds = commonManager.getNewIDs(gqmslogs);
                        commonManager.deleteRemoveObject(newIds, oldObjects);
                    } else {
                        commonManager.deleteQmsLogs("Paragraph", paragraph.getId());
                    }
                }

            }
        }
    }

    /**
     * A root document here has neither package id set, which is stricter than the two-argument
     * overload.
     */
    public List<Document> getDocumentsOfRoot(int type) {
        String hql = "from Document doc where doc.type = " + type + " and doc.synmypackageId is null and doc.docmypackageId is null" + getPubVersionCondition("doc");
        return this.getByHQL(hql);
    }

    /**
     * Collects the package id and every descendant package id, then checks whether any document of
     * the chosen kind sits in one of them. Type 1 uses docmypackageId, type 2 synmypackageId.
     */
    public boolean isExistDocumentInQmsPackageOrSubQmsPackage(String qmsPackageId, int type) {
        List<String> subIds = new ArrayList<String>();
        List<String> ids = this.getSubQmsPackageIdsOfQmsPackageId(qmsPackageId);
        subIds = this.addSubIds(subIds, ids);

        StringBuffer sb = new StringBuffer();
        // Each id is quoted and followed by a comma; the last comma is cut off below. For package
        // A with children B and C, and D under B, the list becomes 'A','B','C','D'.
        sb.append("'" + qmsPackageId + "',");
        if (subIds.size() > 0) {
            for (String id : subIds) {
                sb.append("'" + id + "',");
            }
        }
        String idsStr = sb.toString();
        if (idsStr.length() > 1) {
            String queryIds = idsStr.substring(0, idsStr.length() - 1);
            String hql = "";
            if (type == 1) {
                hql = "from Document doc where doc.docmypackageId in(" + queryIds + ")";
            } else if (type == 2) {
                hql = "from Document doc where doc.synmypackageId in(" + queryIds + ")";
            }
            List list = this.getByHQL(hql);
            if (list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a whole level of ids before descending into each one, then recurses on every child's
     * children; the same list object is grown and returned.
     */
    private List<String> addSubIds(List<String> subIds, List<String> ids) {
        if (ids.size() > 0) {
            subIds.addAll(ids);
            for (String id : ids) {
                List<String> tempIds = this.getSubQmsPackageIdsOfQmsPackageId(id);
                subIds = this.addSubIds(subIds, tempIds);
            }
        }
        return subIds;
    }

    private List<String> getSubQmsPackageIdsOfQmsPackageId(String qmsPackageId) {
        String hql = "select temp.id from QmsPackage temp where temp.parent.id = '" + qmsPackageId + "'";
        return this.getByHQL(hql);
    }

    public List<Chapter> getChaptersOfQmsActivity(String activityId) {
        String hql = "from Chapter temp where temp.linkId = '" + activityId + "' and temp.type=" + 4 + "";
        return this.getByHQL(hql);
    }

    public List<Paragraph> getParagraphsOfQmsActivity(String activityId) {
        String hql = "from Paragraph temp where temp.linkId = '" + activityId + "' and temp.objectName='QmsActivity'";
        return this.getByHQL(hql);
    }

    @Override
    public Chapter getChapterFromChapterDef(String documentId, String chapterDefId) {
        String hql = "from Chapter temp where temp.chapterDef.id = '" + chapterDefId + "' and temp.document.id='" + documentId + "'";
        List list = this.getByHQL(hql);
        if (list.size() > 0) {
            return (Chapter) list.get(0);
        }
        return null;
    }

    /**
     * A null parent checks root documents. Package type 1 compares the document name under
     * docmypackageId, type 2 compares procName under synmypackageId; the name passes through
     * escapeHql before being quoted.
     */
    public boolean isExistDocument(String name, QmsPackage parentPackage, int packageType, int docType) {
        String hql = "";
        if (parentPackage == null) {
            if (packageType == 1) {
                hql = "select doc.id from Document doc where doc.docmypackageId is null and doc.type=" + docType + " and doc.name='" + escapeHql(name) + "'" + getPubVersionCondition("doc");
            } else if (packageType == 2) {
                hql = "select doc.id from Document doc where doc.synmypackageId is null and doc.type=" + docType + " and doc.procName='" + escapeHql(name) + "'" + getPubVersionCondition("doc");
            }
        } else {
            if (packageType == 1) {
                hql = "select doc.id from Document doc where doc.docmypackageId = '" + parentPackage.getId() + "' and doc.type=" + docType + " and doc.name='" + escapeHql(name) + "'" + getPubVersionCondition("doc");
            } else if (packageType == 2) {
                hql = "select doc.id from Document doc where doc.synmypackageId = '" + parentPackage.getId() + "' and doc.type=" + docType + " and doc.procName='" + escapeHql(name) + "'" + getPubVersionCondition("doc");
            }
        }
        List list = this.getByHQL(hql);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Type 2 checks procSerial and any other type checks serial; true means the serial is already
     * in use among documents passing the version filter.
     */
    public boolean validateDocumentSerial(String serial, Integer type) {
        String hql = "";
        if (type.equals(2)) {
            hql = "select doc.id from Document doc where doc.procSerial ='" + escapeHql(serial) + "'" + getPubVersionCondition("doc");
        } else {
            hql = "select doc.id from Document doc where doc.serial ='" + escapeHql(serial) + "'" + getPubVersionCondition("doc");
        }
        List list = this.getByHQL(hql);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * For a child with an id, deletes the child's work logs and laws, saves the parent, then
     * deletes the child row with a bulk HQL delete; a null child or one without an id does
     * nothing.
     */
    public void saveChapterWithParent(Chapter parent, Chapter child) {
        if (child != null && child.getId() != null) {
            commonManager.deleteWorkLogs("Chapter", child.getId());
            commonManager.deleteQmsLaws("Chapter", child.getId());
            this.save(parent);
            String deleteHql = "delete from Chapter temp where temp.id = '" + child.getId() + "'";
            this.executeHSQL(deleteHql);
        }
    }

    private static int count = 0;

    /**
     * Searches process instances and copies each match, with its actors, node statuses and node
     * logs, into a PrcoessInstanceInfo. Every argument must be non-null because each one is
     * trimmed.
     */
    public List search(String instanceId, String procedureName, String subject, String startDate, String endDate, String name) {
        List<PrcoessInstanceInfo> pii = new ArrayList<PrcoessInstanceInfo>();
        String procSerial = "";
        String procName = "";
        java.util.Date start = null;
        java.util.Date end = null;
        // procedureName is split on spaces: "QP-01 Purchasing" gives serial "QP-01" and name
        // "Purchasing". A third token is ignored and a single token sets only the serial.
        StringTokenizer tokenizer = new StringTokenizer(procedureName, " ");
        if (tokenizer.hasMoreTokens()) {
            procSerial = tokenizer.nextToken();
        }
        if (tokenizer.hasMoreTokens()) {
            procName = tokenizer.nextToken();
        }
        String hql = "select distinct pd.id,pd,p.document.procName,p.document.procSerial " +
                "from ProcessInstance pd, WfProcedure p ,RealActor r " +
                "where pd.processDefinition.design_id = p.id and " +
                "r.processInstance.id = pd.id ";
        // Each non-blank filter adds a LIKE or comparison clause; values go through escapeHql.
        // Start and end dates are compared as quoted strings against pd.start.
        if (!procName.trim().equals("")) {
            hql += " and p.document.procName like '%" + escapeHql(procName) + "%'";
        }
        if (!procSerial.trim().equals("")) {
            hql += " and  p.document.procSerial like '%" + escapeHql(procSerial) + "%'";
        }
        if (!instanceId.trim().equals("")) {
            hql += " and pd.instanceId like '%" + escapeHql(instanceId) + "%' ";
        }
        if (!subject.trim().equals("")) {
            hql += " and pd.subject like '%" + escapeHql(subject) + "%' ";
        }
        if (!startDate.trim().equals("")) {
            hql += " and pd.start>= '" + escapeHql(startDate) + "' ";
        }
        if (!endDate.trim().equals("")) {
            hql += " and pd.start<= '" + escapeHql(endDate) + "' ";
        }
        if (!name.trim().equals("")) {
            hql += " and r.name like '%" + escapeHql(name) + "%'";
        }

        // Only instances with a null brirariaVersion are kept, newest start first.
        hql += " and pd.brirariaVersion is null order by pd.start desc";
        List list = this.getByHQL(hql);
        System.out.println("共有" + list.size() + "记录");
        List<PrcoessInstanceInfo> resultList = new ArrayList<PrcoessInstanceInfo>(list.size());
        for (int i = 0; i < list.size(); i++) {
            PrcoessInstanceInfo p = new PrcoessInstanceInfo();
            // Each row follows the select list: index 1 is the ProcessInstance and indexes 2 and 3
            // are the document's procName and procSerial.
            Object[] object = (Object[]) list.get(i);
            ProcessInstance pi = (ProcessInstance) object[1];
            p.setInstanceId(pi.getInstanceId());
            p.setProcureId(pi.getProcessDefinition().getDesign_id());
            p.setSubject(pi.getSubject());

            p.setStart(pi.getStartDate());
            p.setEnd(pi.getEnd());

            String procName1 = (String) object[2];
            String procSerial1 = (String) object[3];
            // The display name is rebuilt as serial, space, name, in the same layout the
            // procedureName filter is split from.
            String procedureName1 = procSerial1 + " " + procName1;
            p.setName(procedureName1);

            // Actors are copied by role key with only the actor's name kept.
            Map<String, RealActor> map = pi.getRealActors();
            if (map != null) {
                Iterator<String> actorNames = map.keySet().iterator();
                while (actorNames.hasNext()) {
                    String actorName = actorNames.next();
                    RealActor realActor = map.get(actorName);
                    p.addRealActor(actorName, realActor.getName());
                }
            }


            Map<String, NodeStatus> nodes = pi.getNodeStatus();
            if (nodes != null) {
                Iterator<String> activityNames = nodes.keySet().iterator();
                while (activityNames.hasNext()) {
                    String activityName = activityNames.next();
                    NodeStatus nodeStatus = nodes.get(activityName);
                    p.addNodeStatus(activityName, nodeStatus.getStatusString());
                    p.addNodeStartTime(activityName, nodeStatus.getStart());
                    p.addNodeEndTime(activityName, nodeStatus.getEnd());
                }
            }

            // Only the variable maps of each node's input and output are copied, and a missing
            // side is skipped.
            Map<String, NodeLog> nodeLogs = pi.getNodeLogs();
            if (nodeLogs != null) {
                Iterator<String> activityNames = nodeLogs.keySet().iterator();
                while (activityNames.hasNext()) {
                    String activityName = activityNames.next();
                    NodeLog nodelog = nodeLogs.get(activityName);
                    if (nodelog.getInput() != null) {
                        Map input = nodelog.getInput().getVariables();
                        p.addInputLog(activityName, input);
                    }
                    if (nodelog.getOutput() != null) {
                        Map output = nodelog.getOutput().getVariables();
                        p.addOutputLog(activityName, output);
                    }
                }
            }
            pii.add(p);
        }
        return pii;
    }

    public List<WfProcedure> getWfProcedureByChapterId(String id) {
        String hql = "from WfProcedure wfp where wfp.chapter ='" + id + "'";
        List<WfProcedure> list = this.getByHQL(hql);
        return list;
    }

    /**
     * Joins each node status of the instance to the QmsActivity with the same id and returns one
     * map per row with keys activityId, activityNames, statusString, activityStart and
     * activityEnd.
     */
    public List getNodeStatus(String instanceId) {
        String hql = "select new list(n, q.id, q.name) from ProcessInstance p,QmsActivity q ,NodeStatus n " +
                "where p.id = n.processInstance.id and n.activityId = q.id and p.instanceId='" + instanceId + "'";
        System.out.println(hql);
        List<List> list = this.getByHQL(hql);
        List<Map> resultList = new ArrayList<Map>(list.size());
        for (int i = 0; i < list.size(); i++) {
            Map map = new HashMap();
            List innerList = list.get(i);
            // A null row still adds an empty map, so the result always has one map per query row.
            if (innerList != null) {
                NodeStatus nodeStatus = (NodeStatus) innerList.get(0);
                String activityId = (String) innerList.get(1);
                String key = "activityId";
                map.put(key, activityId);

                String activityName = (String) innerList.get(2);
                key = "activityNames";
                map.put(key, activityName);

                String statusString = nodeStatus.getStatusString();
                key = "statusString";
                map.put(key, statusString);

                Date start = nodeStatus.getStart();
                key = "activityStart";
                map.put(key, start);

                Date end = nodeStatus.getEnd();
                key = "activityEnd";
                map.put(key, end);
            }
            resultList.add(map);
        }
        return resultList;
    }

    /**
     * Sets status "2" on the first instance with this instanceId; no save call follows in this
     * method. An empty result throws from get(0).
     */
    public void pauseProcessInstance(String processInstanceId) {
        String hql = "from ProcessInstance p where p.instanceId='" + processInstanceId + "'";
        List<ProcessInstance> byHQL = this.getByHQL(hql);
        ProcessInstance pd = byHQL.get(0);
        pd.setStatus("2");
    }

    public List<Chapter> getChaptersByChapterDef(String chapterDefId) {
        String hql = "select chapter from Chapter chapter  where chapter.chapterDef.id = '%chapterDefId'";

        // replaceAll treats the replacement as a regex replacement string, so a "$" or backslash
        // in the id would be interpreted rather than inserted.
        hql = hql.replaceAll("%chapterDefId", chapterDefId);

        return this.getByHQL(hql);
    }

    /**
     * Returns the first chapter of the document built from this definition, or null.
     */
    public Chapter getSpecifiedChapterFromDef(String docId, String chapterDefId) {
        String hql = "select chapter from Chapter chapter where chapter.document.id = '%docId' and chapterDef.id = '%cahpterDefId'";

        hql = hql.replace("%docId", docId);
        hql = hql.replace("%cahpterDefId", chapterDefId);

        List ret = this.getByHQL(hql);

        return (Chapter) (ret.size() > 0 ? ret.get(0) : null);
    }

    /**
     * Ignores docId and chapterDefId and loads the chapter by chapterId only.
     */
    public Chapter getSpecifiedChapterFromDef(String docId, String chapterDefId,
                                              String chapterId) {
        return (Chapter) this.get(new Chapter().getClass(), chapterId);
    }

    /**
     * Reads the qms flag of the document owning the procedure; an unknown procedure id throws from
     * get(0).
     */
    public boolean isJoinQmsOfProcessDocument(String procureId) {
        String hql = "select d from Document d,WfProcedure p where p.document.id = d.id and p.id='" + procureId + "'";
        List list = this.getByHQL(hql);
        Document document = (Document) list.get(0);
        boolean qms = document.isQms();
        return qms;
    }

    /**
     * Returns ids of the document's chapters, leaving out chapters whose definition is marked
     * removed and chapters without a definition whose parent was left out.
     */
    public List<String> getAllChapterIdOfDocument(String docId) {
        String hql = "from Chapter chapter where chapter.document.id = '" + docId + "'" + getPubVersionCondition("chapter");
        List<Chapter> chapters = this.getByHQL(hql);
        List<Chapter> one = new ArrayList<Chapter>();
        List<Chapter> two = new ArrayList<Chapter>();
        for (Object obj : chapters) {
            Chapter c = (Chapter) obj;
            if (c.getChapterDef() != null) {
                one.add(c);
            } else {
                two.add(c);
            }
        }
        // Chapters with a definition are put first, so every removed defined chapter is recorded
        // before any chapter without a definition is checked. A chapter without a definition
        // directly under a removed one is dropped; a deeper one is dropped only if its own parent
        // came earlier in the list.
        chapters.clear();
        chapters.addAll(one);
        chapters.addAll(two);

        List<Chapter> removed = new ArrayList<Chapter>();
        List<String> result = new ArrayList<String>();
        for (Object obj : chapters) {
            Chapter c = (Chapter) obj;
            if ((c.getChapterDef() == null && removed.contains(c.getParent())) || (c.getChapterDef() != null && c.getChapterDef().isRemoved())) {
                removed.add(c);
                continue;
            }
            result.add(c.getId());
        }

        return result;
    }

    /**
     * Starts from ids of the document's paragraphs whose chapter has no definition or a definition
     * not marked removed, then takes out paragraphs found under chapters whose definition is
     * removed, including all their descendants.
     */
    public List<String> getAllParagraphIdOfDocument(String docId) {
        String pStr = "select distinct p.id from Paragraph p,Chapter c,ChapterDef cdef where p.chapter.id=c.id and c.document.id ='" + docId + "'" +
                "and ((c.chapterDef.id is not null and c.chapterDef.id=cdef.id and cdef.removed=false) or (c.chapterDef is null))" + getPubVersionCondition("p");
        // This query has no document filter; it only seeds the walk, and only ids already in ps
        // can be removed.
        String pstr2 = "from Chapter c where c.chapterDef is not null and c.chapterDef.removed=true";
        List<String> ps = this.getByHQL(pStr);
        Queue<Chapter> queue = new LinkedList<Chapter>();
        List<Chapter> cs = this.getByHQL(pstr2);
        queue.addAll(cs);
        // Breadth-first walk: each chapter's sub-chapters are queued, so paragraphs of every
        // descendant are taken out too.
        while (!queue.isEmpty()) {
            Chapter chapter = queue.poll();
            Set<Chapter> subChapters = chapter.getChapters();
            if (subChapters != null) {
                queue.addAll(subChapters);
            }
            List<Paragraph> paragraphs = chapter.getParagraphs();
            for (Paragraph p : paragraphs) {
                if (ps.contains(p.getId())) {
                    ps.remove(p.getId());
                }
            }
        }
        return ps;
    }

    public List<String> getDocumentIdsOFDocumentDef(int type) {
        String hql = "select id from Document doc where doc.documentdef.type = " + type + "" + getPubVersionCondition("doc");
        return this.getByHQL(hql);
    }

    public List<String> getDocumentIdsOfRoot(int type, boolean isQms) {
        String hql = "";
        if (isQms) {
            hql = "select id from Document doc where doc.type = " + type + getPubVersionCondition("doc") + " and doc.qms =" + isQms + " and doc.docmypackageId is null order by doc.procSerial ASC";
        } else {
            hql = "select id from Document doc where doc.type = " + type + getPubVersionCondition("doc") + " and doc.synmypackageId is null order by doc.procSerial ASC";
        }
        return this.getByHQL(hql);
    }

    /**
     * Each returned Document carries id, name, serial, the qms flag and its chapter count, taken
     * from a left join so documents without chapters count 0. Root selection follows the same
     * isQms rule as getDocumentsOfRoot.
     */
    public List getDocumentIdAndNames(int type, boolean isQms) {
        String hql = "";
        if (isQms) {
            hql = "select new Document(doc.id , doc.name, doc.serial, doc.qms, count(chp.id)) from Document doc left join doc.chapters chp where doc.type = " + type + getPubVersionCondition("doc") + " and doc.qms =" + isQms + " and doc.docmypackageId is null group by doc.id order by doc.procSerial ASC";
        } else {
            hql = "select new Document(doc.id , doc.name, doc.serial, doc.qms, count(chp.id)) from Document doc left join doc.chapters chp where doc.type = " + type + getPubVersionCondition("doc") + " and doc.synmypackageId is null group by doc.id order by doc.procSerial ASC";
        }

        return this.getByHQL(hql);
    }

    /**
     * Same projection as getDocumentIdAndNames for the documents directly in one package; type 1
     * uses docmypackageId and type 2 synmypackageId.
     */
    public List<Document> getDocumentIdAndNamesOfQmsPackage(String qmsPackageId,
                                                            int type) {
        String hql = "";
        if (type == 1) {
            hql = "select new Document(doc.id , doc.name, doc.serial, doc.qms, count(chp.id)) from Document doc left join doc.chapters chp where doc.docmypackageId = ':qmsPackageId' group by doc.id order by doc.procSerial ASC";
        } else if (type == 2) {
            hql = "select new Document(doc.id , doc.name, doc.serial, doc.qms, count(chp.id)) from Document doc left join doc.chapters chp where doc.synmypackageId = ':qmsPackageId' group by doc.id order by doc.procSerial ASC";
        }
        hql = hql.replace(":qmsPackageId", qmsPackageId);
        return this.getByHQL(hql);
    }

    /**
     * Finds the document's definition through a subquery and returns that definition's chapter
     * formats.
     */
    public List<ChapterFormat> getChapterFormatsByDocumentId(String documentId) {
        String hql = "from ChapterFormat obj where obj.documentdef.id = (select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
        hql = hql.replace(":documentId", documentId);
        List<ChapterFormat> ret = this.getByHQL(hql);

        return ret;
    }

    /**
     * Counts the document's top-level chapters: those with a definition whose content is not 510,
     * plus those without a definition. saveChapter uses it as the next orderNum.
     */
    public int getChaptersLengthByDocumentId(String documentId) {
        int leng = 0;
        String hql = "select count(obj.id) from Chapter obj where obj.document.id=':documentId' and obj.parent is null  and obj.chapterDef is not null and obj.chapterDef.content <> 510";
        hql = hql.replace(":documentId", documentId);
        List<Long> ret = this.getByHQL(hql);
        if (ret.size() > 0) {
            Long length = ret.get(0);
            leng += length.intValue();
        }

        String hql1 = "select count(obj.id) from Chapter obj where obj.document.id=':documentId' and obj.parent is null and obj.chapterDef is null";
        hql1 = hql1.replace(":documentId", documentId);
        List<Long> ret1 = this.getByHQL(hql1);
        if (ret1.size() > 0) {
            Long length = ret1.get(0);
            leng += length.intValue();
        }
        return leng;

    }

    /**
     * Counts direct children whose definition is not removed and whose content is not 510, plus
     * children without a definition; for 2 and 1 it returns 3. Unlike the document count, removed
     * definitions are excluded.
     */
    public int getChaptersLengthByParentId(String parentId) {
        int leng = 0;
        String hql = "select count(obj.id) from Chapter obj where obj.parent.id=':parentId' and obj.chapterDef.removed = 0 and obj.chapterDef.content <> 510";
        hql = hql.replace(":parentId", parentId);
        List<Long> ret = this.getByHQL(hql);
        if (ret.size() > 0) {
            Long length = ret.get(0);
            leng += length.intValue();
        }

        String hql1 = "select count(obj.id) from Chapter obj where obj.parent.id=':parentId' and obj.chapterDef is null";
        hql1 = hql1.replace(":parentId", parentId);
        List<Long> ret1 = this.getByHQL(hql1);
        if (ret1.size() > 0) {
            Long length = ret1.get(0);
            leng += length.intValue();
        }
        return leng;
    }

    /**
     * Select clause only: the caller's from clause must use obj for the chapter, obj1 for its
     * definition and obj2 for its sub-chapters, matching the twelve-argument Chapter constructor.
     */
    private String getHqlByChapter() {
        String hql = "select new Chapter(obj.id,obj.titleNum,obj.title,obj.orderNum,obj1.id,obj1.content,obj1.titleNum,obj1.title,obj1.removed,obj.document.id,obj.parent.id,count(obj2.id)) ";

        return hql;
    }

    /**
     * Runs two queries: top-level chapters whose definition is not removed, then top-level
     * chapters without a definition. Each group is sorted by orderNum, and the first group comes
     * entirely before the second.
     */
    public List<Chapter> getChapterIdAndNamesByDocumentId(String documentId) {
        List<Chapter> ret = new ArrayList<Chapter>();

        String hql = getHqlByChapter() +
                "from Chapter obj left join obj.chapterDef obj1 left join obj.chapters obj2 where obj.document.id = ':documentId' and obj.parent is null" +
                " and obj1.removed = 0" + getPubVersionCondition("obj") + " group by obj.id order by obj.orderNum ASC";
        hql = hql.replace(":documentId", documentId);
        List<Chapter> defList = this.getByHQL(hql);

        String hql2 = "select new Chapter(obj.id,obj.titleNum,obj.title,obj.orderNum,obj.document.id,obj.parent.id,count(obj2.id)) ";
        String hql1 = hql2 +
                "from Chapter obj left join obj.chapters obj2 where obj.document.id = ':documentId' and obj.parent is null" +
                " and obj.chapterDef is null " + getPubVersionCondition("obj") + " group by obj.id order by obj.orderNum ASC";
        hql1 = hql1.replace(":documentId", documentId);
        List<Chapter> undefList = this.getByHQL(hql1);

        ret.addAll(defList);
        ret.addAll(undefList);

        return ret;
    }

    /**
     * Loads direct children as raw rows, turns each into a Chapter through createChapter and drops
     * those whose definition is marked removed.
     */
    public List<Chapter> getChapterIdAndNamesByParentId(String parentId) {
        List<Chapter> ret = new ArrayList<Chapter>();
        String hql11 = "select obj.id,obj.titleNum,obj.title,obj.orderNum,obj1.id,obj1.content,obj1.titleNum,obj1.title,obj1.removed,obj.document.id,obj.parent.id,count(obj2.id) ";
        String hql = hql11 +
                "from Chapter obj left join obj.chapterDef obj1 left join obj.chapters obj2 where obj.parent.id = ':parentId' " +
                " " + getPubVersionCondition("obj") + " group by obj.id order by obj.orderNum ASC";
        hql = hql.replace(":parentId", parentId);
        List<Object> ret1 = this.getByHQL(hql);

        for (Object chapters : ret1) {
            Object[] list = (Object[]) chapters;
            Chapter chapter = createChapter(list);
            if (chapter.getChapterDef() != null && chapter.getChapterDef().isRemoved()) {
                continue;
            }
            ret.add(chapter);
        }

        return ret;
    }

    /**
     * Maps a twelve-column row by position: 0 to 3 chapter fields, 4 to 8 definition fields, 9
     * document id, 10 parent id, 11 sub-chapter count.
     */
    private Chapter createChapter(Object[] list) {
        Chapter chapter = new Chapter();

        chapter.setId(String.valueOf(list[0]));
        chapter.setTitleNum(String.valueOf(list[1]));
        chapter.setTitle(String.valueOf(list[2]));
        // A null orderNum column becomes "null" and Integer.valueOf throws NumberFormatException.
        chapter.setOrderNum(Integer
                .valueOf(String.valueOf(list[3])));

        String chapterDefId = String.valueOf(list[4]);
        // String.valueOf turns a null column into "null", so that text is treated as absent just
        // like an empty string.
        if (chapterDefId != null && !chapterDefId.equals("") && !chapterDefId.equals("null")) {
            ChapterDef chapterDef = new ChapterDef();
            chapterDef.setId(chapterDefId);
            chapterDef.setContent(Integer.valueOf(String.valueOf(list[5])));
            chapterDef.setTitleNum(String.valueOf(list[6]));
            chapterDef.setTitle(String.valueOf(list[7]));
            chapterDef.setRemoved(Boolean.parseBoolean(String.valueOf(list[8])));

            chapter.setChapterDef(chapterDef);
        }

        String documentId = String.valueOf(list[9]);
        if (documentId != null && !documentId.equals("") && !documentId.equals("null")) {
            chapter.setDocument(new Document(documentId));
        }

        String parentId = String.valueOf(list[10]);
        if (parentId != null && !parentId.equals("") && !parentId.equals("null")) {
            chapter.setParent(new Chapter(parentId));
        }

        Long.valueOf(String.valueOf(list[11]));
        return chapter;
    }

    /**
     * With isRoot, documents placed in a synmypackage are excluded; otherwise every document of
     * the type that passes the version filter is returned.
     */
    public List<String> getDocumentIdsOfType(int type, boolean isRoot) {
        String hql = "select id from Document doc where doc.type = " + type;
        String hql2 = " and doc.synmypackageId is null";
        if (isRoot)
            hql += hql2 + getPubVersionCondition("doc");
        else
            hql += getPubVersionCondition("doc");

        return this.getByHQL(hql);
    }

    /**
     * Returns the document's definition, or null when the document is not found.
     */
    public DocumentDef getDocumentDefByDocumentId(String documentId) {
        String hql = "select obj.documentdef from Document obj where obj.id=':documentId'";
        hql = hql.replace(":documentId", documentId);
        List<DocumentDef> ret = this.getByHQL(hql);
        if (ret.size() > 0) {
            return ret.get(0);
        }

        return null;
    }

    public List<PublishedRecords> getAllPublishedRecords() {
        String hql = "from PublishedRecords p where subject='qe' order by p.versionCode";

        return this.getByHQL(hql);
    }

    /**
     * Saves the paragraph, then its laws with the null/empty/non-empty rule, then only its last
     * log; it always returns true.
     */
    public boolean saveParagraph(Paragraph paragraph) {
        this.save(paragraph);
        saveQmsLawsOfParagraph(paragraph);
        saveQmsLogOfParagraph(paragraph);
        return true;
    }

    /**
     * Inserts the paragraph right after position parentIndex in its chapter, renumbering the
     * paragraphs after it so the indexes stay 0, 1, 2 and so on.
     */
    public boolean insertParagraph(Paragraph paragraph, int parentIndex) {
        String var = getPubVersionCondition("obj");
        String hql = "select obj.id,obj.qmsElementIdx from Paragraph obj where obj.chapter.id='" + paragraph.getChapter().getId() + "' " + var + " order by obj.qmsElementIdx ASC";
        List<Object[]> list = this.getByHQL(hql);
        // Trace with stored indexes 0,1,2,3 and parentIndex 1: rows 0 and 1 keep 0 and 1, at row 2
        // one slot is skipped so rows 2 and 3 are updated to 3 and 4, and the new paragraph takes
        // 2. Gaps in stored indexes are closed up the same way.
        Integer idxValue = 0;
        for (int i = 0; i < list.size(); i++) {
            Object[] columns = list.get(i);
            String id = (String) columns[0];
            Integer idx = (Integer) columns[1];

            //如果原有序号不等于顺序值，则将修改其顺序值
            if (i == (parentIndex + 1)) { // 如果为当前索引值
                idxValue += 1;
            }
            if (!idx.equals(idxValue)) {
                String up = "update Paragraph obj set obj.qmsElementIdx=" + idxValue + " where obj.id='" + id + "'";
                this.executeHSQL(up);
            }
            idxValue += 1;
        }

        // The new paragraph is saved after the renumbering, so it never collides with an existing
        // index.
        paragraph.setQmsElementIdx(parentIndex + 1);
        this.save(paragraph);
        saveQmsLawsOfParagraph(paragraph);
        saveQmsLogOfParagraph(paragraph);
        return true;
    }


    /**
     * Null keeps the paragraph's stored laws, empty deletes them all, non-empty links, saves and
     * compares with the stored laws.
     */
    private void saveQmsLawsOfParagraph(Paragraph paragraph) {
        List<QmsLaw> qmsLaws = paragraph.getQmsLaws();
        if (qmsLaws != null) {
            if (qmsLaws.size() > 0) {
                for (QmsLaw law : qmsLaws) {
                    law.setObjectName("Paragraph");
                    law.setLinkId(paragraph.getId());
                    this.save(law);
                }
                List<QmsLaw> oldObjects = commonManager.getQmsLawsByLinkIdAndObjectName("Paragraph", paragraph.getId());
                String newIds = commonManager.getNewIDs(qmsLaws);
                commonManager.deleteRemoveObject(newIds, oldObjects);
            } else {
                commonManager.deleteQmsLaws("Paragraph", paragraph.getId());
            }
        }
    }

    /**
     * Earlier entries are neither saved nor deleted, and an empty or null list changes nothing.
     */
    private void saveQmsLogOfParagraph(Paragraph paragraph) {
        List<QmsLog> qmsLogs = paragraph.getQmsLogs();
        if (qmsLogs != null) {
            if (qmsLogs.size() > 0) {
                //添加或修改时只保存最后一条记录
                QmsLog modifyQmsLog = qmsLogs.get(qmsLogs.size() - 1);
                modifyQmsLog.setObjectName("Paragraph");
                modifyQmsLog.setLinkId(paragraph.getId());
                this.save(modifyQmsLog);
            }
        }
    }

    /**
     * True when the document has a procedure, a non-null name and creator, and the qms flag set.
     */
    public boolean lookWfprocHasDoc(Document document) {
        String hql = "from Document doc,WfProcedure p where doc.id='" + document.getId() + "' and doc.id=p.document.id and doc.name is not null and doc.creator is not null and doc.qms=true";
        List list = this.getByHQL(hql);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }
}
