/*
 * Manages template packages as a tree whose roots have no parent, and lists templates by package
 * or by the absence of one. Every query is an HQL string run through the inherited getByHQL, and
 * most of them append the inherited version condition for the alias p. isExist checks for a name
 * among the siblings under a given parent, or among the roots when no parent is given.
 */
package com.briraria.app.xfile.manager.impl;

import com.briraria.app.xfile.manager.XFileTemplatePackageManager;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;

import java.util.List;

public class XFileTemplatePackageManagerImpl extends BaseManagerImpl implements
		XFileTemplatePackageManager {
	// Doubles single quotes so a value cannot close the HQL string literal
	@Override
	public void deleteXFileTemplatePackage(
			XfileTemplatePackage xfileTemplatePackage) {
		// Unlike save, there is no null guard here; the argument goes straight to the inherited
		// delete.
		delete(xfileTemplatePackage);
	}

	@Override
	public void saveXFileTemplatePackage(
			XfileTemplatePackage xfileTemplatePackage) {
		if (xfileTemplatePackage == null) {
			return;
		}

		save(xfileTemplatePackage);
	}

	@Override
	public List<XfileTemplatePackage> getRootXFileTemplatePackages() {
		String sql = "select p from XfileTemplatePackage p where p.parent is null"
				+ getPubVersionCondition("p");
		return this.getByHQL(sql);
	}

	public List<String> getRootXFileTemplatePackageIds() {
		String sql = "select id from XfileTemplatePackage p where p.parent is null"
				+ getPubVersionCondition("p");
		return this.getByHQL(sql);
	}

	public boolean isExist(XfileTemplatePackage parent, String name) {
		String sql = null;
		if (parent != null) {
			sql = "select p.name from XfileTemplatePackage p where p.parent.id ='%id'"
					+ getPubVersionCondition("p");
			// The %id placeholder is replaced with the escaped parent id, which restricts the
			// names to that parent's children.
			sql = sql.replace("%id", escapeHql(parent.getId()));
		} else {
			sql = "select p.name from XfileTemplatePackage p where p.parent is null"
					+ getPubVersionCondition("p");
		}

		List ret = this.getByHQL(sql);

		// The match is exact and case-sensitive, using List.contains over the sibling names.
		return ret.contains(name);
	}

	@Override
	public List<XfileTemplate> getRootXFileTemplates() {
		// Root templates have neither a package nor a set; getXFileTemplates below drops the set
		// condition, so it also returns unpackaged templates that belong to a set.
		String sql = "from XfileTemplate p where "
				+ " p.package is null and p.xfileTemplateSets.id is null"
		+ getPubVersionCondition("p");
		return this.getByHQL(sql);
	}

	@Override
	public List<XfileTemplate> getXFileTemplates() {
		String sql = "from XfileTemplate p where "
				+ " p.package is null" + getPubVersionCondition("p");
		return this.getByHQL(sql);
	}


	@Override
	public List<XfileTemplate> getXFileTemplatesSerial() {
		// No version condition is appended, so every template row is returned.
		String sql = "from XfileTemplate ";
				
		return this.getByHQL(sql);
	}
	
	

	@Override
	public XfileTemplatePackage getXFileTemplatePackage(String id) {
		return this.get(new XfileTemplatePackage(), id);
	}

	@Override
	public List<XfileTemplate> getXfileTemplatebyPackageId(String packageId) {
		String sql = "from XfileTemplate p where p.package.id is not null and p.package.id='"
				+ escapeHql(packageId) + "'"
				+ getPubVersionCondition("p");
		return this.getByHQL(sql);
	}
}
