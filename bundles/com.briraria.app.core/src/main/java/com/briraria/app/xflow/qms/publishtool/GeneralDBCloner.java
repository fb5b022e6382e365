/*
 * Copies every row of a table back into the same table under a new version, appending a version
 * suffix to key columns and copying the other columns unchanged. The inner TableParser reads JDBC
 * metadata and marks each column as a key or a plain column. A key is a primary key, an imported
 * foreign key, or a table.column entry in a fixed list. TableParser also records the metadata
 * column order in the shared column_list field. process builds and runs one INSERT ... SELECT from
 * that marking, while concatPKandFK only returns the select list and column list for callers to
 * assemble their own SQL. Both call getFieldList first, so column_list always belongs to the table
 * just parsed.
 */
package com.briraria.app.xflow.qms.publishtool;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 通用的表数据复制：主键和外键字段追加版本号后复制到同一张表
 */
public class GeneralDBCloner implements TableProcesser {
	/**
	 * Template whose %...% placeholders process fills by regex replacement; the where clause skips
	 * source rows whose primary key already contains '..', so rows written by an earlier copy are
	 * not copied again.
	 */
	private final String sql="insert into `%tableName%` (%fieldNames%) select %fieldValues% from `%tableName%` where %pk% not like '%..%'";

	/**
	 * Filled lazily once per instance by initAllNotKeyColumns and reused for every table; keys are
	 * table.column and must match the metadata spelling exactly, because lookup is a
	 * case-sensitive HashMap.
	 */
	Map notKeycolumns = null;
	/**
	 * Maps positions 0..n-1 to column names in the order getColumns returned them; replaced on
	 * every getFieldList call, which is why concatPKandFK must run getFieldList before reading it.
	 */
	Map column_list=null;
	class TableParser {
		String tableName;
		DatabaseMetaData dm ;
		TableParser(String tableName, DatabaseMetaData dm) {
			this.tableName = tableName;
			this.dm = dm;
		}

		/**
		 * Returns only the first column the primary-key metadata reports, or null when the table
		 * has none; the finally closes the result set on both paths.
		 */
		private String getPK() throws SQLException {
			ResultSet columns = dm.getPrimaryKeys(null, null, tableName);
			try {
			if (columns.next()) {
				String pkColName = columns.getString("COLUMN_NAME");
				return pkColName;
			} 
			return null;
			} finally {
				columns.close();
			}
		}
		/**
		 * 没有声明为外键、但需要按键处理的字段（表名.字段名）
		 * @return
		 */
		private Map<String, Boolean> initAllNotKeyColumns() {
			// Every entry maps to true; getFieldList treats a column as a key only when its entry
			// is present and equals true.
			notKeycolumns = new HashMap<String, Boolean>();
			notKeycolumns.put("changes.chapter_id", true);
			notKeycolumns.put("changes.paragraph_id", true);
			notKeycolumns.put("changes.document_id", true);
			notKeycolumns.put("chapter.hierarchy_id", true);
			notKeycolumns.put("chapter.from_id", true);
			notKeycolumns.put("chapter.link_id", true);
			notKeycolumns.put("cover_format.qmsattachement_id", true);
			notKeycolumns.put("document.synmypackage_id", true);
			notKeycolumns.put("document.docmypackage_id", true);
			notKeycolumns.put("header_footer_format.qmsattachement_id", true);
			notKeycolumns.put("paragraph.link_id", true);
			
			notKeycolumns.put("product_map.product_id", true);
			
			notKeycolumns.put("qms_activity.document_info_id", true);
			notKeycolumns.put("qms_activity.wfapplication_id", true);
			notKeycolumns.put("qms_activity.startProduct_id", true);
			notKeycolumns.put("qms_activity.startModule_id", true);
			notKeycolumns.put("qms_activity.tem_access", true);
			notKeycolumns.put("qms_activity.template", true);
			
			notKeycolumns.put("qms_attachment.link_id", true);
			notKeycolumns.put("qms_element.qmspackage_id", true);
			
			
			notKeycolumns.put("structural_diagram.qms_element_id", true);
			
			notKeycolumns.put("xfile_template.template_set_id", true);
			notKeycolumns.put("xfile_template.qmsattachement_id", true);
			notKeycolumns.put("xfile_template_relation.target_template_id", true);
			notKeycolumns.put("xfile_template_relation_express.template_relation_id", true);
			notKeycolumns.put("xfile_template_relation_express.target_data_element_def", true);
			notKeycolumns.put("xfiledataelementdef.templateId", true);
			notKeycolumns.put("xfiledataelementdef.parent", true);
			notKeycolumns.put("xfiledatarule.targetElementId", true);
			notKeycolumns.put("xfile_template_rule.parent_id", true);
			
			notKeycolumns.put("wf_procedure.serial", true);
			
			notKeycolumns.put("qms_law.link_id", true);
			
			
			return notKeycolumns;
		}
		/**
		 * 获取所有字段，并标记是否为主键或外键
		 * 
		 * @return
		 * @throws SQLException 
		 */
		private Map<String, Boolean> getFieldList() throws SQLException {
			if(notKeycolumns==null){
				this.initAllNotKeyColumns();
			} 
			column_list=new HashMap();
			Map<String, Boolean> ret = new HashMap<String, Boolean>();
			Map ret_size = new HashMap();
			Map<String, Boolean> pk = new HashMap<String, Boolean>();
			Map<String, Boolean> fk = new HashMap<String, Boolean>();
			String column = null;
			int column_num = 0;
			String table_column=null;
			ResultSet columns = null;
			// Primary-key and imported-key column names are gathered into maps first, so each
			// column from getColumns can be marked in a single pass.
			columns = dm.getPrimaryKeys(null, null, tableName);
			while (columns.next()) {
				String pkColName = columns.getString("COLUMN_NAME");
				pk.put(pkColName, true);
			}
			columns.close();
			columns = dm.getImportedKeys(null, null, tableName);
			while (columns.next()) {
				String fkColName = columns.getString("FKCOLUMN_NAME");
				fk.put(fkColName, true);
			}
			columns.close();

			 
			columns = dm.getColumns(null, null, tableName, null);
			while (columns.next()) {
				column = columns.getString("COLUMN_NAME");
				ret_size.put(column, columns.getInt("COLUMN_SIZE"));
				// Checks run in the order primary key, foreign key, then the extra list. Every
				// column is added to column_list whatever its marking, so positions stay
				// contiguous. Example: chapter with id as primary key, link_id in the list and a
				// plain title gives {id:true, link_id:true, title:false}.
				if (pk.get(column) != null) {
					ret.put(column, true); 
					column_list.put(column_num++, column);
				} else {
					if (fk.get(column) != null) { 
						ret.put(column, true); 
						column_list.put(column_num++, column);
					} else {
						table_column = tableName + "." + column;  
						if ((notKeycolumns.get(table_column) != null)&& (notKeycolumns.get(table_column).equals(true))) {
							ret.put(column, true); 
							column_list.put(column_num++, column);
						} else {
							ret.put(column, false); 
							column_list.put(column_num++, column);
						}
					}
				}
			}  
			columns.close();
			return ret;
		}

	}
	@Override
	public List getTablePrimaryKeys(String tableName, Statement stat) throws SQLException {
		List key_list=new ArrayList();
		DatabaseMetaData dm = stat.getConnection().getMetaData();
		ResultSet columns = dm.getPrimaryKeys(null, null, tableName);
		while (columns.next()) {
			 key_list.add(columns.getString("COLUMN_NAME"));
		}
		columns.close();
		columns = dm.getImportedKeys(null, null, tableName);
		while (columns.next()) {
			 key_list.add(columns.getString("FKCOLUMN_NAME"));
		}
		columns.close();
		
	    return key_list;
	}
	@Override
	public void process(String tableName, Statement stat,String version) throws SQLException {
		DatabaseMetaData dm = stat.getConnection().getMetaData();
		TableParser tp = new TableParser(tableName, dm);
		Map columnInfos = tp.getFieldList();

		Set<String> columnNames = columnInfos.keySet();
		// Sorting gives a repeatable order, and both buffers are filled in the same loop, so the
		// i-th select expression always feeds the i-th inserted column.
		SortedSet<String> ss = new TreeSet<String>(columnNames); 
		StringBuffer buf = new StringBuffer();
		StringBuffer namebuf = new StringBuffer();
		for (String column : ss) {
			namebuf.append(column).append(",");
			if(columnInfos.get(column).equals(false)){
				buf.append(column).append(",");
			}else{
				// For version 1001 a key column id becomes concat(id,'..1001'), so a source key
				// abc is written as abc..1001, which the where clause then excludes from later
				// copies.
				buf.append("concat(").append(column).append(",'..").append(version).append("')");
				buf.append(",");
			}
			
		}
		
		String values= buf.toString();
		// Drops the trailing comma; for a table with no columns the string is empty and
		// substring(0,-1) throws StringIndexOutOfBoundsException.
		values= values.substring(0,values.length()-1);
		
		System.out.println(values);
		
		String names= namebuf.toString();
		names= names.substring(0,names.length()-1);
		
		// Example: table t with primary key id and plain name at version 1001 gives insert into
		// `t` (id,name) select concat(id,'..1001'),name from `t` where id not like '%..%'.
		String s=sql.replaceAll("%fieldValues%", values).replaceAll("%tableName%", tableName)
		.replaceAll("%fieldNames%", names).replaceAll("%pk%",    tp.getPK());
		System.out.println(s);
		stat.execute(s);
	}
	
	/**
	 * Returns {select list, column list} for the table without executing anything; key values get
	 * the version appended with no separator.
	 */
	@Override
	public String[] concatPKandFK(String tableName, Statement stat,String version) throws SQLException {
		DatabaseMetaData dm = stat.getConnection().getMetaData(); 
		String[] nameSpace=new String[2];
		TableParser tp = new TableParser(tableName, dm);
		Map columnInfos = tp.getFieldList();
		Set<String> columnNames = columnInfos.keySet();
		SortedSet<String> ss = new TreeSet<String>(columnNames); 
		StringBuffer buf = new StringBuffer();
		StringBuffer buf_column = new StringBuffer();
		String column=null;
		// Walks column_list as just refilled by getFieldList, so both outputs follow metadata
		// order rather than alphabetical order.
		for(int i=0;i<this.column_list.size();i++){
			column=(String)this.column_list.get(i);
			if(columnInfos.get(column).equals(false)){
				buf.append(column).append(",");
				buf_column.append(column).append(",");
			}else{ 
					// Key values that are null, equal '1' or '62', or are 37 or more characters
					// long stay as they are. Example: id with version 1001 gives case when id is
					// not null and id<>'1' and id<>'62' and length(id)<37 then concat(id,'1001')
					// else id end as id.
					if((tableName.equals("qms_element"))&&(column.equals("parent_id")||column.equals("id"))) 
						buf.append("case when "+column+" is not null and "+column+"<>'1' and "+column+"<>'62' and length("+column+")<37 then ");
					else   
						buf.append("case when "+column+" is not null and "+column+"<>'1' and "+column+"<>'62' and length("+column+")<37 then ");
					buf.append("concat(").append(column).append(",'").append(version).append("')");
					buf.append(" else "+column+" end as "+column);
					buf.append(","); 
				buf_column.append(column+",");
			}
		}
		String names= buf.toString();
		names= names.substring(0,names.length()-1); 
		// nameSpace[1] holds the plain column names in the same order as the expressions in
		// nameSpace[0], ready for insert into t (nameSpace[1]) select nameSpace[0] from t.
		nameSpace[0]=names;
		nameSpace[1]=buf_column.toString().substring(0,buf_column.toString().length()-1);  
		return nameSpace;
	}
}
