package com.briraria.app.xflow.qms.manager;

import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.domain.manager.BaseManager;

import java.util.List;

/**
 * QMSElement管理类
 *
 */
public interface QMSElementManager extends BaseManager{

    /**
     * 获取本QMSElement
     * @return  QMSElement
     */
    QmsElement getOwnQmsElement();

    /**
     * 获得指定ID的QMSElement的所有子QMSElement
     * @param id    指定QMSElement ID
     * @return  QMSElement集合
     */
    List<QmsElement> getSubQmsElementsOfQmsElement(String id);

    /**
     * 获得root下的QMSElements .
     * @param id root编号
     * @return  QMSElements集合
     */
    List<QmsElement> getQmsElementsOfRoot(String id);

    
    /**
     * Returns the elements in a package, and the boolean below asks the same question by existence
     * only.
     */
    List<QmsElement> getQmsElementsOfQmsPackage(String id);
    boolean isExistQmsElementsOfQmsPackage(String id);
    
    
    /**
     * getCandidateIdsOfQmsElement gives only the ids for the same element id.
     */
    List<Candidate> getCandidateOfQmsElement(String id);
    /**
     * Looks up by an object id instead of an element id.
     */
    List<Candidate> getCandidateByObjectId(String id);
    /**
     * Id-only counterpart of getCandidateOfQmsElement.
     */
    List<String> getCandidateIdsOfQmsElement(String id);

    /**
     * Returns a QmsElement, so callers should use the returned object after saving.
     */
    QmsElement saveQmsElement(QmsElement qmselement);
	/**
	 * Chapters for an element id, returned as a list.
	 */
	List<Chapter> getChapterOfQmsElement(String id);
	//验证该承载体是否已存在于该父节点下
	boolean validateQmsElement(String name, String serial, String id);
	/**
	 * A single id in and a boolean out.
	 */
	boolean validateQmsElementChildInQMS(String id);
		
    /**
     * 传递必要的参数
     * @param commonManager
     */
    void setCommonManager(CommonManager commonManager);

    /**
     * 传递必要的参数
     * @param qmsDocumentManager
     */
    void setQmsDocumentManager(QMSDocumentManager qmsDocumentManager);
    
    
    /**
     * 得到指定的承载体的上一个组织结构，若不存在要返回空，而不是多属性QmsElement
     * @param elem 指定的承载体
     * @return 上一个组织结构
     */
    QmsElement getPreElement(QmsElement elem);

    
    /**
     * 得到指定的承载体的下一个组织结构，若不存在要返回空，而不是多属性QmsElement
     * @param elem 指定的承载体
     * @return 下一个组织结构
     */
    QmsElement getNextElement(QmsElement elem);
    
    
    /**
     * 验证指定的承载体是否处在当前组织结构中
     * @param elem
     * @return
     */
    boolean isLinkedToActivity(QmsElement elem);
    
    /**
     * 得到某个承载体的所属组织机构
     * @param elem
     * @return
     */
    public QmsElement getParentQmsElement(QmsElement elem);
    
    
    /**
     * 得到指定的承载体对应的组织机构的下属部门数量
     * @param id
     * @return
     */
    int getSumDeptOfQmsElement(String id);
    
    /**
     * 得到指定的承载体对应的组织机构的下属岗位数量
     * @param id
     * @return
     */
    int getSumPositionOfQmsElement(String id);
    
    
    /**
     * Takes a String id, whereas isLinkedToActivity takes the element object.
     */
    boolean isLinkedToQmsActor(String id);
    
    /**
     * Answers by id with a boolean only.
     */
    boolean isJoinQms(String id);
    /**
     * Despite the plural name, returns a single QmsElement for one id.
     */
    QmsElement getQmsElementsById(String id);
}
