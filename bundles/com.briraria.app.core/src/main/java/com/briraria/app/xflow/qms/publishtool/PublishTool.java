/*
 * Publishes a new data version by copying a fixed list of tables inside one transaction. It also
 * offers helpers that delete a published version, read products, product sets and employee
 * positions, and expose GeneralDBCloner's key helpers. A table with a TableProcesser registered
 * through registerCloner is handed to that processor; every other table goes to the shared
 * GeneralDBCloner dbutil. Each method opens the shared conn from dataSource on first use and
 * reuses it afterwards, and none of them closes it, so setDataSource must be called before any
 * database work.
 */
package com.briraria.app.xflow.qms.publishtool;

import com.briraria.app.employee.Employee_position;
import com.briraria.app.xflow.qms.model.product.Product;
import com.briraria.app.xflow.qms.model.product.ProductSet;
import com.briraria.framework.spring.PropertyEditor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 发布工具：按表复制数据生成新版本。
 * 注册了TableProcesser的表使用对应的处理流程，其余的表通过GeneralDBCloner进行通用复制。
 */
public class PublishTool { 
	//数据源
	private DataSource dataSource;
	//通过实现TableProcesser接口实现个性化的表的数据处理
	private Map<String, TableProcesser> cloners = new HashMap<String, TableProcesser>();
	 /**
	  * One instance serves all tables, and its column_list is overwritten per table, so calls
	  * through it must not interleave.
	  */
	 GeneralDBCloner dbutil=new GeneralDBCloner();
	 /**
	  * Opened by whichever method first needs it and kept for the life of this object;
	  * createVersion switches off auto-commit on it, which then also holds for later calls.
	  */
	 Connection conn=null;
	 /**
	  * Cached by getStatement and released by closeStatement.
	  */
	 Statement statement=null;
	 
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	public DataSource getDataSource() {
		return dataSource;
	}
	/**
	 * A later registration under the same name replaces the earlier one; names must match the
	 * entries of tables exactly, because lookup is case-sensitive.
	 */
	public void registerCloner(String tableName, TableProcesser cloner) {
		this.cloners.put(tableName, cloner);
	}
	/**
	 * 发布版本
	 * 
	 */
	private void createVersion() {
		Statement stat = null;
		try {
			if(conn==null){ 
			 conn = dataSource.getConnection();
			}
			// Auto-commit is off so that the table copies, the flag restore and the new version
			// row commit together, or are undone together by rollback.
			conn.setAutoCommit(false); 
			stat =  conn.createStatement();
			// MySQL session variables: saves the current foreign-key check setting, then disables
			// checks, so copied rows whose new keys point at rows of tables copied later in the
			// list are accepted.
			stat.execute("SET @OLD_FOREIGN_KEY_CHECKS=@@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS=0");
			List<String> tableNames = getTables();
			for (String tableName : tableNames) {
				TableProcesser dbFieldCloner = cloners.get(tableName);
				if (dbFieldCloner != null) {
					// nextVersion runs once per table and reads max(version_code) from
					// published_records each time.
					dbFieldCloner.process(tableName, stat, nextVersion());
				} else {
					// Each generic copy gets its own statement, closed right after, while
					// registered processors share stat.
					Statement tableStat = conn.createStatement();
					try {
						dbutil.process(tableName, tableStat, nextVersion());
					} finally {
						tableStat.close();
					}
				}
			}
			stat.execute("SET FOREIGN_KEY_CHECKS=@OLD_FOREIGN_KEY_CHECKS");
			incrimentVersion(stat);
	     	conn.commit();
		} catch (SQLException e) { 
			e.printStackTrace();
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException rollbackError) {
					rollbackError.printStackTrace();
				}
				try {
					if (stat != null) {
						stat.execute("SET FOREIGN_KEY_CHECKS=@OLD_FOREIGN_KEY_CHECKS");
					}
				} catch (SQLException restoreError) {
					restoreError.printStackTrace();
				}
			}
			throw new RuntimeException(e);
		} finally {
			if (stat != null) {
				try {
					stat.close();
				} catch (SQLException closeError) {
					closeError.printStackTrace();
				}
			}
		}
	}
	/**
	 * Example: with no published_records row last is null, giving 1000+1 = "1001"; a last version
	 * "1005" gives "1006"; a non-numeric value makes Integer.valueOf throw NumberFormatException.
	 */
	private String nextVersion() throws SQLException {
		String last = this.getLaseVersion();
		return ""+((last == null ? 1000 : Integer.valueOf(last))+1);
	}
	private byte[] prepareData() {
		return null;
	}
	/**
	 * 发布数据
	 */
	public void publish() {
		createVersion();
	    prepareData();
	}
	/**
	 * 最近一个版本号
	 * 
	 * @return
	 * @throws SQLException 
	 */
	public String getLaseVersion() throws SQLException {
		String  version=null;
		if(conn==null){ 
			conn = dataSource.getConnection();
			  }
		Statement stat =conn.createStatement();
	    // max over an empty table still returns one row holding null, so null is returned; closing
	    // the statement below also closes this result set.
	    ResultSet rs=stat.executeQuery("select max(version_code) as last_version_code from published_records");
		while(rs.next()){
			version=rs.getString("last_version_code");
		}
		stat.close();
		return version;
	}
	
	/**
	 * 删除指定版本已发布的数据及其发布记录
	 * 
	 * @throws Exception 
	 */
	public void  delPublishedData(Statement runner,Map published,String versionCode,boolean qbIsFalse) throws Exception {
			// a publication of no known version (received as a message) names no rows of its own
			if (versionCode.length() == 0)
				return;
			//获得所有需要发布的表
			        Set<String> keySet = published.keySet();  
			               // runner only supplies the connection; every delete runs as its own
			               // prepared statement on it, with versionCode bound as a parameter.
			               try {
							     
								// LIKE with '%' plus versionCode matches every value ending in the
								// code: for 1001 both abc..1001 and x1001 match.
								String string="delete from published_records where version_code like ?";
								executeDelete(runner, string, versionCode); 
								// employee_position rows are removed only when qbIsFalse is true.
								if(qbIsFalse){
								   string="delete from employee_position where qmselement_id like ?";
								    executeDelete(runner, string, versionCode);	
								}
								  
								for (String table : keySet) {
									
									System.out.println("删除语句table:"+table);
									
									if(table.equalsIgnoreCase("wf_transition")){
										System.out.println("1111");
									}
									
									// Table names come from the keys of published and are spliced
									// into the SQL text after quoteTable wraps them in backticks.
									String quotedTable = quoteTable(table);
									// Most tables are matched on id; the tables listed here are
									// matched on the column named for each instead.
									if(table.equalsIgnoreCase("wf_byteblock")){
									    string="delete from "+quotedTable+" where INDEX_ like ?";	
									}else if(table.equalsIgnoreCase("qmsactivity_and_chapter")){
										 string="delete from "+quotedTable+" where chapter_id like ?";
									}else if(table.equalsIgnoreCase("qmselement_and_candidate")){
										 string="delete from "+quotedTable+" where qmselement_id like ?";
									}else if(table.equalsIgnoreCase("qmsactivity_and_paragraph")){
										 string="delete from "+quotedTable+" where qmsactivity_id like ?";
									}else if(table.equalsIgnoreCase("product_set_map")){
										 string="delete from "+quotedTable+" where product_id like ?";
									}else if(table.equalsIgnoreCase("xfile_template_relation_source")){
										 string="delete from "+quotedTable+" where source_template_id like ?";
									}else if(table.equalsIgnoreCase("xfile_template_set_relation")){
										 string="delete from "+quotedTable+" where xFileTemplateid like ?";
									}else if(table.equalsIgnoreCase("xfile_template_relation_express")){
										 string="delete from "+quotedTable+" where template_relation_id like ?";
									}else{
										 string="delete from "+quotedTable+" where id like ?";
									}
									
									
									executeDelete(runner, string, versionCode); 
									 
								} 
							  return;

							} catch (Exception e) {  
								e.printStackTrace();
								throw new Exception("删除QE数据是失败！");
							} 
	}
	
	/**
	 * sql must contain exactly one ? placeholder, which receives '%' plus versionCode; the
	 * prepared statement is closed even when the update fails.
	 */
	private void executeDelete(Statement runner, String sql, String versionCode) throws SQLException {
		PreparedStatement ps = runner.getConnection().prepareStatement(sql);
		try {
			ps.setString(1, "%" + versionCode);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Uses MySQL identifier quoting: backticks inside the name are doubled, so a`b becomes `a``b`.
	 */
	private String quoteTable(String table) {
		return "`" + table.replace("`", "``") + "`";
	}
	
	/**
	 * 查询所有产品
	 * 
	 * @return
	 * @throws SQLException 
	 */
	public List<Product> getProducts() throws Exception {
		// Builds one Product per row of briraria_sys_product, keeping name and version; the
		// finally closes the statement, which also closes its result set.
		List list=new ArrayList();
		Product product=null;
		if(conn==null){ 
			conn = dataSource.getConnection();
			  }
		Statement stat =conn.createStatement();
		try {
	    ResultSet rs=stat.executeQuery("select name,version from briraria_sys_product");
		while(rs.next()){
			product=new Product();
			product.setName(rs.getString("name"));
			product.setVersion(rs.getString("version"));
			list.add(product);
		}
		return list;
		} finally {
			stat.close();
		}
		
	}
	
	/**
	 * 查询所有发布产品集合
	 * 
	 * @return
	 * @throws SQLException 
	 */
	public List<ProductSet> getProductsSet() throws Exception {
		// Builds one ProductSet per row of product_set; getInt turns an SQL NULL pass_type into 0.
		List list=new ArrayList();
		ProductSet product=null;
		if(conn==null){ 
			conn = dataSource.getConnection();
			  }
		Statement stat =conn.createStatement();
		try {
	    ResultSet rs=stat.executeQuery("select pass_syn,pass_type from product_set");
		while(rs.next()){
			product=new ProductSet();
			product.setPassSyn(rs.getString("pass_syn"));
			product.setBrirariaType(rs.getInt("pass_type"));
			list.add(product);
		}
		return list;
		} finally {
			stat.close();
		}
		
	}
	 
	/**
	 * Inserts one row holding the current maximum plus one; on an empty t_publishVersion max is
	 * NULL, so NULL is inserted.
	 */
	private void incrimentVersion( Statement stat) throws SQLException {
		stat.execute("insert into t_publishVersion select  max(publishVersion) +1 from t_publishVersion");
	}

	//需要发布的表，以空格分隔
	private final String tables =
	"anchor_note candidate changes chapter chapter_def chapter_format cover_format "+
	 "discussed_records document document_def element_and_orgsd field_privilege "+
	 "header_footer_format link_man org_line org_structure_diagram "+
	 "organization paragraph paragraph_format briraria_sys_module briraria_sys_product briraria_sys_startpoint "+ 
	 "post_position product_map product_set product_set_map "+
	 "qms_activity qms_actor qms_attachment qms_element qms_font_data qms_law qms_log "+
	 "qms_note qms_package qms_phase qmsactivity_and_chapter "+
	 "qmsactivity_and_paragraph qmselement_and_candidate signatory structural_chart "+
	 "structural_diagram wf_application wf_byteblock wf_parameter wf_procedure wf_timer "+
	 "wf_transition xfile_template xfile_template_access xfile_template_package "+
	 "xfile_template_relation xfile_template_relation_express xfile_template_relation_source "+
	 "xfile_template_rule xfile_template_set xfile_template_set_relation "+
	 "xfile_test xfiledataelementdef xfiledatarule xfileexpress";
	/**
	 * Splits on single spaces and keeps the declaration order, which is the order createVersion
	 * copies tables in.
	 */
	private List<String> getTables() {
		List<String> result = new ArrayList<String>();
		String[] split = tables.split(" ");
		for (int i = 0; i < split.length; i++) {
			String t = split[i];
			result.add(t);
		}
		return result;
	}
     /**
      * Delegates to GeneralDBCloner with a temporary statement that is closed afterwards; the list
      * holds primary-key columns, then foreign-key columns.
      */
     public List getTablePrimaryKeys(String tableName) throws SQLException{
    	List<String> result = new ArrayList<String>();
   		if(conn==null){ 
			conn = dataSource.getConnection();
			  }
   		Statement stat =conn.createStatement();
    	try {
    	return dbutil.getTablePrimaryKeys(tableName, stat);
    	} finally {
    		stat.close();
    	}
     } 
    
    /**
     * 获取该发布产品集合的人员岗位
     *  
     * @return
     * @throws SQLException 
     */
    public List getEmployeePosition(String last_versionCode,String versionCode) throws SQLException {
    	// Collects positions whose element id ends with last_versionCode and whose element exists
    	// under versionCode; when none match, it falls back to every position whose element id is
    	// shorter than 37 characters.
    	List list=new ArrayList();
    	String sqlStr="select * from employee_position where qmselement_id like ?";
    	if(conn==null){ 
			conn = dataSource.getConnection();
			  }
    	Statement stat = null;
    	PreparedStatement ps = null;
    	PreparedStatement stat1 = null;
    	try {
    	stat =conn.createStatement();
    	ps =conn.prepareStatement(sqlStr);
    	ps.setString(1, "%"+last_versionCode);
    	stat1 =conn.prepareStatement("select * from qms_element q where id =?");
    	Employee_position employee_position=null;
	    ResultSet rs=ps.executeQuery();
	    ResultSet rs1=null;
		while(rs.next()){
			 employee_position=new Employee_position();
			 employee_position.setEmployee_id(rs.getString("employee_id"));
			 employee_position.setQmselement_id(rs.getString("qmselement_id"));
			 // Drops the last four characters and appends versionCode, so abc1001 with versionCode
			 // 1002 is looked up as abc1002; an id shorter than four characters makes substring
			 // throw.
			 stat1.setString(1, rs.getString("qmselement_id").substring(0,rs.getString("qmselement_id").length()-4)+versionCode);
			 rs1=stat1.executeQuery();
			 // The position is added once per qms_element row found, and it keeps its original
			 // qmselement_id.
			 while(rs1.next()){ 
			 list.add(employee_position);
			 }
		}
		  if(list.size()==0){
			  sqlStr="select * from employee_position where length(qmselement_id)<37";
			  rs=stat.executeQuery(sqlStr);
			  while(rs.next()){
					 employee_position=new Employee_position();
					 employee_position.setEmployee_id(rs.getString("employee_id"));
					 employee_position.setQmselement_id(rs.getString("qmselement_id"));
					 list.add(employee_position);
			  }
		  } 
		return list;
    	} finally {
		if (stat != null) stat.close();
		if (ps != null) ps.close();
		if (stat1 != null) stat1.close();
    	}
		
	}
    /**
     * Returns the single cached statement, creating it on the first call; every caller shares it
     * until closeStatement.
     */
    public Statement getStatement() throws SQLException{
    	if(conn==null){ 
			conn = dataSource.getConnection();
			  }
    	if(statement==null) statement =conn.createStatement();
    	return statement;
    }
    /**
     * Must follow getStatement; with no cached statement this throws NullPointerException.
     */
    public void closeStatement() throws SQLException{
    	statement.close();
    	statement=null;
    }
    /**
     * Returns GeneralDBCloner's {select list, column list} for the table with version appended to
     * key values, using a statement closed afterwards.
     */
    public String[] concatPKandFK(String tableName,String version) throws SQLException{
    	if(conn==null){ 
			conn = dataSource.getConnection();
			  }
    	Statement stat =conn.createStatement();
    	try {
		return  dbutil.concatPKandFK(tableName, stat,version);
    	} finally {
    		stat.close();
    	}
    	
    }
	/**
	 * The server, user and password of this machine's settings (config/jdbc.properties, QB schema).
	 */
	static void useSettings(BasicDataSource ds) {
		PropertyEditor editor = new PropertyEditor();
		editor.setProp("config/jdbc.properties");
		Properties settings = editor.getProperties();
		// These overwrite the URL, user name and password the caller set earlier.
		ds.setUrl(settings.getProperty("jdbc.url.qb"));
		ds.setUsername(settings.getProperty("jdbc.username"));
		ds.setPassword(settings.getProperty("jdbc.password"));
	}

	public static void main(String[] args) { 
	  
		BasicDataSource ds=new BasicDataSource(); 
		ds.setDriverClassName("com.mysql.jdbc.Driver");
		ds.setUrl("jdbc:mysql://127.0.0.1:3306/briraria_db_qb_product?useUnicode=true&characterEncoding=utf-8");
		ds.setUsername("root");
		ds.setPassword("<DB_PASSWORD>");
		useSettings(ds);
		// Each connection borrowed from the pool is first checked with select 1.
		ds.setValidationQuery("select 1");
		ds.setTestOnBorrow(true);
		PublishTool publish=new PublishTool();

		publish.setDataSource(ds); 
		// Runs the full copy; a failure arrives as a RuntimeException after rollback.
		publish.publish();

	}
	
}
