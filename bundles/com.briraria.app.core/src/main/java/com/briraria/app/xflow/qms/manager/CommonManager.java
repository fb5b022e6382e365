/*
 * Declares shared QMS services. Work logs, QMS logs, laws and attachments are each read and
 * deleted by a linkId and objectName pair, while their save methods take a type, an id and the
 * list to store. QMS package trees are filtered by an int type. The interface also covers chapter
 * lookups by actor or element, publish records, and helpers that return the current time and ID
 * strings as text.
 */
package com.briraria.app.xflow.qms.manager;

import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.domain.manager.BaseManager;

import java.util.List;

public interface CommonManager extends BaseManager{
	
	/**
	 * Has no arguments and no result, so any set-up it performs is left to the implementation.
	 */
	void init();
	
    /**
     * linkId and objectName together select the owning record; the matching delete method takes
     * the same pair.
     */
    List<WorkLog> getWorkLogByLinkIdAndObjectName(String linkId,String objectName);
    List<QmsLog> getQmsLogByLinkIdAndObjectName(String linkId,String objectName);

    /**
     * type is an int category; the same int is passed to isExistQmsPackage and to the sub-package
     * lookups.
     */
    List<QmsPackage> getQmsPackagesOfRoot(int type);
    
    /**
     * Checks the name only within the given parent package and type, not across every package.
     */
    boolean isExistQmsPackage(String name, QmsPackage qmspackage, int type);

    List<QmsLaw> getQmsLawsByLinkIdAndObjectName(String linkId,String objectName);
    
    List<QmsLaw> getQmsLawsOfObjectName(String objectName);
    
    List<QmsLaw> getQmsLawsOfChapterAndParagraph();

    void deleteWorkLogs(String linkId, String objectName);
    void deleteQmsLogs(String linkId, String objectName);
    void deleteQmsLaws(String linkId, String objectName);
    List<QmsAttachment> getQmsAttachmentsByLinkIdAndObjectName(String linkId,String objectName);
    void deleteQmsAttachments(String linkId, String objectName);

    List<QmsPackage> getSubQmsPackageOfRoot(int type);
    /**
     * Returns only the String ids of the same selection as the method above.
     */
    List<String> getSubQmsPackageIdOfRoot(int type);
    List<QmsPackage> getSubQmsPackageOfQmsPackage(String id);

    /**
     * The save methods take type and id in that order, while the reads and deletes take linkId and
     * objectName.
     */
    void saveQmsLaws(String type, String id,  List<QmsLaw> qmsLaws);
    void saveWorkLogs(String type, String id, List<WorkLog> workLogs);
    void saveQmsLogs(String type, String id, List<QmsLog> qmsLogs);

    List<Chapter> getChapterOfLinkId(String id);

    /**
     * Returns the date and time as a String, not as a date object.
     */
    String getCurrentDateTime();
    String getPassSyn();
    /**
     * delList is a raw List, so the compiler does not check its element type.
     */
    void deleteRemoveObject(String objectName, List delList);

    /**
     * Takes the same raw List type as deleteRemoveObject and returns a single String.
     */
    String getNewIDs(List delList);
    
    /**
     * 获得发布回执。
     * @return
     */
    PublishedRecords getLastPublish();
    
    
    /**
     * 获得发布回执。
     * @return
     */
    List<PublishedRecords> getLastPublishedRecords_For_QMSLogUI();

    /**
     * 传入ProcedureActor的assignableid，找到相应的章节
     * @param candidateId
     * @return
     */
    Chapter getActorChapterOfProcessByCandidate(String procedureId, String candidateId);
    
    
    /**
     * 获得某QMS流程的与指定承载体对应的执行者节点所要求的质量管理文件章节
     * @param eleId
     * @param procedureId
     * @return
     */
    Chapter getActorChapterOfProcessByEle(String eleId, String procedureId);
    
    /**
     * 判断该岗位是否在指定的流程中拥有执行者节点
     * @param positionId
     * @param procedureId
     * @return
     */
    boolean isPositionInProcedure(String positionId, String procedureId);
}
