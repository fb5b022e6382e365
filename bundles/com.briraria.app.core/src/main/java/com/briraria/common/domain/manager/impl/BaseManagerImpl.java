/*
 * Default manager that forwards the persistence calls to the injected BaseDao, which setDao must
 * supply before first use. It also tells which database it serves by reading PublishedRecords:
 * with no row of subject 'qe' it is the builder, otherwise the executor, whose rows are chosen by
 * the latest version code.
 */
package com.briraria.common.domain.manager.impl;

import java.util.Collection;
import java.util.List;

import com.briraria.common.domain.dao.BaseDao;
import com.briraria.common.domain.manager.BaseManager;

public class BaseManagerImpl implements BaseManager {

	protected BaseDao dao;

	public void setDao(BaseDao dao) {
		this.dao = dao;
	}

	public List getByHQL(String hql) {
		return dao.queryByProp(hql);
	}

	public List queryByProp(String hql) {
		return dao.queryByProp(hql);
	}

	public int executeHSQL(String hql) {
		return dao.executeHSQL(hql);
	}

	public <T> T save(T object) {
		dao.saveObject(object);
		return object;
	}

	public void saveAll(List<?> objects) {
		for (Object object : objects)
			dao.saveObject(object);
	}

	public <T> T get(Class<T> type, String id) {
		return dao.get(type, id);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(T prototype, String id) {
		return (T) dao.get(prototype.getClass(), id);
	}

	public <T> List<T> getAll(Class<T> type) {
		return dao.getAll(type);
	}

	public void delete(Object object) {
		if (object instanceof Collection) {
			for (Object o : (Collection<?>) object)
				dao.deleteObject(o);
		} else {
			dao.deleteObject(object);
		}
	}

	/**
	 * Each call runs one or two queries. Example on QE with version code "V3" and alias "t": " and
	 * length(t.id)>36 and t.id like '%V3'".
	 */
	public String getPubVersionCondition(String alias) {
		if (isQb())
			return " and length(" + alias + ".id)=36";
		return " and length(" + alias + ".id)>36 and " + alias + ".id like '%" + getVersionCode() + "'";
	}

	public String getVersionCode() {
		// max compares the version codes as strings.
		List list = dao.queryByProp("select max(pub.versionCode) from PublishedRecords pub");
		return list.isEmpty() ? null : (String) list.get(0);
	}

	/**
	 * 转义HQL字符串字面量中的单引号
	 */
	protected static String escapeHql(String value) {
		// Example: it's becomes it''s, so the value can sit between single quotes in an HQL
		// literal.
		return value == null ? null : value.replace("'", "''");
	}

	public boolean isQb() {
		return dao.queryByProp("select pub.id from PublishedRecords pub where pub.subject='qe'").isEmpty();
	}
}
