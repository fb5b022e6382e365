/*
 * Reads and updates QmsElement records of the organization tree through HQL. Lookups cover roots,
 * children, package members, candidates and siblings found by selfType position, and validation
 * queries check for duplicate names and for QMS membership anywhere in a subtree. saveQmsElement
 * stores work logs, laws and linked chapters, saves the element, then renames the QmsActor rows
 * that point at it so their names follow the element. Most queries append getPubVersionCondition
 * to restrict results by version.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class QMSElementManagerImpl extends BaseManagerImpl implements QMSElementManager{
	protected CommonManager commonManager;
	protected QMSDocumentManager qmsDocumentManager;	

	public void setCommonManager(CommonManager commonManager) {
		this.commonManager = commonManager;
	}

	public void setQmsDocumentManager(QMSDocumentManager qmsDocumentManager) {
		this.qmsDocumentManager = qmsDocumentManager;
	}

	@Override
	public QmsElement getOwnQmsElement(){
		// The "or" branch matches any element whose id is shorter than 7 characters, whatever its
		// type or version. The first row wins, and an empty result gives null.
		String hql ="from QmsElement qmse where (qmse.type='1'"+this.getPubVersionCondition("qmse")+") or length(qmse.id)<7";		
		List list = this.getByHQL(hql);
		if(list.size()>0)return(QmsElement)list.get(0);
		else return null;
	}
	public List<QmsElement> getSubQmsElementsOfQmsElement(String qmsElementId){
		String hql ="from QmsElement qmse where qmse.parent.id='"+qmsElementId+"'"
			+this.getPubVersionCondition("qmse")+" order by qmse.serialNum ASC";
		return this.getByHQL(hql);
	}
	
	public List<QmsElement> getQmsElementsOfRoot(String type){
		String hql = "from QmsElement qmse where qmse.type='"+type+"'"+this.getPubVersionCondition("qmse")+" and qmse.parent is null and qmse.qmspackageId is null order by qmse.serialNum ASC";
		return this.getByHQL(hql);	
	}
	
	public List<QmsElement> getQmsElementsOfQmsPackage(String packageId){
		String hql="from QmsElement qmse where qmse.qmspackageId = '"+packageId+"' order by qmse.serialNum ASC";
		return this.getByHQL(hql);
	}
	
	public List<Candidate> getCandidateOfQmsElement(String qmsElementId){
		String hql ="select temp.candidate from QmselementAndCandidate temp where temp.qmselement.id = '"+qmsElementId+"'";
		return this.getByHQL(hql);
	}
	
	public List<String> getCandidateIdsOfQmsElement(String qmsElementId){
		String hql ="select temp.candidate.id from QmselementAndCandidate temp where temp.qmselement.id = '"+qmsElementId+"'";
		return this.getByHQL(hql);
	}	

	public QmsElement saveQmsElement(QmsElement qmsElement){
		// Logs, laws and chapters are stored with the incoming id before the element itself is
		// saved.
		commonManager.saveWorkLogs("QmsElement", qmsElement.getId(),qmsElement.getWorkLogs());		
		commonManager.saveQmsLaws("QmsElement", qmsElement.getId(), qmsElement.getQmsLaws());
		List<Chapter> chapters = qmsElement.getChapters();
		this.saveObjectOfChapter(chapters);
		
		qmsElement = this.save(qmsElement);
		
		// After the save, actors linked to this element take its name, escaped with escapeHql.
		String hql = "update QmsActor a set a.name='"+escapeHql(qmsElement.getName())+"' where a.qmsElement.id = '"+qmsElement.getId()+"'";
		this.executeHSQL(hql);
		return qmsElement;
	}

	private void saveObjectOfChapter(List<Chapter> chapters){
		if(chapters == null)return;
		for(Chapter chapter:chapters){
			qmsDocumentManager.saveChapter(chapter);
		}
	}
	
	public List<Chapter> getChapterOfQmsElement(String qmsElementId){
		return commonManager.getChapterOfLinkId(qmsElementId);
	}
	
	public List<Candidate> getCandidateByObjectId(String objectId){
		 String hql ="from Candidate temp where temp.objectId = '"+objectId+"'"+this.getPubVersionCondition("temp");
		 return this.getByHQL(hql);
	}
	
	/**
	 * True if a same-named element already exists in scope. Type 5 is checked by type alone, types
	 * 2 and 3 share one namespace under the parent, and other types are checked under the parent
	 * with the same type. Example: a type "3" named X under P matches an existing type-2 X under
	 * P. A null type passes the first check, then fails at trim.
	 */
	public boolean validateQmsElement(String name,String qmsElementId,String type){
		String hql ="";
		name = escapeHql(name);
		if("5".equals(type)){
			hql = "select qmse.id from QmsElement qmse where qmse.name='"+name+"' and qmse.type='"+type+"'"+this.getPubVersionCondition("qmse");
		}else if(type.trim().equals("2")||type.trim().equals("3")){
			hql = "select qmse.id from QmsElement qmse where qmse.name='"+name+"' and qmse.parent.id='"+qmsElementId+"' and (qmse.type=2 or qmse.type=3)"+this.getPubVersionCondition("qmse");
		}else {
			   hql = "select qmse.id from QmsElement qmse where qmse.name='"+name+"' and qmse.parent.id='"+qmsElementId+"' and qmse.type='"+type+"'"+this.getPubVersionCondition("qmse");
		}
		System.out.println(hql);
		List list = this.getByHQL(hql);
		if(list.size()>0)return true;
		else return false;
	}
	
	public boolean validateQmsElementChildInQMS(String qmsElementId){
		// The constructor expression loads only id and qms for each child.
		String hql ="select new QmsElement(qmse.id,qmse.qms) from QmsElement qmse where qmse.parent.id='"+qmsElementId+"'"+this.getPubVersionCondition("qmse");
		List list = this.getByHQL(hql);
		// Direct children are checked for the qms flag first, then each child's subtree is
		// searched recursively, returning true on the first hit.
		if(list.size()>0){
			for(int i=0;i<list.size();i++){
				QmsElement element = (QmsElement)list.get(i);
				if(element.isQms())return true;										
			}
			for(int j=0;j<list.size();j++){				
				QmsElement element = (QmsElement)list.get(j);
				if(this.validateQmsElementChildInQMS(element.getId()))return true;
			}			
		}
		return false;
	}
		
	public boolean isExistQmsElementsOfQmsPackage(String packageId){
		String hql = "select qmse.id from QmsElement qmse where qmse.qmspackageId = '"+packageId+"'";
		List list = this.getByHQL(hql);
		if(list==null)return false;
		if(list.size()>0)return true;
		else return false;
	}
	
	/**
	 * 组织结构树上查询兄弟节点
	 */
	public QmsElement getNextElement(QmsElement element) {
		return getElementPosition(element, 1);
	}

	/**
	 * A sibling is the child of the same parent whose selfType equals this element's plus p.
	 * Example: selfType 3 with p -1 looks for 2. Null is returned with no parent, no selfType, or
	 * a negative target.
	 */
	private QmsElement getElementPosition(QmsElement element, int p) {
		//查询兄弟组织
		Integer selfType = element.getSelfType();
		QmsElement parent = element.getParent();
		if(parent == null || selfType == null){
			return null;
		}
		int post = selfType.intValue() + p;
		if(post < 0){
			return null;
		}
		String hql = "from QmsElement qe where qe.selfType = " + post + " and qe.parent.id = '"+parent.getId()+"'";
		List<QmsElement> byHQL = this.getByHQL(hql);
		QmsElement result = null;
		if(byHQL != null && byHQL.size() > 0){
			result = byHQL.get(0);
		}
		return result;
	}

	public QmsElement getPreElement(QmsElement element) {
		return getElementPosition(element, -1);
	}

	public boolean isLinkedToActivity(QmsElement element) {
		//包含该element 的候选项
		boolean result = false;
		// Every Candidate is loaded, and the ids of those whose qmsElements contain this element
		// (by equals) go into the IN list.
		List<Candidate> all = this.getAll(Candidate.class);
		String exp = null;
		if(all != null && all.size() > 0){
			// Starting with an empty literal keeps the IN list valid even when no candidate
			// matches.
			exp = "(''";//避免sql 不合法
			for(int i = 0 ; i < all.size();i++){
				Candidate candidate  = all.get(i);
				if(candidate!=null&&candidate.getQmsElements()!=null){
					List<QmsElement > list = new ArrayList<QmsElement>();
					list.addAll(candidate.getQmsElements());					
					if(list.contains(element)){
						exp += ", '" + candidate.getId() + "'";
					}
				}
			}
			exp += ")";
		}
		
		// True if an actor points at the element directly or at one of the matching candidates.
		String hql = "from QmsActor qa where qa.qmsElement.id = '"+element.getId()+"'";
		if(exp != null){
			hql += " or qa.candidate.id in " + exp;//没有匹配的候选项时，此条件取不出记录
		}
		List byHQL = this.getByHQL(hql);
		
		if(byHQL != null && byHQL.size() > 0){
			result = true;
		}
		return result;
	}
	
	public QmsElement getParentQmsElement(QmsElement element) {
		// The parent is reloaded by id instead of returning the element's own reference.
		if(element.getParent() != null){
			String hql = "from QmsElement qe where  qe.id = '"+element.getParent().getId()+"'";
			List<QmsElement> byHQL = this.getByHQL(hql);
			if(byHQL != null && byHQL.size() > 0){
				return byHQL.get(0);
			}		
		}
		return null;
	}
	
	public int getSumDeptOfQmsElement(String qmsElementId) {
		String hql ="from QmsElement qmse where qmse.parent.id='"+qmsElementId+"'"
		+this.getPubVersionCondition("qmse")+"and (qmse.type=2 or qmse.type=3)";		
		// Counts the children of type 2 or 3 by loading them all and taking the list size.
		List byHQL = this.getByHQL(hql);
		return byHQL.size();
	}

	public int getSumPositionOfQmsElement(String qmsElementId) {
		String hql ="from QmsElement qmse where qmse.parent.id='"+qmsElementId+"'"
		+this.getPubVersionCondition("qmse")+"and qmse.type=4";		
		// Counts the children of type 4 in the same way.
		List byHQL = this.getByHQL(hql);
		return byHQL.size();
	}

	/**
	 * 查询直接管理人
	 * @see com.briraria.app.xflow.qms.manager.QMSElementManager#isLinkedToQmsActor(java.lang.String)
	 */
	public boolean isLinkedToQmsActor(String qmsElementId) {
		String hql = "from QmsActor a where a.qmsElement.id='"+qmsElementId+"'";
		List list = this.getByHQL(hql);
		if(list != null && list.size() >0 ){
			return true;
		}else{
			return false;
		}
	}

	public boolean isJoinQms(String qmsElementId){
		boolean result = false;
		// Joins documents to this element through procedures and actors. It returns true at the
		// first joined document with its qms flag set.
		String hql = "select d from Document d,WfProcedure p,QmsActor a where " +
		"d.id.id=p.document.id and p.id=a.procedure.id and a.qmsElement.id='"+qmsElementId+"'";
		
		List list= this.getByHQL(hql);
		if(list != null && list.size() >0 ){
			for(int i=0;i<list.size();i++){
				Document document = (Document)list.get(i);
				if(document.isQms()){
				result = true;
				return result;}
			}
			return result;
		}else{
			return result;
		}
	}	
	
	public QmsElement getQmsElementsById(String id){
		String hql ="from QmsElement qmse where qmse.id = '"+id+"'";
		// A null id returns null without running the query.
		if(id!=null){
		List<QmsElement> byHQL = this.getByHQL(hql);
		if(byHQL != null && byHQL.size() > 0){
			return byHQL.get(0);
		}}
		return null;
	}
}
