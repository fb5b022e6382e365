/*
 * Thin pass-throughs from the managers to Spring's HibernateTemplate, which opens and closes
 * sessions and turns Hibernate errors into Spring data-access exceptions.
 */
package com.briraria.common.domain.dao;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernate access of the managers; one for each schema's session factory.
 */
public class BaseDao extends HibernateDaoSupport {

	public List queryByProp(String hql) {
		return getHibernateTemplate().find(hql);
	}

	/**
	 * Runs an HQL update or delete and returns the number of rows it affected.
	 */
	public int executeHSQL(String hql) {
		return getHibernateTemplate().bulkUpdate(hql);
	}

	public void saveObject(Object object) {
		getHibernateTemplate().saveOrUpdate(object);
	}

	public <T> T get(Class<T> type, String id) {
		return getHibernateTemplate().get(type, id);
	}

	public <T> List<T> getAll(Class<T> type) {
		return getHibernateTemplate().loadAll(type);
	}

	public void deleteObject(Object object) {
		getHibernateTemplate().delete(object);
	}
}
