/*
 * Reads and writes the quality-management records that hang off a business object, keyed by the
 * pair of objectName and linkId: laws, work logs, QMS logs, attachments, packages and chapters.
 * Each query is built as an HQL string, with every string value passed through escapeHqlLiteral
 * and many reads narrowed by the inherited getPubVersionCondition. The saveX methods save the
 * submitted list first, then reload the stored rows and use getNewIDs with deleteRemoveObject to
 * drop any stored row that is no longer submitted. init seeds the single type '1' element and its
 * organization from the injected PasssynCertificate, so that certificate must be set first.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;
import com.briraria.security.passsyncert.PasssynCertificate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang.time.DateUtils;

public class CommonManagerImpl extends BaseManagerImpl implements CommonManager
{	
	private String initHQL1 = "from QmsElement element where element.type='";
	
	/**
	 * The certificate is injected through this setter pair and is read by init and getPassSyn,
	 * which throw NullPointerException if it was never set.
	 */
	public PasssynCertificate getPasssynCertificate() {
		return passsynCertificate;
	}
	public void setPasssynCertificate(PasssynCertificate passsynCertificate) {
		this.passsynCertificate = passsynCertificate;
	}
	private PasssynCertificate passsynCertificate; 
	/**
	 * Creates or updates the one QmsElement of type '1' and names it, and its organization, from
	 * the certificate. Running it again reuses the first stored element, so repeated calls do not
	 * add a second row.
	 */
	public void init()
	{
		String hql = initHQL1 + "1" + "'";
		List list = getByHQL(hql);
		QmsElement element = null;
		if(list.size() == 0 ){
			element = new QmsElement();
		}else{
			element = (QmsElement)list.get(0);
		}
		String name = this.passsynCertificate.getPasssynName();
		element.setName(name);
		element.setType("1");
		element.setQmsElementCode("O000001");
		
		// With existing organizations, this fresh object is replaced by the first one in the set's
		// iteration order. Otherwise it gets a random UUID id and is attached to the element,
		// which gives it an id before the single save below.
		Organization org = new Organization();
	    Set<Organization> organizations = element.getOrganizations();
		if(organizations != null && organizations.size() > 0){
			Iterator<Organization> iterator = organizations.iterator();
			if(iterator.hasNext()){
				org = iterator.next();
			}
		}else{
			org.setId(UUID.randomUUID().toString());
			element.addToorganizations(org);
		}
		String oName = passsynCertificate.getPasssynName();
		String oPassSyn = passsynCertificate.getPasssynNumber();
		org.setName(oName);
		org.setPasssyn(oPassSyn);
		org.setQmselement(element);
		// Only the element is saved. The organization is linked in both directions just above, so
		// whether it is written too depends on the mapping's cascade.
		save(element);
	}	
	
	/**
	 * 功能描述: 根据关联对象名称和关联ID获取流转日志
	 * @param objectName
	 * @param linkId
	 * @return
	 */
	@Override
	public List<WorkLog> getWorkLogByLinkIdAndObjectName(String objectName,String linkId)
	{
		return getWorkLogByLinkIdAndObjectNameP(objectName,linkId);
	}
	
	private String wHql1 = "from WorkLog log where log.objectName='";
	private String wHql2 = "' and log.linkId = '";
	private List<WorkLog> getWorkLogByLinkIdAndObjectNameP(String objectName,String linkId)
	{
		String hql =  wHql1
			+ escapeHqlLiteral(objectName) + wHql2
			+ escapeHqlLiteral(linkId) + "'";
		return getByHQL(hql);
	}	
	
	private String getQmsPackagesOfRootHQL1 = "from QmsPackage temp where temp.parent.id is null and temp.type= ";
	private String getQmsPackagesOfRootHQL2 = " order by temp.createTime ASC";
	
	/**
	 * 获取根列表
	 * @param type 根目录类型
	 * @return
	 */
	public List<QmsPackage> getQmsPackagesOfRoot(int type)
	{
		// Both queries below append the same condition under the alias obj, so the second one
		// matches the same set of packages as the first.
		String pubCondition = getPubVersionCondition("obj");
		// The left join keeps root packages that have no sub-packages, with a count of 0. Grouping
		// by obj.id gives one row per package, each an Object[] holding {package, childCount}.
		String hql = "select obj,count(obj1.id) "
			+ "from QmsPackage obj left join obj.qmsPackages obj1 "
			+ "where obj.parent.id is null and obj.type= "
			+ type
			+ pubCondition
			+ " group by obj.id"
			+ " order by obj.createTime ASC";
		List objects = getByHQL(hql);
		List<QmsPackage> ret1 = new ArrayList<QmsPackage>();
		for(Object obj : objects)
		{
			if(obj == null) continue;
			Object[] list = (Object[])obj;
			QmsPackage qmsPackage = (QmsPackage)list[0];
			//子目录数大于0则有子节点
			Long children = (Long)list[1];
			qmsPackage.setHasChildren(children>0);
			ret1.add(qmsPackage);
		}
		// The document query is skipped when there are no root packages. It uses an inner join
		// with Document, so it returns only packages that own at least one document.
		if(ret1.size()>0)
		{
			//按目录下的文档数再查询一次，含文档的目录也视为有子节点
			String hql1 = "select new QmsPackage(obj.id, obj.name, obj.linkId, obj.objectName, obj.type, obj.decription, obj.createTime, count(obj2.id)) "
				+ "from QmsPackage obj ,Document obj2 "
				+ "where obj.id=obj2.docmypackageId and obj.parent.id is null and obj.type= "
				+ type
				+ pubCondition
				+ " group by obj.id"
				+ " order by obj.createTime ASC";
			List<QmsPackage> ret2 = getByHQL(hql1);
			//直接修改ret1中qmspackage状态,不用重新查一遍
			if(ret2.size()>0)
			{
				// Indexing by id lets the second result update the very instances already held in
				// ret1. Example: a root package with 0 sub-packages but 3 documents starts as
				// false and is flipped to true here.
				Map<String,QmsPackage> map1 = new HashMap<String,QmsPackage>();
				for(QmsPackage q1 : ret1)
				{
					map1.put(q1.getId(),q1);
				}
				for(QmsPackage q2 : ret2)
				{
					// Only a true value is copied, so a package already marked true by its
					// sub-packages is never reset to false.
					if(q2.hasChildren())
					{
						QmsPackage tag = map1.get(q2.getId());
						if(tag != null)
						{
							tag.setHasChildren(q2.hasChildren());
						}
					}
				}
			}
		}
			
		return ret1;
	}	
	
	private String getQmsLawsByLinkIdAndObjectNameHQL1 = "from QmsLaw temp where temp.objectName='";
	private String getQmsLawsByLinkIdAndObjectNameHQL2 = "' and temp.linkId = '";
	
	/**
	 * 获取法规集合
	 */
	@Override
	public List<QmsLaw> getQmsLawsByLinkIdAndObjectName(String objectName, String linkId)
	{
		// The closing quote comes before the version condition, so that condition must begin with
		// its own " and ..." connector.
		String hql = getQmsLawsByLinkIdAndObjectNameHQL1 
			+ escapeHqlLiteral(objectName) 
			+ getQmsLawsByLinkIdAndObjectNameHQL2
			+ escapeHqlLiteral(linkId) 
			+ "'" + getPubVersionCondition("temp");
		
		return getByHQL(hql);
	}
	
	private String deleteQmsLawsHQL1 = "delete from QmsLaw temp where temp.objectName='";
	private String deleteQmsLawsHQL2 = "' and temp.linkId = '";
	
	/**
	 * 删除法规集合
	 */
	@Override
	public void deleteQmsLaws(String objectName, String linkId)
	{
		String hql = deleteQmsLawsHQL1 
			+ escapeHqlLiteral(objectName) 
			+ deleteQmsLawsHQL2
			+ escapeHqlLiteral(linkId) + "'";
		executeHSQL(hql);
	}	
	
	private String deleteWorkLogsHQL1 = "delete from WorkLog log where log.objectName='";
	private String deleteWorkLogsHQL2 = "' and log.linkId = '";
	
	/**
	 * 删除流转日志集合
	 */
	@Override
	public void deleteWorkLogs(String objectName, String linkId)
	{
		String hql = deleteWorkLogsHQL1 
			+ escapeHqlLiteral(objectName) 
			+ deleteWorkLogsHQL2
			+ escapeHqlLiteral(linkId) + "'";
		executeHSQL(hql);
	}
	
	/**
	 * 删除旧纪录
	 * @param newIds  最新提交集合的ids
	 * @param oldObjects  旧纪录
	 */
	@Override
	public void deleteRemoveObject(String newIds, List oldObjects)
	{
		//删除旧纪录
		Iterator iter = oldObjects.iterator();
		while (iter.hasNext())
		{
			BaseBO element = (BaseBO) iter.next();
			if (newIds.indexOf(element.getId()) < 0)
			{
				delete(element);
			}
		}
	}
	
	/**
	 *  获取新纪录对象的ID，用逗号分开。
	 * @param newObjects 新纪录集合
	 * @return
	 */
	@Override
	public String getNewIDs(List newObjects)
	{
		StringBuffer newIDs = new StringBuffer();
		for (int i = 0; i < newObjects.size(); i++)
		{
			BaseBO temp = (BaseBO) newObjects.get(i);
			newIDs.append(temp.getId() + ",");
		}
		return newIDs.toString();
	}
	
	
	private String deleteQmsAttachmentsHQL1 = "delete from QmsAttachment temp where temp.objectName='";
	private String deleteQmsAttachmentsHQL2 = "' and temp.linkId = '";
	
	/**
	 * 删除附件集合
	 */
	public void deleteQmsAttachments(String objectName, String linkId)
	{
		String hql = deleteQmsAttachmentsHQL1 
			+ escapeHqlLiteral(objectName) 
			+ deleteQmsAttachmentsHQL2
			+ escapeHqlLiteral(linkId) + "'";
		
		executeHSQL(hql);
	}
	
	private String getQmsAttachmentsByLinkIdAndObjectNameHQL1 = "from QmsAttachment temp where temp.objectName='";
	private String getQmsAttachmentsByLinkIdAndObjectNameHQL2 = "' and temp.linkId = '";
	
	/**
	 * 获取附件集合
	 */
	public List<QmsAttachment> getQmsAttachmentsByLinkIdAndObjectName(String objectName, String linkId)
	{
		String hql = getQmsAttachmentsByLinkIdAndObjectNameHQL1 
			+ escapeHqlLiteral(objectName) 
			+ getQmsAttachmentsByLinkIdAndObjectNameHQL2
			+ escapeHqlLiteral(linkId) 
			+ "'";
		return getByHQL(hql);
	}
	
	private String deleteQmsLogsHQL1 = "delete from QmsLog log where log.objectName='";
	private String deleteQmsLogsHQL2 = "' and log.linkId = '";
	
	/**
	 * 删除流程记录集合
	 */
	@Override
	public void deleteQmsLogs(String objectName, String linkId)
	{
		String hql = deleteQmsLogsHQL1 
			+ escapeHqlLiteral(objectName) 
			+ deleteQmsLogsHQL2
			+ escapeHqlLiteral(linkId) + "'";
		executeHSQL(hql);
	}	
	
	/**
	 * 获取流程记录
	 */
	@Override
	public List<QmsLog> getQmsLogByLinkIdAndObjectName(String objectName,String linkId)
	{
		// These pieces are local here, unlike in the other methods. The "' " ending leaves a space
		// before the version condition, and the ordering clause is appended last so it follows
		// every where condition.
		String getQmsLogByLinkIdAndObjectNameHQL1 = "from QmsLog log where log.objectName='";
		String getQmsLogByLinkIdAndObjectNameHQL2 = "' and log.linkId = '";
		String getQmsLogByLinkIdAndObjectNameHQL3 = " order by log.logDate ASC";
		String hql = getQmsLogByLinkIdAndObjectNameHQL1 
			+ escapeHqlLiteral(objectName) 
			+ getQmsLogByLinkIdAndObjectNameHQL2
			+ escapeHqlLiteral(linkId) 
			+ "' "
			+ getPubVersionCondition("log")
			+ getQmsLogByLinkIdAndObjectNameHQL3;
		return getByHQL(hql);
	}
	
	private String getSubQmsPackageOfRootHQL1 = "from QmsPackage qmsPackage where qmsPackage.type =";
	private String getSubQmsPackageOfRootHQL2 = " and qmsPackage.parent is null  order by qmsPackage.createTime ASC";
	
	/**
	 * 获取所有根目录下的流程目录
	 */
	public List<QmsPackage> getSubQmsPackageOfRoot(int type)
	{		
		String hql = getSubQmsPackageOfRootHQL1 
			+ type
			+getSubQmsPackageOfRootHQL2;
		return getByHQL(hql);
	}
	
	/**
	 * Builds on the same prefix as getSubQmsPackageOfRoot but selects only the ids. Unlike that
	 * method, it also applies the publish-version condition.
	 */
	public List<String> getSubQmsPackageIdOfRoot(int type)
	{		
		String hql = "select qmsPackage.id "
			+ getSubQmsPackageOfRootHQL1 
			+ type
			+ " and qmsPackage.parent is null "
			+ getPubVersionCondition("qmsPackage")
			+ " order by qmsPackage.createTime ASC";
		return getByHQL(hql);
	}
	
	private String getSubQmsPackageOfQmsPackageHQL1 = "from QmsPackage qmsPackage where qmsPackage.parent.id = '";
	private String getSubQmsPackageOfQmsPackageHQL2 = "'  order by qmsPackage.createTime ASC";
	
	/**
	 * 获取所有指定目类下的流程目录
	 */
	public List<QmsPackage> getSubQmsPackageOfQmsPackage(String qmsPackageId)
	{		
		String hql = getSubQmsPackageOfQmsPackageHQL1 
			+ escapeHqlLiteral(qmsPackageId)
			+getSubQmsPackageOfQmsPackageHQL2;
		return getByHQL(hql);
	}
	
	/**
	 * 保存法规
	 * @param objectName
	 * @param id
	 * @param qmsLaws
	 */
	@Override
	public void saveQmsLaws(String objectName,String id,List<QmsLaw> qmsLaws)
	{
		// A null list leaves the stored laws untouched, while an empty list deletes them all.
		if(qmsLaws != null)
		{
			if(qmsLaws.size()>0)
			{
				// Each law is tied to the owner before it is saved. The stored set is reloaded
				// only after the save, so the rows just saved are in it and are kept because their
				// ids are in newIds.
				for(QmsLaw law : qmsLaws)
				{
					law.setObjectName(objectName);
					law.setLinkId(id);
					save(law);
				}
				
				List oldObjects=getQmsLawsByLinkIdAndObjectName(objectName, id);
				String newIds=getNewIDs(qmsLaws);
				deleteRemoveObject(newIds,oldObjects);
			}
			else
			{
				deleteQmsLaws(objectName, id);
			}
		}
	}
	
	/**
	 * 保存流转日志
	 * @param objectName
	 * @param id
	 * @param workLogs
	 */
	@Override
	public void saveWorkLogs(String objectName,String id,List<WorkLog> workLogs)
	{
		// A null or an empty list both leave the stored work logs unchanged. Only a non-empty list
		// saves entries and prunes the ones no longer submitted.
		if(workLogs != null)
		{
			if( workLogs.size()>0 )
			{
				for(WorkLog log : workLogs)
				{
					log.setObjectName(objectName);
					log.setLinkId(id);
					save(log);
				}
				List oldObjects=getWorkLogByLinkIdAndObjectName(objectName, id);
				String newIds=getNewIDs(workLogs);
				deleteRemoveObject(newIds,oldObjects);
			}
		}
	}	
	
	//返回组织名字
	public String getPassSyn()
	{
		return this.passsynCertificate.getPasssynName();
	}
	
	private String getQmsLawsOfChapterAndParagraphHQL = "from QmsLaw temp where (temp.objectName='Chapter' or temp.objectName='Paragraph')";
	
	/**
	 * 获取章节和节法规集合
	 */
	public List<QmsLaw> getQmsLawsOfChapterAndParagraph()
	{
		String hql = getQmsLawsOfChapterAndParagraphHQL + getPubVersionCondition("temp");
		return getByHQL(hql);
	}	
	
	private String getQmsLawsOfObjectNameHQL = "from QmsLaw temp where temp.objectName='";
	
	/**
	 * 获取指定关联对象名称的法规集合
	 */
	public List<QmsLaw> getQmsLawsOfObjectName(String objectName)
	{
		String hql = getQmsLawsOfObjectNameHQL 
			+ escapeHqlLiteral(objectName) 
			+ "'" + getPubVersionCondition("temp");
		return getByHQL(hql);
	}	
	
	/**
	 * 保存流程记录
	 * @param objectName
	 * @param id
	 * @param qmsLogs
	 */
	@Override
	public void saveQmsLogs(String objectName,String id,List<QmsLog> qmsLogs)
	{
		// Follows the same rules as saveQmsLaws: null changes nothing, empty deletes all logs for
		// the owner, and non-empty saves the entries and then prunes the stale ones.
		if(qmsLogs != null)
		{
			if(qmsLogs.size()>0){
				
				for(QmsLog log : qmsLogs)
				{
					log.setObjectName(objectName);
					log.setLinkId(id);
					save(log);
				}
				
				List oldObjects=getQmsLogByLinkIdAndObjectName(objectName, id);
				String newIds=getNewIDs(qmsLogs);
				deleteRemoveObject(newIds,oldObjects);
			}
			else
			{
				deleteQmsLogs(objectName, id);
			}
		}
	}
	
	private String isExistQmsPackageHQL1 = "select temp.id from QmsPackage temp where temp.name='";
	private String isExistQmsPackageHQL2 = "' and temp.parent.id is null and temp.type= ";
	private String isExistQmsPackageHQL3 = "select temp.id from QmsPackage temp where temp.name='";
	private String isExistQmsPackageHQL4 = "' and temp.parent.id ='";
	private String isExistQmsPackageHQL5 = "' and temp.type= ";
	
	/**
	 * 判断流程目录下是否存在同名判断 
	 */
	public boolean isExistQmsPackage(String name,QmsPackage parentPackage,int type)
	{	
		// Root packages are matched by a null parent, and children by the parent's id. In both
		// cases the name and type must match and the version condition applies.
		String hql = "";
		//如果上级目录为空
		if(parentPackage==null)
		{
			hql = isExistQmsPackageHQL1 + escapeHqlLiteral(name) 
				+ isExistQmsPackageHQL2 + type + ""
				+ getPubVersionCondition("temp");
		}
		else
		{
			hql = isExistQmsPackageHQL3 + escapeHqlLiteral(name) 
				+ isExistQmsPackageHQL4+ escapeHqlLiteral(parentPackage.getId()) 
				+ isExistQmsPackageHQL5 + type + ""
				+ getPubVersionCondition("temp");
		}
		List list = getByHQL(hql);
		if(list.size()>0)
		{
		    return true;
		}
		else
		{
			return false;
		}
	}
	
	private String getChapterOfLinkIdHQL = "from Chapter temp where temp.linkId ='";
	
	/**
	 * 根据关联ID得到章节
	 */
	@Override
	public List<Chapter> getChapterOfLinkId(String linkId)
	{
		String hql = getChapterOfLinkIdHQL 
			+ escapeHqlLiteral(linkId) 
			+ "'";
		return getByHQL(hql);
	}
	
	@Override
	public String getCurrentDateTime()
	{
		// Formats the current time in the default time zone. For example, 5 March at 14:07:09
		// becomes "yyyy-MM-dd HH:mm:ss" filled as 2024-03-05 14:07:09.
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(calendar.getTime());
	}
	
	//获得最后一个发布的手册
	public PublishedRecords getLastPublish()
	{
		// Picks the record with the latest issueDate in "yyyy-MM-dd HH:mm:ss" format. Records
		// whose date fails to parse are printed and skipped, and because the comparison is
		// strictly greater, a tie keeps the earlier record in the list. The result is null when
		// there are no records or none of them parses.
		List<PublishedRecords> all = getAll(PublishedRecords.class);
		PublishedRecords result = null ;
		Date anotherDate = null;
		if(all != null && all.size()>0)
		{
			for(int i = 0 ;i<all.size();i++)
			{
				PublishedRecords pr = all.get(i);
				String issueDate = pr.getIssueDate();
				try
				{
					Date parseDate = DateUtils.parseDate(issueDate, new String[]{"yyyy-MM-dd HH:mm:ss"});
					if(anotherDate == null)
					{
						result = pr;
						anotherDate = parseDate; 
					}
					else if(parseDate.compareTo(anotherDate) > 0)
					{
						result = pr;
						anotherDate = parseDate; 
					}
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**QMSLog界面 取同一版本日志
	 * @return
	 */
	public List<PublishedRecords> getLastPublishedRecords_For_QMSLogUI()
	{
		List<PublishedRecords> list = new ArrayList<PublishedRecords>();
		try
		{
			String hql = "from PublishedRecords order by issueDate";
			list =  getByHQL(hql);
			// Both a null result and an empty result become null. The empty list built above is
			// returned only if the query throws.
			if(list == null)
			{
				return null;
			}
			else
			{
				if(list.size() != 0)
				{
					return list;
				}
				else
				{
					return null;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return list;
	}
	
	public Chapter getActorChapterOfProcessByEle(String processId, String eleId)
	{
		// A null eleId returns null without any lookup. Otherwise processId must name an existing
		// WfProcedure that has a document, or the dereference below throws.
		if(eleId != null)
		{
			WfProcedure wfp = get(WfProcedure.class, processId);
			List<QmsActor> actors = getAllActorOfProcedure(wfp.getDocument().getId());
			// Returns the chapter of the first actor whose element id matches and whose chapter is
			// not null. An actor that matches but has no chapter is passed over, and the search
			// goes on.
			for(QmsActor actor : actors)
			{
				if(actor.getQmsElement()!=null && actor.getQmsElement().getId().equals(eleId))
				{
					Chapter c = actor.getChapter();
					if(c!=null)
					{
						return c;
					}
				}
			}
		}
		return null;
	}
	
	private List<QmsActor> getAllActorOfProcedure(String id)
	{
		String hql = "select actor  from QmsActor actor where actor.procedure.document.id = '%id'";
		// The placeholder inside the quoted literal is replaced by the escaped document id.
		hql = hql.replace("%id", escapeHqlLiteral(id));
		return getByHQL(hql);
	}
	
	public Chapter getActorChapterOfProcessByCandidate(String processId, String canId)
	{
		// Works like getActorChapterOfProcessByEle but matches on the actor's candidate id instead
		// of its element id.
		if(canId != null)
		{
			WfProcedure wfp = get(WfProcedure.class, processId);
			List<QmsActor> actors = getAllActorOfProcedure(wfp.getDocument().getId());
			for(QmsActor actor : actors)
			{
				if(actor.getCandidate()!=null && actor.getCandidate().getId().equals(canId))
				{
					Chapter c = actor.getChapter();
					if(c!=null)
					{
						return c;
					}
				}
			}
		}
		return null;
	}
	
	public boolean isPositionInProcedure(String userId, String procureId)
	{
		// Fetches the positions of the employee linked to this user, and each one is then treated
		// as a QmsElement.
		String hql = "select p from Employee e join e.positions p,User u  where u.userInfo.id=e.id and u.id='"+escapeHqlLiteral(userId)+"'";
		List list = getByHQL(hql);
		for(int i = 0; i < list.size(); i++)
		{
		    QmsElement qmsElement = (QmsElement)list.get(i);
		    if(qmsElement != null)
		    {
		        // A position counts when an actor of the procedure references it directly. If none
		        // does, the candidate link below is tried, and the method returns true at the
		        // first position that passes either check.
		        String innerHql = "from QmsActor a where a.procedure.id = '" + escapeHqlLiteral(procureId) + "' and a.qmsElement.id = '" + escapeHqlLiteral(qmsElement.getId()) + "'";
		        List actorList = getByHQL(innerHql);
		        if(actorList.size() > 0)
		        {
		            return true;
		        }
		        else
		        {
		            String qmsHql = "select qa from QmsActor a, QmselementAndCandidate qa where a.candidate.id = qa.candidate.id and a.procedure.id = '" + escapeHqlLiteral(procureId) + "' and qa.qmselement.id='" + escapeHqlLiteral(qmsElement.getId()) + "' ";
		            List candidateList = getByHQL(qmsHql);
		            if(candidateList.size() > 0)
		            {
		                return true;
		            }
		        }
		    }
		}
		
		return false;
	}

	//转义单引号，用于拼接进HQL字符串常量
	private static String escapeHqlLiteral(String value)
	{
		// Doubling single quotes lets the value sit safely inside a '...' HQL literal; for
		// example, O'Neil becomes O''Neil. A null value becomes the text "null".
		return String.valueOf(value).replace("'", "''");
	}

}
