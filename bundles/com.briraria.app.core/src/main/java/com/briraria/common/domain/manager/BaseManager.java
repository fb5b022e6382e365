package com.briraria.common.domain.manager;

import java.util.List;

/**
 * The persistence calls every manager offers. Data of the builder (QB) has ids of 36 characters;
 * data of the executor (QE) carries the published version code after them.
 */
public interface BaseManager {

	List getByHQL(String hql);

	List queryByProp(String hql);

	int executeHSQL(String hql);

	<T> T save(T object);

	void saveAll(List<?> objects);

	<T> T get(Class<T> type, String id);

	<T> T get(T prototype, String id);

	<T> List<T> getAll(Class<T> type);

	/**
	 * Deletes the object, or each object of a collection.
	 */
	void delete(Object object);

	/**
	 * The condition, starting with " and ", that keeps the rows of the current version: on QB the
	 * unversioned rows, on QE the rows of the latest published version.
	 */
	String getPubVersionCondition(String alias);

	/**
	 * The latest published version code, or null before the first publication.
	 */
	String getVersionCode();

	/**
	 * True on the builder's database: no publication has been received into it.
	 */
	boolean isQb();
}
