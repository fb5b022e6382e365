/*
 * Saves, deletes and looks up template sets through the inherited base manager. The list and name
 * queries append getPubVersionCondition, so they return only sets that pass that condition. The
 * two lookups by id call get and add no such condition here.
 */
package com.briraria.app.xfile.manager.impl;

import com.briraria.app.xfile.manager.XFileTemplateSetManager;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;
import com.briraria.xfile.model.XfileTemplateSet;

import java.util.List;

public class XFileTemplateSetManagerImpl extends BaseManagerImpl implements
		XFileTemplateSetManager {
	// Doubles single quotes so a value cannot close the HQL string literal
	@Override
	public List<XfileTemplateSet> getAllXFileTemplateSet() {

		// Only sets that pass the version condition; getAllXFileTemplateSetIds applies the same
		// filter.
		List<XfileTemplateSet> rets = this
				.getByHQL("select x from XfileTemplateSet x where 1=1 "
						+ this.getPubVersionCondition("x"));
		return rets;
	}
	
	public List<String> getAllXFileTemplateSetIds() {

		// The 1=1 gives the appended version condition a clause to follow.
		String hql = "select x.id from XfileTemplateSet x where 1=1 "
						+ this.getPubVersionCondition("x");
		return this.getByHQL(hql);
	}

	/**
	 * Loads a set by id the same way getXFileTemplateSet does.
	 */
	@Override
	public XfileTemplateSet getXFileTemplate(String id) {
		XfileTemplateSet xfileTemplateSet = this.get(
				new XfileTemplateSet(), id);

		return xfileTemplateSet;
	}

	@Override
	public void saveXFileTemplateSet(XfileTemplateSet xfileTemplateSet) {
		save(xfileTemplateSet);
	}

	@Override
	public void deleteXFileTemplateSet(XfileTemplateSet xfileTemplateSet) {
		delete(xfileTemplateSet);
	}

	@Override
	public XfileTemplateSet getXFileTemplateSet(String id) {
		return this.get(new XfileTemplateSet(), id);
	}

	@Override
	public XfileTemplateSet getXFileTemplateSetByName(String name) {
		XfileTemplateSet result = null;
		// The version condition follows the name test as an extra clause.
		String hql = "from XfileTemplateSet xts where xts.name = '" + escapeHql(name)+"'"
				+ this.getPubVersionCondition("xts");
		List<XfileTemplateSet> byHQL = this.getByHQL(hql);
		// With several matches the query sets no order, so any one may be returned; null means no
		// match.
		if(byHQL!=null&&byHQL.size()>0){
			result = byHQL.get(0);
		}
		return result;
	}
}
