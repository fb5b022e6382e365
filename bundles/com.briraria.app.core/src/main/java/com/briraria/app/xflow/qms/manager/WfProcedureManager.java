/*
 * Declares the workflow procedure service: procedure attributes, saving and deleting WfProcedure
 * objects, and mapping activities and actors to the chapters and paragraphs that describe them. It
 * also answers whether an actor or procedure can run, counts programs, and lists procedure ids and
 * the template rules of an activity.
 */
package com.briraria.app.xflow.qms.manager;

import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.domain.manager.BaseManager;
import com.briraria.xfile.model.XfileTemplateRule;

import java.util.List;

public interface WfProcedureManager extends BaseManager {
    /**
     * 获取指定流程的属性设置
     * @param qmsElucidate
     * @return
     */
    WfProcedure getProcedureAttribute(String qmsElucidate);

    /**
     * 保存流程属性设置
     * @param qmsElucidate
     * @param attribute1
     * @param attribute2
     */
    void saveProcedureAttribute(String qmsElucidate, String attribute1, String attribute2);

    WfProcedure saveWfProcedure(WfProcedure procedure);

    void deleteWfProcedure(WfProcedure procedure);

    Paragraph getParagraphOfWfActivity(String activityID);
    Chapter getChapterOfWfActivity(String activityID);

    List<Paragraph> getAllParagraphOfWfActor(String actorID);
    List<Chapter> getAllChapterOfWfActor(String actorId);

    /**
     * Both QMS activity lookups take a paraId alongside the activity id.
     */
    List<Chapter> getAllChapterOfQmsActivity(String id, String paraId);

	List<Paragraph> getAllParagraphOfQmsActivity(String id, String paraId);

    List<WfProcedure> getAllInnerWfProcedures(String id);

    /**
     * Takes an actor id and a task id and returns only a yes or no.
     */
    boolean canActive(String actorId, String taskId);
    
    WfProcedure getPubProc();

    List<XfileTemplateRule> getXfileTemplateRuleOfActivity(String activityId);
    
    public boolean isAllProcedurePerfect();

	/**
	 * Checks a given WfProcedure against an id String.
	 */
	boolean canStartup(WfProcedure startProc,
			String iD);

	int getCountOfProgram();

    /**
     * 获得所有的流程id，只为获得流程
     * @return
     */
    List<String> getAllProcedureIds();

    Chapter getChapterByProcedureId(String procedureID);

    Chapter getChapterByActorId(String actorID);
	
	/**
	 * Needs both the procedure id and the actor id to resolve a user name.
	 */
	String getUserNameByProcedureId(String proID, String actorId);
}
