/*
 * Manages QMS document definitions and keeps the documents built from them up to date. Saving a
 * definition persists it and stores work logs and laws for its whole chapter-definition tree. It
 * then rebuilds the chapters of the documents that depend on it by walking that tree recursively,
 * creating missing Chapter rows and re-parenting moved ones, while skipping definitions whose
 * content value is in a fixed exclusion list. Deleting walks the same tree to remove logs and laws
 * before the root definition is deleted. Other methods set or clear the qms flag on QmsElement and
 * WfProcedure rows with HQL updates and run lookups over actors, hierarchies and chapters.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentDefManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.CoverFormat;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.Hierarchy;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class QMSDocumentDefManagerImpl extends BaseManagerImpl implements QMSDocumentDefManager {
	protected CommonManager commonManager;
	protected QMSDocumentManager qmsDocumentManager;
	/**
	 * Content values whose chapter definitions, together with their whole subtrees, are left out
	 * of document generation. The list is filled only by setCommonManager, so generation excludes
	 * nothing unless that setter has already run.
	 */
	private List<Integer> contentKeyMap = new ArrayList<Integer>();

	public void setCommonManager(CommonManager commonManager) {
		this.commonManager = commonManager;
		 // The exclusion list is filled inside this setter, which ties it to the injection of
		 // commonManager.
		 this.contentKeyMap.add(new Integer(1510));
		 this.contentKeyMap.add(new Integer(1520));
		 this.contentKeyMap.add(new Integer(1530));
		 this.contentKeyMap.add(new Integer(1540));
		 this.contentKeyMap.add(new Integer(2410));
		 this.contentKeyMap.add(new Integer(2420));
		 this.contentKeyMap.add(new Integer(2430));
		 this.contentKeyMap.add(new Integer(2510));
		 this.contentKeyMap.add(new Integer(25110));
		 this.contentKeyMap.add(new Integer(410));
		 this.contentKeyMap.add(new Integer(2440));
	}

	public void setQmsDocumentManager(QMSDocumentManager qmsDocumentManager) {
		this.qmsDocumentManager = qmsDocumentManager;
	}

	@Override
	public DocumentDef getDocumentDefByType(int type) {
		// Only the first match is returned, with no version condition, unlike
		// getDocumentDefIdByType. A null or empty result gives null.
		String hql = "from DocumentDef def where def.type =" + type + "";
		List list = this.getByHQL(hql);
		if (list == null) {
			return null;
		}
		if (list.size() == 0) {
			return null;
		}
		return (DocumentDef) list.get(0);
	}
	
	public String getDocumentDefIdByType(int type) {
		// getPubVersionCondition adds a version restriction on the "def" alias. The first id is
		// cast to String, and null is returned when nothing matches.
		String hql = "select id from DocumentDef def where def.type =" + type + ""+this.getPubVersionCondition("def");
		List list = this.getByHQL(hql);
		if (list == null) {
			return null;
		}
		if (list.size() == 0) {
			return null;
		}
		return (String) list.get(0);
	}	

	public void deleteChapterDef(ChapterDef chapterDef) {
		if (chapterDef == null)
			return;
		// Logs and laws are cleared for the whole subtree, but delete is called only on the given
		// definition.
		deleteChapterDefLawsAndLogs(chapterDef);
		this.delete(chapterDef);
	}

	private void deleteChapterDefLawsAndLogs(ChapterDef chapterDef) {
		if (chapterDef == null)
			return;
		// Depth-first: this node's logs and laws are cleared before its children's. The child list
		// is iterated without a null check, so it must be non-null.
		commonManager.deleteWorkLogs("ChapterDef", chapterDef.getId());
		commonManager.deleteQmsLaws("ChapterDef", chapterDef.getId());
		List<ChapterDef> list = chapterDef.getChapterDefs();
		for (ChapterDef ch : list) {
			deleteChapterDefLawsAndLogs(ch);
		}
	}

	/**
	 * Synchronized on this manager, so the check-then-create of the single type-1 document cannot
	 * run twice at once through this instance.
	 */
	public synchronized DocumentDef saveDocumentDef(DocumentDef documentDef) {
		if (documentDef == null)
			return null;
		// The definition is saved first so that it has the id under which its work logs are
		// stored.
		documentDef = this.save(documentDef);
		// 保存文档定义的工作日志
		if (documentDef.getWorkLogs() != null)
			commonManager.saveWorkLogs("DocumentDef", documentDef.getId(),
					documentDef.getWorkLogs());

		// 保存定义里面章节定义的工作目志和法规制度
		List<ChapterDef> chapterDefs = documentDef.getChapterDefs();
		saveChapterDefLawsAndLogs(chapterDefs);
		
		// Type 1 has exactly one document. It is fetched, and if absent it is created and saved
		// before generation, because chapter lookups and new chapters use document.getId().
		if(documentDef.getType() == 1){//质量手册只有一个文档，没有则新建
			Document document  = qmsDocumentManager.getDocumentOfQMS();
			if(document == null){
				document = new Document();
				document.setType(1);
				document.setDocumentdef(documentDef);			
				document.setName("\u8d28\u91cf\u624b\u518c");
				document.setQms(true);
				document.setCreateTime(commonManager.getCurrentDateTime());
				document.setLastUpdateTime(commonManager.getCurrentDateTime());
				this.save(document);		
			}		
			// Chapters are regenerated first, then the update time is refreshed and the document
			// saved again.
			generateDocumentFromDocumentDef(document,documentDef);
			document.setLastUpdateTime(commonManager.getCurrentDateTime());			
			this.save(document);
		}
		else{
			//保存定义后，刷新该定义下所有文档中的数据
			List<Document> documents = qmsDocumentManager.getDocumentsOFDocumentDef(documentDef.getType());
			// For other types, each document returned for this definition's type is refreshed. The
			// list is used without a null check.
			if(documents.size()>0){
				for(Document document:documents){
					generateDocumentFromDocumentDef(document,documentDef);
					document.setLastUpdateTime(commonManager.getCurrentDateTime());
					this.save(document);
				}			
			}
		}
		return documentDef;
	}
	
	//将给定id的QmsElement标记为纳入QMS
	public boolean updateDocumentElementForQmsByActorElement(Set<String> parentIds_set){

		// A null set returns false. Each id gets its own update, and the first exception stops the
		// loop and returns false after the earlier updates have already been issued.
		if(parentIds_set== null)return false;
	
		try{
		Iterator it = parentIds_set.iterator();
		while(it.hasNext()){		
		String parentId = (String)it.next();	
	    String updateHql ="update QmsElement temp set temp.qms=true where temp.id= '"+parentId+"'";
	    this.executeHSQL(updateHql);
		}
		return true;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	//查询最上级的组织的QMS设置值
	public boolean getBenZuzhiIsQms(){
		List list = new ArrayList();
		try{
	    // Either id '1' or '62' may match. Because there is no ordering, the row whose flag is
	    // read depends on the order the database returns. No row, or any exception, gives false.
	    String wHql1 ="from QmsElement qmse where qmse.id in('1','62') ";	    
	    list = this.getByHQL(wHql1);
	    if(list==null||list.size()<=0)return false;
	    QmsElement qmsElement = (QmsElement)list.get(0);
	   
	    boolean result = qmsElement.isQms();
	    if(!result)return false;
	    else return true;
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * qmsElement must be non-null. A null id returns false without an update; otherwise qms is set
	 * to yesorno.
	 */
	public boolean saveDocumentForQmsByActorElement(QmsElement qmsElement,boolean yesorno){
		String id = qmsElement.getId();		
		if(id!=null){
			try{
		    String updateHql ="update QmsElement temp set temp.qms="+yesorno+"  where temp.id= '"+id+"'";
		    
		    this.executeHSQL(updateHql);
			return true;
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
		}
		return false;		
	}
	

	/**
	 * Recursive: logs and laws are saved only where present, and a null child list stops the
	 * descent at that level.
	 */
	private void saveChapterDefLawsAndLogs(List<ChapterDef> chapterDefs) {
		if (chapterDefs == null)
			return;
		for (ChapterDef chdef : chapterDefs) {
			if (chdef.getWorkLogs() != null)
				commonManager.saveWorkLogs("ChapterDef", chdef.getId(), chdef
						.getWorkLogs());
			if (chdef.getQmsLaws() != null)
				commonManager.saveQmsLaws("ChapterDef", chdef.getId(), chdef
						.getQmsLaws());

			List<ChapterDef> tempchapterDefs = chdef.getChapterDefs();
			if (tempchapterDefs != null) {
				saveChapterDefLawsAndLogs(tempchapterDefs);
			}
		}
	}

	// 从定义中获得根章节
	public ChapterDef getRootOfDocumentDef(String documentDefId) {
		// Returns the first chapter definition of the given document definition that has no
		// parent, or null if there is none.
		String hql = "from ChapterDef def where def.documentdef.id = "
				+ documentDefId + " and def.parent.id is null";
		List list = this.getByHQL(hql);
		if (list == null) {
			return null;
		}
		if (list.size() == 0) {
			return null;
		}
		return (ChapterDef) list.get(0);

	}

	//从规范定义生成文档的章节
	@Override
	public void generateDocumentFromDocumentDef(Document document,
			DocumentDef documentDef) {
		if(documentDef==null)return;
		// The definition is reloaded by id, so its chapter tree comes from stored data rather than
		// the passed instance. If no row is found, nothing is generated.
		documentDef = this.get(DocumentDef.class, documentDef
				.getId());
		
		if (documentDef != null) {
			List<ChapterDef> chapterDefs = documentDef.getChapterDefs();
			generateChaptersFromChapterDefs(document,chapterDefs);
		}
	}
	/**
	 * Runs parent-first, so setChapterParent can find the parent's chapter. An excluded definition
	 * also skips its children. Example: if A (content 100) has child B (content 1510), A gets a
	 * chapter and B's subtree is ignored.
	 */
	private void generateChaptersFromChapterDefs(Document document,List<ChapterDef> chapterDefs) {
		if(chapterDefs==null)return;
			
		for (ChapterDef def : chapterDefs) {
			if(def==null)continue;
			if(!contentKeyMap.contains(def.getContent())){
				Chapter chapter = qmsDocumentManager.getChapterFromChapterDef(document.getId(),def.getId());
				 if(chapter==null){	
					//如果库中没有记录，那么表示这是一个新产生的章节
					chapter = new Chapter();
					chapter.setDocument(document);
					chapter.setChapterDef(def);
					chapter = setChapterParent(chapter,def,document.getId());
					this.save(chapter);
				}
				else{
					  //如果用户更换了父亲节点，那 chapter 亦需要更换，parent 指向新
					if(def.isChangedParent){
						chapter = setChapterParent(chapter,def,document.getId());
						chapter.setChapterDef(def);
					}				
					this.save(chapter);
				}
				List<ChapterDef> tempdef = def.getChapterDefs();
				this.generateChaptersFromChapterDefs(document,tempdef);
			}
	 	}
	}
	/**
	 * Reads the stored qmsElementIdx for the definition and falls back to 0 when no row comes
	 * back.
	 */
	private Integer generateOrderNumFromDef(ChapterDef def) {
		String idxHql = "select def.qmsElementIdx from ChapterDef def where def.id='"+def.getId()+"'";
		List list = this.getByHQL(idxHql);
		if(list.size()>0){
			return (Integer)list.get(0);
		}
		else return new Integer(0);
	}

	private Chapter setChapterParent(Chapter chapter, ChapterDef def,String documentId) {
		// The definition is reloaded to read its stored parent. The parent chapter comes from
		// getChapterFromChapterDef and can be null if none exists for this document.
		def = this.get(new ChapterDef(), def.getId());
		ChapterDef chapterDefParent = def.getParent();
		if (chapterDefParent == null) {
			chapter.setParent(null);
		} else {
			Chapter chapterParent = this.qmsDocumentManager.getChapterFromChapterDef(documentId,def.getParent().getId());			
			chapter.setParent(chapterParent);
		}
		return chapter;
	}

	public List<ChapterDef> getChapterDefByContent(int content) {
		// The raw query result is returned unchanged, including null.
		String hql = "from ChapterDef temp where temp.content="+content+"";
		List list = this.getByHQL(hql);
		return list;
	}	

	public List<Hierarchy> getHierarchyOfFirstLayer() {
		// Top-level hierarchy nodes, in ascending orderNum.
		String hql = "from Hierarchy temp where temp.parentLayer is null order by temp.orderNum ASC";
		List list = this.getByHQL(hql);
		return list;
	}
	
	public void deleteConvertFormat(CoverFormat cf){
		this.delete(cf);
	}
	/**
	 * No row is deleted: this only sets qms to false on the procedure, and any failure is rethrown
	 * unchecked.
	 */
	public void deleteDocumentByWf(WfProcedure wfProcedure){
		boolean yesorno = false;
		String wfProcedure_id = wfProcedure.getId();		
		try{
		    String updateHql ="update WfProcedure wf set wf.qms="+yesorno+" where  wf.id='"+wfProcedure_id+"'";		    
		    this.executeHSQL(updateHql);
		}catch(Exception excep){
			excep.printStackTrace();			
			throw new RuntimeException(excep);
		}	
	}


	
	/**
	 * Collects the link ids of every chapter built from the given definition and of all their
	 * descendants. Any exception gives null instead of a list.
	 */
	public List getZuzhiRenInQms(String chapterDefid){
		List<Chapter> list = new ArrayList<Chapter>();
		List ret = new ArrayList();
		 try{
	    	String hql = "";
	    		hql = "select c from Chapter c where c.chapterDef.id='"+chapterDefid+"' ";
	    	
	    	
	    	list = this.getByHQL(hql);

	    	for(Chapter child : list)
	    	 	this.exsitChapterWithLinkedObject(child,ret);
	    	 return ret;
		 }catch(Exception excep){
			 excep.printStackTrace();
			 return null;
		 }	    	 
	}
	
	//收集章节及其子章节挂接对象的id
	private void exsitChapterWithLinkedObject(Chapter c,List ret){
		// Depth-first, with a chapter's link id added before its children's. getChapters is
		// iterated without a null check.
		if(c.getLinkId()!=null)ret.add(c.getLinkId());
    	Set<Chapter> childs = c.getChapters();
    	for(Chapter child : childs)
    		this.exsitChapterWithLinkedObject(child,ret);
	}
	
	//取消给定id的QmsElement的QMS标记
	public void setQuXiaoZuzhiRenInQms(List list){

		// A null or empty list returns with no work. Otherwise each id has qms set to false, and
		// the first failure is rethrown as a RuntimeException.
		boolean result = false;
		try{
		if(list==null||list.size()<=0)return;
	
		    for(int i=0;i<list.size();i++)
		{		
		String id = (String)list.get(i);	
		try{
	    String updateHql ="update QmsElement  set qms="+result+" where  id='"+id+"'";
	    this.executeHSQL(updateHql);
		}catch(Exception excep){
			excep.printStackTrace();
			throw new RuntimeException(excep);
		}
		}
		}catch(Exception ex){
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	public List getCanyuzhe(){
		List list = new ArrayList();
		String hql = "from QmsActor actor";
		
		list = getByHQL(hql);
		// Returns null rather than an empty list when there are no actors.
		if(list!=null&&list.size()>0)return list;
		else return null;
	}
	
	
	  public boolean getHuodongLiuchengtu(){
		  List list = new ArrayList();
		  List list2 = new ArrayList();
		  String hql = "from WfProcedure wfp where wfp.document.id is not null" ;
		  String hql2 = "from QmsActivity activ where activ.wfApplication.id is not null" ;
		  list = getByHQL(hql);
		  list2 = getByHQL(hql2);
		  // True when at least one procedure is tied to a document or at least one activity is
		  // tied to an application.
		  if((list!=null&&list.size()>0)||(list2!=null&&list2.size()>0))return true;
		  else return false;
	  }
}
