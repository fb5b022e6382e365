/*
 * Implements the TableProcesser contract for role information; ReceivedTool would call process
 * with its shared statement and flag if this were registered under a table name.
 */
package com.briraria.app.xflow.qms.publishtool;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * 角色信息表处理器
 *
 */
public class UserTableProcesser implements TableProcesser {

	@Override
	public void process(String tableName, Statement stat, String version)
			throws SQLException {
	          // Both lists start empty and nothing adds to them here.
	          List<String> position = new ArrayList<String>();
	         List<String> oldp = new ArrayList<String>();
	         for (String s : position) {  
	        	 if (oldp.contains(s.substring(0, s.length() - 4))) {  
	        		 
	             }  
	         }  
		String sql="select * from employee_position where qmselement_id is like %lastVersion%";
		
		
	}

	/**
	 * Returns null, so callers get no SQL array.
	 */
	@Override
	public String[] concatPKandFK(String tabName, Statement stat,
			String version) throws SQLException {
		return null;
	}

	/**
	 * Returns null rather than a list of key fields.
	 */
	@Override
	public List getTablePrimaryKeys(String tableName, Statement stat)
			throws SQLException {
		return null;
	}

}
