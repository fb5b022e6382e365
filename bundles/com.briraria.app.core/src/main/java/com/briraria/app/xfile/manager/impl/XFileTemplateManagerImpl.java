/*
 * Saves, deletes and looks up form templates, and reports how they are wired into workflow
 * activities, procedures and field rules, all through HQL strings passed to the inherited getByHQL
 * and executeHSQL helpers. Lookups by name or serial return the first match or null. Saving first
 * records the template's work logs through the injected CommonManager, so setCommonManager must be
 * called before saveXFileTemplate. The usage checks and both rule deletions catch exceptions and
 * log them, then return false or null, or go on to the next item, instead of throwing.
 */
package com.briraria.app.xfile.manager.impl;

import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplateRule;
import com.briraria.xfile.model.XfileTemplateSet;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XFileTemplateManagerImpl extends BaseManagerImpl implements
		XFileTemplateManager {
	private Log log = LogFactory.getLog(getClass());

	protected CommonManager commonManager;

	public void setCommonManager(CommonManager commonManager) {
		this.commonManager = commonManager;
	}

	// Doubles single quotes so a value cannot close the HQL string literal
	public List<Object> getQMSActivityByXfileTemplateID(
			String xfileTempldateId) {
		// Joins template, activity, actor, procedure and document; each distinct row is an
		// Object[] of the document's procName, the procedure name and the activity name.
		String hql = "select distinct doc1.procName ,wfproc.name,q.name from XfileTemplate  xfile,QmsActivity  q,QmsActor  actor,WfProcedure  wfproc,Document  doc1 where xfile.id=q.template and q.actor=actor.id and actor.procedure=wfproc.id and doc1.id=wfproc.document  and xfile.id='"
				+ escapeHql(xfileTempldateId) + "'";
		List byHQL = this.getByHQL(hql);
		return byHQL;
	}

	@Override
	public void saveXFileTemplate(XfileTemplate xfileTemplate) {
		if (xfileTemplate == null) {
			return;
		}
		
		// Work logs are stored under the "XfileTemplate" type key and the template id before the
		// template itself is saved.
		commonManager.saveWorkLogs("XfileTemplate", xfileTemplate.getId(),
				xfileTemplate.getWorkLogs());

		System.out.println("************************"+xfileTemplate.getAttachment());
		save(xfileTemplate);

	}

	@Override
	public void deleteXFileTemplate(XfileTemplate xfileTemplate) {
		if (xfileTemplate == null) {
			return;
		}
		delete(xfileTemplate);
	}

	@Override
	public List<XfileTemplate> getAllXFileTemplates() {
		return this.getAll(XfileTemplate.class);
	}
	
	public List<String> getAllXFileTemplateIds() {
		// The always-true 1=1 gives the inherited version condition a where clause to attach to.
		String hql = "select tem.id from XfileTemplate tem where 1=1 " + this.getPubVersionCondition("tem");
		return this.getByHQL(hql);
	}

	@Override
	public XfileTemplate getXFileTemplate(String id) {
		return this.get(new XfileTemplate(), id);
	}
	
	public XfileTemplate getXFileTemplateByName(String name){
		List<XfileTemplate> byHQL = this.getByHQL("from XfileTemplate tem where tem.name ='"+escapeHql(name)+"'"+this.getPubVersionCondition("tem"));
		XfileTemplate result = null;
		// Only the first match is returned, so duplicate names or serials are not reported, and no
		// match yields null.
		if(byHQL != null && byHQL.size() > 0)
			result = byHQL.get(0);
		return result;
	}
	
	
	public XfileTemplate getXFileTemplateBySerial(String name){
		List<XfileTemplate> byHQL = this.getByHQL("from XfileTemplate tem where tem.no1 ='"+escapeHql(name)+"'"+this.getPubVersionCondition("tem"));
		XfileTemplate result = null;
		if(byHQL != null && byHQL.size() > 0)
			result = byHQL.get(0);
		return result;
	}

	@Override
	public List<XfileTemplateRule> getXfileTemplateSetRule(
			String targetXfileTempldateId) {
		// Goes from the template to its template set and then to that set's relations, so the
		// result holds the set's rules rather than the template's own, which getTemplateRule
		// returns.
		String hql = "select xfile.xfileTemplateSets.relations from XfileTemplate  xfile where xfile.id='"
				+ escapeHql(targetXfileTempldateId) + "'";
		return this.getByHQL(hql);

	}

	@Override
	public List<XfileTemplateRule> getTemplateRule(String targetXfileTempldateId) {
		String hql = "select xfile.relations from XfileTemplate  xfile where xfile.id='"
				+ escapeHql(targetXfileTempldateId) + "'";
		return this.getByHQL(hql);
	}

	@Override
	public boolean isTemplateUsedByActivaty(String id) {
		boolean isused = false;
		try {
			String hql = "from QmsActivity activity where activity.template = '"
					+ escapeHql(id) + "'";
			List<QmsActivity> list = this.getByHQL(hql);
			// A single referencing activity is enough to count the template as used.
			if (list == null || list.size() == 0)
				isused = false;
			else
				isused = true;
		} catch (Exception e) {
			log.error("判断表格是否被流程图使用时出粗！", e);
		}
		return isused;

	}

	@Override
	public List<WfProcedure> getTemplateUsedByWfProcedure(String templateId) {
		try {
			String hql = "select activity.actor.procedure from QmsActivity activity where activity.template = '"
					+ escapeHql(templateId) + "'";
			return this.getByHQL(hql);
		} catch (Exception e) {
			log.error("判断表格是否被流程图使用时出粗！", e);
			return null;
		}
	}

	@Override
	public void deleteXfileTemplateRule(List<String> list) {
		if (list == null || list.size() <= 0)
			return;
		String hql = "delete XfileTemplateRule rule where rule.field =";
		String del = "";
		// Each field value runs as its own delete statement, so one failure is logged and the
		// remaining fields are still processed.
		for (int i = 0; i < list.size(); i++) {
			try {
				del = hql + "'" + escapeHql(list.get(i)) + "'";
				this.executeHSQL(del);
			} catch (Exception e) {
				log.error("删除域关系时出错！", e);
				continue;
			}
		}
	}


	@Override
	public XfileTemplateSet getXFileTemplateSet(String xfileTemplateId) {
		
		String hqlX="from XfileTemplate x where x.id = '"+escapeHql(xfileTemplateId)+"'";
		
		List<XfileTemplate> list=this.getByHQL(hqlX);
		// Returns null when the id matches nothing or the template belongs to no set; otherwise
		// the set is loaded again by the id read from the template.
		if (list == null || list.isEmpty() || list.get(0).getXfileTemplateSets() == null)
			return null;
		
		String hqls="from XfileTemplateSet x where x.id='"+list.get(0).getXfileTemplateSets().getId()+"'";
		
		return (XfileTemplateSet) this.getByHQL(hqls).get(0);
	}

	@Override
	public boolean deleteXfileTemplateRule(XfileTemplateRule rule) {
		try {
			if (rule == null)
				return false;
			delete(rule);
		} catch (Exception e) {
			log.error("删除表格关系时出错！", e);
			return false;
		}
		return true;
	}

	@Override
	public boolean isHaveRelationWithOtherTemplate(XfileTemplate xt) {
		// Checks the set-level rules, not the template's own relations.
		List<XfileTemplateRule> list = getXfileTemplateSetRule(xt
				.getId());
		if (list.size() > 0 && list != null) {
			for (int i = 0; i < list.size(); i++) {
				XfileTemplateRule rule = list.get(i);
				// A rule matches when its field or its expression contains the template's infopath
				// id, with blank ids, fields or expressions not counting; for example, infopath id
				// "f1" matches a rule whose field is "f1.total".
				if (xt.getInfopathId() != null && rule.getField().contains(xt.getInfopathId()) && !"".equals(rule.getExpression().trim()) && !"".equals(rule.getField().trim()) && !"".equals(xt.getInfopathId().trim()))
						return true;
					else if (xt.getInfopathId() != null && !"".equals(rule.getExpression().trim()) && rule.getExpression().contains(xt.getInfopathId()) && !"".equals(xt.getInfopathId().trim()))
							return true;
			}
		}
		return false;
	}
}
