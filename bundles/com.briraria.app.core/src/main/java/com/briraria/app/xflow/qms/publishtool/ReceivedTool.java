/*
 * Imports a fixed list of tables into the configured data source in one transaction, driven by
 * received, which runs importData and then two further steps. importData reads the table names
 * from a space-separated constant in order, and for each name calls the TableProcesser registered
 * under that exact name, or otherwise a new GeneralDBCloner with its own Statement, always passing
 * the same flag. The data source must be set, and processors registered, before received is
 * called. Foreign key checks are off for the import and restored before commit; any SQLException
 * rolls back, restores the setting and is rethrown unchecked.
 */
package com.briraria.app.xflow.qms.publishtool;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 
 * 数据发布导入工具 使用步骤：
 * 1、设定数据源
 * 2、注册需要特殊处理表的处理器
 * 3、调用received方法发布模板
 *
 */

public class ReceivedTool {

	private DataSource dataSource;

	/**
	 * Keyed by exact table name as it appears in the tables list; a name absent from that list is
	 * never looked up.
	 */
	private Map<String,TableProcesser> cloners=new HashMap<String,TableProcesser>();

	/**
	 * 设置数据源
	 * @param dataSource
	 */
	public void setDataSource(DataSource dataSource) {
			this.dataSource = dataSource;
	}

	/**
	 * 返回数据源
	 * @return
	 */
	public DataSource getDataSource() {
		return dataSource;
	}
	
	/**
	 * 注册表处理器
	 * @param tableName
	 * @param cloner
	 */
	public void registerCloner(String tableName, TableProcesser cloner){
		// Registering the same name again replaces the earlier processor.
		cloners.put(tableName, cloner);
	}
	
	/**
	 * 将数据导入数据源
	 */
	private void importData(){
		GeneralDBCloner dbutil=new GeneralDBCloner();
		Connection conn=null;
		Statement stat=null;
		try {
			conn=dataSource.getConnection();
			// Autocommit is off so every table commits or rolls back together.
			conn.setAutoCommit(false);
			stat=conn.createStatement();
			// Saves the session's current setting in a variable, then disables checks so tables
			// load in list order even when they reference each other.
			stat.execute("SET @OLD_FOREIGN_KEY_CHECKS=@@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS=0");
			List<String> tableNames=getTables();
			for(String tableName:tableNames){
				TableProcesser dbFieldCloner=cloners.get(tableName);
				if(dbFieldCloner!=null){
					// Registered processors share the main statement, which is used again
					// afterwards to restore the foreign key setting.
					dbFieldCloner.process(tableName, stat, getFlag());
				}else{
					// Each table handled by the general cloner gets its own statement, closed in
					// finally whether or not it throws.
					Statement tableStat=conn.createStatement();
					try {
						dbutil.process(tableName, tableStat, getFlag());
					} finally {
						tableStat.close();
					}
				}
			}
			// 恢复外键检查
			stat.execute("SET FOREIGN_KEY_CHECKS=@OLD_FOREIGN_KEY_CHECKS");
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			if(conn!=null){
				try {
					// Rollback happens before the setting is restored on the same session.
					conn.rollback();
					if(stat!=null){
						stat.execute("SET FOREIGN_KEY_CHECKS=@OLD_FOREIGN_KEY_CHECKS");
					}
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			// Wraps the failure unchecked after cleanup, so received callers see a
			// RuntimeException.
			throw new RuntimeException(e);
		} finally {
			// Runs on both success and failure; close errors are printed, not thrown.
			if(stat!=null){
				try {
					stat.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			if(conn!=null){
				try {
					conn.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * 数据发布导入接口
	 * @param data
	 */
	public void received(byte[] data){
		this.importData();
		this.convertPrcesses();
		this.createVersion();
	}
	
	/*
	 * 创建版本（暂未使用）
	 */
	private void createVersion(){
		
	}
	
	/*
	 * 流程模板转换（暂未使用）
	 */
	private void convertPrcesses(){
		
	}
	
	/**
	 * The same flag is passed as the version argument to every processor.
	 */
	private String getFlag(){
		return "016";
	}

	private final String tables="anchor_note candidate changes chapter chapter_def chapter_format cover_format discussed_records document document_def element_and_orgsd field_privilege header_footer_format link_man org_line org_structure_diagram organization paragraph paragraph_format briraria_sys_module briraria_sys_product briraria_sys_startpoint post_position product_map product_set product_set_map qms_activity qms_actor qms_attachment qms_element qms_font_data qms_law qms_log qms_note qms_package qms_phase qmsactivity_and_chapter qmsactivity_and_paragraph qmselement_and_candidate signatory structural_chart structural_diagram wf_application wf_byteblock wf_parameter wf_procedure wf_timer wf_transition xfile_template xfile_template_access xfile_template_package xfile_template_relation xfile_template_relation_express xfile_template_relation_source xfile_template_rule xfile_template_set xfile_template_set_relation xfile_test xfiledataelementdef xfiledatarule xfileexpress";
	/*
	 * 返回所有需要处理的表
	 */
	private List<String> getTables() {
		List<String> result=new ArrayList<String>();
		// Splitting on single spaces keeps list order; two spaces in a row would yield an empty
		// table name.
		String[] split_tables=tables.split(" ");
		for(int i=0;i<split_tables.length;i++){
			String t=split_tables[i];
			result.add(t);
		}
		return result;
	}

	/**
	 * Builds a pooled data source, applies PublishTool.useSettings, checks each borrowed
	 * connection with select 1, then runs received with null data.
	 */
	public static void main(String[] args) {
		BasicDataSource ds=new BasicDataSource();
		ds.setDriverClassName("com.mysql.jdbc.Driver");
		ds.setUrl("jdbc:mysql://127.0.0.1:3306/briraria_db_qb_product?useUnicode=true&characterEncoding=utf-8");
		ds.setUsername("root");
		ds.setPassword("<password>");
		PublishTool.useSettings(ds);
		ds.setValidationQuery("select 1");
		ds.setTestOnBorrow(true);
		ReceivedTool publish=new ReceivedTool();
		publish.setDataSource(ds);
		byte[] data=null;
		publish.received(data);
	}
}
