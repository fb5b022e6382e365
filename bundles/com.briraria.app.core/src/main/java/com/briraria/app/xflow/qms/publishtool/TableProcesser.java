package com.briraria.app.xflow.qms.publishtool;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * 需要特殊处理的表的统一接口
 *
 */
public interface TableProcesser {
	/*
	 * 对表的数据进行处理
	 * @param tabName 表名
	 * @param stat 数据连接
	 * @param version 流程版本标识
	 */
	void process(String tabName,Statement stat,String version) throws SQLException;
	
	/*
	 * 同步表主键和外键的更新的SQL语句
	 * @param tabName 表名
	 * @param stat 数据连接
	 * @param version 流程版本标识
	 * @return sqls
	 */
	public String[] concatPKandFK(String tabName,Statement stat,String version) throws SQLException; 

	/*
	 * 获得主键fields
	 * @param tableName 表名
	 * @param stat 数据连接
	 * @return List<String> 主键field集合
	 */
	public List getTablePrimaryKeys(String tableName,Statement stat) throws SQLException;
}
