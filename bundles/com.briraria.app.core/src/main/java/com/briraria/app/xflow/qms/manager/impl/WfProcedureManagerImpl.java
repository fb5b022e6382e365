/*
 * Persists, deletes and queries workflow procedure diagrams and their linked document chapters,
 * using HQL through the inherited base manager. Saving a procedure first saves each actor's
 * chapter, then the procedure, then each actor's work logs and laws and each activity's old child
 * procedure, display chapter and linked document time, and ends with clean-up deletes. Deletion
 * walks the same actor and activity tree, clearing laws and logs through the common manager before
 * deleting chapters, paragraphs, the procedure and its linked chapter. Startup checks follow the
 * start activity's actor, through either its candidate set or its element type. Both managers are
 * injected by setters and are needed before any save or delete.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.manager.WfProcedureManager;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;
import com.briraria.xfile.model.XfileTemplateRule;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WfProcedureManagerImpl extends BaseManagerImpl implements
		WfProcedureManager {
	/**
	 * Supplies the current time, chapter lookup by link id, and the work log, law and log save and
	 * delete calls, each keyed by an entity-type string plus an id.
	 */
	protected CommonManager commonManager;
	protected QMSDocumentManager qmsDocumentManager;

	public void setCommonManager(CommonManager commonManager) {
		this.commonManager = commonManager;
	}

	public void setQmsDocumentManager(QMSDocumentManager qmsDocumentManager) {
		this.qmsDocumentManager = qmsDocumentManager;
	}

	/**
	 * 获取单个流程图的所有属性 流程id procedureId
	 * 
	 * @param procedureId
	 */
	public WfProcedure getProcedureAttribute(String procedureId) {
		// The id passes through escapeHql before being spliced in; an unknown id gives an empty
		// list and therefore null.
		String hql = "from WfProcedure temp where temp.id='" + escapeHql(procedureId)
				+ "'";
		List list = getByHQL(hql);
		if (list.size() > 0) {
			return (WfProcedure) list.get(0);
		}
		return null;
	}

	/**
	 * 更改流程图的名称和描述 流程id procedureId
	 * 
	 * @param procedureId
	 */
	public void saveProcedureAttribute(String procedureId, String name,
			String description) {
		// A null id returns at once, and an id with no stored procedure changes nothing.
		if (procedureId == null) {
			return;
		}
		try {
			WfProcedure procedure = this.get(WfProcedure.class,
					procedureId);
			if (procedure != null) {
				procedure.setDescription(description);
				procedure.setName(name);
				this.save(procedure);
			}
		} catch (Exception e) {
			// Any failure from the load or the save is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Actor chapters are saved before the procedure and activity chapters after it; activity
	 * chapters take activity.getId() as link id, which is read only after the procedure save. Null
	 * entries in the actor and activity lists are skipped.
	 */
	public WfProcedure saveWfProcedure(WfProcedure wfProcedure) {
		/**** 保存关联章节 ****/
		List<QmsActor> actors = wfProcedure.getQmsActors();
		if (actors != null) {
			for (QmsActor actor : actors) {
				if(actor==null) continue;
				if (actor != null && actor.getChapter() != null) {
					qmsDocumentManager.saveChapter(actor.getChapter());
				}
			}
		}
		/**** 保存流程图 ****/
		{
			System.out.println("===1.wfprocedure: "+wfProcedure);
			// The returned instance replaces the argument, so the rest of the method and the
			// caller work with the saved object.
			wfProcedure = this.save(wfProcedure);
			System.out.println("===2.wfprocedure: "+wfProcedure);
		}
		if (actors != null) {
			/**** 依次保存活动绑定章节 ****/
			for (QmsActor actor : actors) {
				if(actor==null) continue;
				// Work logs and laws are written for every non-null actor, even one with no
				// activities.
				saveWorkLogAndQmsLawOfQmsActor(actor);
				List<QmsActivity> activities = actor.getQmsActivities();
				if (activities == null)
					continue;
				for (QmsActivity activity : activities) {
					if(activity==null) continue;
					resolveChildProcedure(activity);// 处理其子流程
					// 以下处理为活动显示内容
					if (activity.getChapter() != null) {
						// The display chapter gets type 4 and the activity id as link id, which is
						// what getChapterOfWfActivity and getAllChapterOfQmsActivity later match
						// on.
						activity.getChapter().setType(4);
						activity.getChapter().setLinkId(activity.getId());
						if (activity.getChapter() != null) {
							Chapter linkedChapter = activity.getChapter();
							// The parent chapter is saved before the activity chapter itself.
							qmsDocumentManager
									.saveChapter(linkedChapter.getParent());
							qmsDocumentManager.saveChapter(activity.getChapter());
						}
					}
					// ***更新活动关联文档的最后更新时间
					if (activity.getDocumentInfoId() != null) {
						// The linked document's lastUpdateTime is set to the common manager's
						// current date-time string by a bulk HQL update, not through an entity.
						String updateHql = "update Document doc set doc.lastUpdateTime='"
								+ commonManager.getCurrentDateTime()
								+ "' where doc.id='"
								+ activity.getDocumentInfoId()
								+ "'";
						executeHSQL(updateHql);
					}
				}
			}
		}
		/**** 删除idx为空的活动 ****/
		String deleteHql = "delete from QmsActivity temp where temp.idx is null";
		executeHSQL(deleteHql);
		/**** 同步活动与连接章节 ****/
		if (wfProcedure.getDocument() != null) {
			// Selects chapters of this procedure's document whose chapter definition content is
			// 2440 and that no actor of any procedure in the same document points to; each one is
			// then deleted by id.
			String hql = "select c from Chapter c where c.chapterDef.content =2440 and c.document.id = '%documentId' and c.id not in "
					+ "(select actor.chapter.id from QmsActor actor where actor.procedure.document.id= '%documentId')";
			// String.replace swaps every occurrence, so both placeholders receive the document id.
			hql = hql.replace("%documentId", (wfProcedure)
					.getDocument().getId());
			List<Chapter> temp = this.getByHQL(hql);
			for (Chapter c : temp) {
				deleteHql = "delete from Chapter temp where temp.id = '%id'";
				deleteHql = deleteHql.replace("%id", c.getId());
				executeHSQL(deleteHql);
			}
		}
		return wfProcedure;
	}

	/**
	 * Saves the activity's old child procedure when there is one; a null activity or no old
	 * procedure does nothing.
	 */
	private void resolveChildProcedure(QmsActivity activity) {
		// activity 有关联老的子流程图时
		if (activity != null && activity.getOldProcedure() != null) {
			this.save(activity.getOldProcedure());
		}
	}

	/**
	 * 保存活动的工作日志和法规
	 * 
	 * @param activity
	 */
	private void saveWorkLogAndQmsLawOfQmsActivity(QmsActivity activity) {
		// 保存指定活动的工作日志
		commonManager.saveWorkLogs("QmsActivity", activity.getId(), activity
				.getWorkLogs());
		// 保存指定活动的法规
		commonManager.saveQmsLaws("QmsActivity", activity.getId(), activity
				.getQmsLaws());
	}

	/**
	 * 保存章节的日志和法规
	 * 
	 * @param chapter
	 */
	private void saveQmsLogAndQmsLawOfChapter(Chapter chapter) {
		// 保存指定的法规
		commonManager
				.saveQmsLaws("Chapter", chapter.getId(), chapter.getQmsLaws());
		// 保存指定的日志
		commonManager.saveQmsLogs("Chapter", chapter.getId(), chapter
				.getQmsLogs());
	}

	/**
	 * 保存段落的日志和法规
	 * 
	 * @param paragraph
	 */
	private void saveQmsLogAndQmsLawOfParagraph(Paragraph paragraph) {
		// 保存指定的法规
		commonManager.saveQmsLaws("Paragraph", paragraph.getId(), paragraph
				.getQmsLaws());
		// 保存指定的日志
		commonManager.saveQmsLogs("Paragraph", paragraph.getId(), paragraph
				.getQmsLogs());
	}

	/**
	 * 保存活动所属者的工作日志和法规
	 * 
	 * @param actor
	 */
	private void saveWorkLogAndQmsLawOfQmsActor(QmsActor actor) {
		// The "QmsActor" type string with the actor id keys the stored rows;
		// deleteWorkLogAndQmsLawOfQmsActor removes them by the same key.
		commonManager.saveWorkLogs("QmsActor", actor.getId(), actor
				.getWorkLogs());
		commonManager.saveQmsLaws("QmsActor", actor.getId(), actor
				.getQmsLaws());
	}

	/**** 以下是删除流程图区 ****/
	public void deleteWfProcedure(WfProcedure wfProcedure) {
		// With a null actor list, the method goes straight to deleting the procedure and its
		// linked chapter.
		List<QmsActor> actors = wfProcedure.getQmsActors();
		if (actors != null) {
			for (QmsActor actor : actors) {
				if(actor==null) continue;
				deleteWorkLogAndQmsLawOfQmsActor(actor);
				// 删除绑定的actor关联章节及内容
				{
					// 1.处理该actor的chapter
					Chapter chapter = actor.getChapter();
					if (chapter != null) {
						// 1.1处理该chapter的qmsLaw和qmsLog
						deleteQmsLawAndQmsLogOfChapter(chapter);
						List<Paragraph> myparagraphs = chapter.getParagraphs();
						if (myparagraphs != null && myparagraphs.size() > 0) {
							for (Paragraph paragraph : myparagraphs) {
								// 2.处理该paragraph的qmsLaw和qmsLog
								if (paragraph != null) {
									deleteQmsLawAndQmsLogOfParagraph(paragraph);
								}
							}
						}
						// 3.删除该actor的chapter
						this.delete(chapter);
					}
				}
				// 处理该actor的活动绑定的chapter及章节
				{
					List<QmsActivity> activities = actor.getQmsActivities();
					if (activities != null) {
						for (QmsActivity activity : activities) {
							if(activity==null) continue;
							if (activity.getChapter() != null) {
								// 5.处理该activity的qmsLaw和qmsLog
								deleteQmsLawAndQmsLogOfChapter(activity
										.getChapter());
								List<Paragraph> myparagraphs = activity
										.getChapter().getParagraphs();
								if (myparagraphs != null
										&& myparagraphs.size() > 0) {
									for (Paragraph paragraph : myparagraphs) {
										// 6.处理该paragraph的qmsLaw和qmsLog
										if (paragraph != null) {
											deleteQmsLawAndQmsLogOfParagraph(paragraph);
										}
									}
									// 7.删除该activity的所有chapter下的paragraph
									this.delete(myparagraphs);
								}
								// 8.删除该activity的chapter
								this.delete(activity.getChapter());
							}
							// 处理该activity的其他关联信息
							deleteWorkLogAndQmsLawOfQmsActivity(activity);
						}
					}
				}
			}
		}
		// The procedure is deleted first; its linked chapter is then read from the in-memory
		// object and handed to the document manager.
		this.delete(wfProcedure);
		{// 删除连接章节
			qmsDocumentManager.deleteChapter(wfProcedure.getChapter());
		}
		System.out.println("===删除流程图结束+++");
	}

	/**
	 * 删除指定活动的工作日志和法规
	 * 
	 * @param activity
	 */
	private void deleteWorkLogAndQmsLawOfQmsActivity(QmsActivity activity) {
		// 删除指定活动的工作日志
		commonManager.deleteWorkLogs("QmsActivity", activity.getId());
		// 删除指定活动的法规
		commonManager.deleteQmsLaws("QmsActivity", activity.getId());
	}

	/**
	 * 删除指定章节的法规和日志
	 * 
	 * @param chapter
	 */
	private void deleteQmsLawAndQmsLogOfChapter(Chapter chapter) {
		// 删除指定的法规
		commonManager.deleteQmsLaws("Chapter", chapter.getId());
		// 删除指定的日志
		commonManager.deleteQmsLogs("Chapter", chapter.getId());
	}

	/**
	 * 删除指定段落的法规和日志
	 * 
	 * @param paragraph
	 */
	private void deleteQmsLawAndQmsLogOfParagraph(Paragraph paragraph) {
		// 删除指定的法规
		commonManager.deleteQmsLaws("Paragraph", paragraph.getId());
		// 删除指定的日志
		commonManager.deleteQmsLogs("Paragraph", paragraph.getId());
	}

	/**
	 * 删除指定活动的所属者的法规和日志
	 * 
	 * @param actor
	 */
	private void deleteWorkLogAndQmsLawOfQmsActor(QmsActor actor) {
		// 删除指定的工作日志
		commonManager.deleteWorkLogs("QmsActor", actor.getId());
		// 删除指定的法规
		commonManager.deleteQmsLaws("QmsActor", actor.getId());
	}

	/**
	 * 获取流程中指定活动者绑定的章节
	 */
	public List<Chapter> getAllChapterOfWfActor(String actorId) {
		// Returns every chapter whose linkId equals the given id; an unknown id gives an empty
		// list.
		String hql = "from Chapter temp where temp.linkId ='" + actorId + "'";
		return this.getByHQL(hql);
	}

	/**
	 * 获取流程中指定活动者绑定的章节下的所有段落
	 */
	public List<Paragraph> getAllParagraphOfWfActor(String actorId) {
		String hql = "from Paragraph temp where temp.linkId ='" + actorId
				+ "'";
		return this.getByHQL(hql);
	}

	/**
	 * 获取流程中指定活动下的章节
	 */
	public Chapter getChapterOfWfActivity(String activityId) {
		// Delegates the link-id lookup to the common manager and keeps only the first chapter, or
		// null when there is none.
		List list = commonManager.getChapterOfLinkId(activityId);
		if (list.size() > 0) {
			return (Chapter) list.get(0);
		}
		return null;
	}

	/**
	 * 获取流程中指定活动下的章节段落
	 */
	public Paragraph getParagraphOfWfActivity(String activityId) {
		// First paragraph whose linkId equals the activity id, else null.
		String hql = "from Paragraph temp where temp.linkId ='" + activityId
				+ "'";
		List list = this.getByHQL(hql);
		if (list.size() > 0) {
			return (Paragraph) list.get(0);
		}
		return null;
	}

	/**
	 * 获取1流程中的指定活动下关联的2文档中的所有章节
	 * 
	 * @param qmsActivityId
	 *            1流程中的指定活动的id
	 * @param documentId
	 *            2文档中id
	 */
	public List<Chapter> getAllChapterOfQmsActivity(String qmsActivityId, String documentId) {
		// Narrows the link-id match to chapters that belong to the given document.
		String hql = "from Chapter temp where temp.linkId ='" + qmsActivityId + "' and temp.document.id='" + documentId+"'";
		return this.getByHQL(hql);
	}

	/**
	 * 获取1流程中的指定活动下关联的2文档中的所有章节段落
	 * 
	 * @param qmsActivityId
	 *            1流程中的指定活动的id
	 * @param documentId
	 *            2文档中id
	 */
	public List<Paragraph> getAllParagraphOfQmsActivity(String qmsActivityId,
			String documentId) {
		// Paragraphs reach the document through their chapter, so the filter goes via
		// temp.chapter.document.
		String hql = "from Paragraph temp where temp.linkId ='"
				+ qmsActivityId + "' and temp.chapter.document.id='"
				+ documentId + "'";
		return this.getByHQL(hql);
	}

	/**
	 * 获取内部流程定义
	 * 
	 * @param documentId
	 */
	public List<WfProcedure> getAllInnerWfProcedures(String documentId) {
		// Keeps procedures of the document whose innerProcedure is set and is neither '0' nor '1',
		// and which are not child procedures.
		String hql = "from WfProcedure temp where temp.document.id='"
				+ documentId
				+ "' and temp.innerProcedure !='0' and temp.innerProcedure !='1' and temp.innerProcedure is not null and temp.childProcedure=false";
		return this.getByHQL(hql);
	}

	/**
	 * Collects the activities of every actor of the procedure bound to the element and returns
	 * true as soon as one non-null activity has type 0; an empty result gives false.
	 */
	public boolean canActive(String procId, String elementId) {
		String hql = "select actor.qmsActivities from QmsActor actor where actor.procedure.id = '"
				+ procId + "' and actor.qmsElement.id='" + elementId + "'";
		List<QmsActivity> list = this.getByHQL(hql);
		if (list == null || list.size() == 0) {
			return false;
		} else {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Object obj = list.get(i);
				if (obj != null && obj instanceof QmsActivity) {
					QmsActivity wp = (QmsActivity) obj;
					if (wp.getType().intValue() == 0) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Returns the first procedure flagged pubproc; if there is none, it creates one marked not
	 * perfect and saves it through saveWfProcedure so later calls find it. With no actors and no
	 * document, that save only stores the procedure and runs the null-idx activity delete.
	 */
	public WfProcedure getPubProc() {
		WfProcedure procedure = null;
		String hql = "from WfProcedure wp where wp.pubproc = true";
		List byHQL = this.getByHQL(hql);
		if(byHQL!=null &&byHQL.size()>0){
			procedure = (WfProcedure) byHQL.get(0);
		}else{
			procedure = new WfProcedure();
			procedure.setPubproc(true);
			procedure.setPerfect(false);
			procedure.setName("发布流程");
			procedure = this.saveWfProcedure(procedure);
		}				
		return procedure;
	}

	public List<XfileTemplateRule> getXfileTemplateRuleOfActivity(String activityId) {
		// Navigates activity, then temAccess, then accesses in one query and returns the elements
		// of that collection for the activity.
		String hql = "select qmsActivity.temAccess.accesses from QmsActivity  qmsActivity where qmsActivity.id='"+activityId+"'";
		List byHQL = this.getByHQL(hql);
		return byHQL;
	}

	/**
	 * True only when no procedure has perfect = false; with no procedures at all it also returns
	 * true.
	 */
	public boolean isAllProcedurePerfect() {
		boolean result = true;
		String hql = "from WfProcedure wp where wp.perfect = false";
		List byHQL = this.getByHQL(hql);
		if(byHQL!=null && byHQL.size()>0){
			result = false;
		}
		return result;
	}

	/**
	 * 判断指定岗位是否可以启动流程
	 * 
	 * @param procedure
	 * @param postId
	 */
	public boolean canStartup(WfProcedure procedure, String postId) {
		// A null procedure, a null post id or an empty post id each give false.
		if (procedure == null || postId == null || postId.equals("")) {
			return false;
		}
		// The start activity and its actor are dereferenced without checks, so the procedure must
		// have both.
		QmsActivity startActivity = procedure.getStartActivity();
		QmsActor startActor = startActivity.getActor();
		// A candidate set takes priority over the element: the post must then be one of the
		// candidate's elements.
		if (startActor.getCandidate() != null) {// 候选组 判断
			boolean can = this.isCandidateAllow(postId, startActor
					.getCandidate());
			return can;
		} else if (startActor.getQmsElement() != null) {
			String innertype = startActor.getQmsElement().getType();
			// Element type "4" needs the element id to equal the post id, type "2" refuses, and
			// any other type falls back to the organisation check.
			if (innertype.equals("4")) {
				String id = startActor.getQmsElement().getId();
				return id.equals(postId);
			} else if (innertype.equals("2")) {
				return false;
			} else {// 判断岗位所属的组织是否符合
				boolean b = this.isOrganizationMatch(startActivity, postId);
				return b;
			}
		}
		return false;
	}

	// 判断岗位的组织是否符合
	private boolean isOrganizationMatch(QmsActivity startActivity, String postId) {
		// Only the first outgoing transition of the start activity is considered; with none, the
		// post is refused.
		Iterator<WfTransition> it = startActivity.getWfTransitionsBysource()
				.iterator();
		QmsActivity firstActivity = null;
		if (it.hasNext()) {
			firstActivity = it.next().getTarget();
		}
		if (firstActivity == null) {
			return false;
		}
		// A target with no procedure of its own takes the ancestor walk; a target inside a
		// procedure is checked against that procedure's start actor.
		WfProcedure procedure = firstActivity.getWfProcedure();
		if (procedure == null) {// 1.主流程中
			QmsElement parent = null;
			try {
				// Starting at the post's own element, the loop climbs parents and reloads each by
				// id: type "1" accepts, a type "3" ancestor refuses, and running out of parents
				// refuses. Example: post, then parent of type 3, gives false; post, then type 2
				// parent, then type 1 grandparent, gives true.
				parent = this
						.get(QmsElement.class, postId);
				// 沿上级向上查找，遇到类型"1"为符合，遇到类型"3"为不符合
				while (parent != null && !parent.getType().equals("1")) {
					parent = parent.getParent();
					if (parent != null) {
						parent = this.get(
								QmsElement.class, parent.getId());
					}
					if (parent != null && parent.getType().equals("3")) {
						return false;
					}
				}
			} catch (Exception e) {
				// Any lookup failure is printed and counts as a refusal.
				e.printStackTrace();
				return false;
			}
			if (parent == null) {
				return false;
			} else {
				return true;
			}
		} else {// 2.子流程中
			// In a child procedure, a candidate set or a type "4" element is matched against the
			// post; any other element type, or an actor with neither, is accepted.
			QmsActivity childStart = procedure.getStartActivity();
			QmsActor startActor = childStart.getActor();
			if (startActor.getCandidate() != null) {
				boolean can = this.isCandidateAllow(postId, startActor
						.getCandidate());
				return can;
			} else if (startActor.getQmsElement() != null) {
				String innertype = startActor.getQmsElement().getType();
				if (innertype.equals("4")) {
					String id = startActor.getQmsElement().getId();
					return id.equals(postId);
				} else {
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * Scans the candidate's element set for an element whose id equals the post id; null elements
	 * are skipped and an empty set gives false.
	 */
	private boolean isCandidateAllow(String postId, Candidate candidate) {
		Set<QmsElement> set = candidate.getQmsElements();
		QmsElement[] array = new QmsElement[set.size()];
		array = set.toArray(array);
		for (QmsElement e : array) {
			if (e != null) {
				if (e.getId().equals(postId))
					return true;
			}
		}
		return false;
	}

	public int getCountOfProgram() {
		int result = 0;
		// Counts by loading every Document of type 2 and taking the list size; a null list counts
		// as zero.
		String hql = "from Document doc where doc.type = 2";
		List byHQL = this.getByHQL(hql);
		if(byHQL!=null){
			result = byHQL.size();
		}
		return result;
	}

	/**
	 * This id-based overload returns false for any arguments.
	 */
	public boolean canStartup(String procedureId, String postId) {
		return false;
	}
	
	/**
	 * 获取全部流程id
	 */
	public List<String> getAllProcedureIds() {
		// Projects only the id, so the list holds strings, not procedures.
		String hql = "select id from WfProcedure proc";
		return this.getByHQL(hql);
	}
	
	/**
	 * 通过流程id查找章节
	 * 
	 * @param procedureId
	 */
	public Chapter getChapterByProcedureId(String procedureId){
		Chapter chapter = null;
		// First chapter whose linkId equals the procedure id, else null.
		String hql = "from Chapter c where c.linkId='" + procedureId + "'";
		List byHQL = this.getByHQL(hql);
		if (byHQL.size() > 0) {
			chapter = (Chapter) byHQL.get(0);
		}
		return chapter;
	}
	
	/**
	 * 通过活动者id查找章节
	 * 
	 * @param actorId
	 */
	public Chapter getChapterByActorId(String actorId){
		Chapter chapter = null;
		// Joins chapter to actor through the actor's chapter reference and returns the first
		// chapter or null.
		String hql = "select c from Chapter c,QmsActor a where c.id=a.chapter.id and a.id='" + actorId + "'";
		List byHQL = this.getByHQL(hql);
		if (byHQL.size() > 0) {
			chapter = (Chapter) byHQL.get(0);
		}
		return chapter;
	}
	
	
//------------------------------呈阅-------------------------------------------------------------	
	private Map timesCompare(List id, List<String> time1,List<PublishedRecords> list) {
		Map tempList1_id = new HashMap();
		for (int j = 0; j < list.size(); j++) { 	//根据时间的点与点之间比较
			for(int i=0;i<time1.size();i++){
				PublishedRecords p = list.get(j);
				String b = p.getIssueDate(); //表示时间的时间范围
				String a = time1.get(i);    //表示某个节点的时间
				String id_for_a = (String) id.get(i); //表示这个时间范围对应的id
				if((i+1)<=time1.size()-1){
					String a1 = time1.get(i+1);
					if(compareTime(b,a) && compareTime(a1,b)){ //a <= b <= a1 （p 落在a之后，a1之前）
						tempList1_id.put("1", id_for_a);
					}
				}else if((i+1)>=time1.size()){
					if(compareTime(b,a)){//表示在最后一个时间之后（p 在最后一个节点之后）
						// The last element of id is used here, which equals id_for_a only when id
						// and time1 have the same length.
						id_for_a = (String) id.get(id.size()-1); //获取id中最后一个节点的id
						tempList1_id.put("1", id_for_a);
					}
				}
			}
		}
		return tempList1_id;
	}
	
	/**
	 * 将时间进行比较大小，前者小，返回false,前者大或相等，返回true
	 * @param date1
	 * @param date2
	 */
		public static boolean compareTime(String date1,String date2){
			boolean flag = false;
			if(covertTimeToLong(date1)<covertTimeToLong(date2)){
				flag = false;
			}else if(covertTimeToLong(date1)>=covertTimeToLong(date2)){
				flag = true;
			}
			return flag;
		}
		
		/**
		 * 将时间转换成Long型
		 * @param time
		 */
		public static long covertTimeToLong(String time ){
			long ll = 0;
			//获取年月日时分秒
			 int yy=0;
			 int mm = 0;
			 int dd = 0;
			 int hh = 0;
			 int mi = 0;
			 int mmi = 0;
			if(time==null||"".equals(time)){
				ll = Long.MAX_VALUE;
			}else{
				// Parsing expects a yyyy-M-d HH:mm:ss shape: year from the first four characters,
				// month between index 5 and the last dash, day up to nine characters before the
				// end, then hour, minute and second at fixed offsets from the end. Other shapes
				// throw from substring or parseInt.
				yy = Integer.parseInt(time.substring(0,4));
				mm = Integer.parseInt(time.substring(5,time.lastIndexOf("-")));
				dd = Integer.parseInt(time.substring(time.lastIndexOf("-")+1,time.length()-9));
				hh = Integer.parseInt(time.substring(time.length()-8,time.indexOf(":")));
				mi = Integer.parseInt(time.substring(time.length()-5,time.length()-3));
				mmi =  Integer.parseInt(time.substring(time.length()-2,time.length()));
				// The month is reduced by one because GregorianCalendar months start at zero; the
				// result is epoch milliseconds in the default time zone.
				GregorianCalendar gc=new GregorianCalendar(yy,mm - 1,dd,hh,mi,mmi);
				Date d = gc.getTime();
				ll = d.getTime();
			}
			return ll;
		}
		
	/**
	 * Joins user, task instance, token and process instance to find who holds the named task in
	 * the given process instance; both inputs pass through escapeHql, and the first username is
	 * returned, or an empty string when there is none.
	 */
	public String getUserNameByProcedureId(String activityName,String instanceId){
		String username="";
		String hql="select u.username from User u,TaskInstance ti,ProcessInstance p,Token t where p.id=t.processInstance.id and t.id=ti.token.id and ti.userId=u.userInfo.id and ti.taskName='"
				+ escapeHql(activityName) + "' and p.instanceId='" + escapeHql(instanceId)+"'";
		List byHQL = this.getByHQL(hql);
		if (byHQL.size() > 0) {
			 Object obj=byHQL.get(0);
			 username=(String)obj;
		}
		return username;
	}	
	
}
