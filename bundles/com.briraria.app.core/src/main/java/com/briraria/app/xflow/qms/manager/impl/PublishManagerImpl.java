/*
 * Exports chosen tables under a new publish version and imports such exports, running MySQL-style
 * statements through a PublishTool. publish computes the next version number and calls
 * getPublishObj. That method dumps each table into a fresh temporary directory with SELECT ...
 * INTO OUTFILE, copies the same rows back into the table, and reads each dump as bytes. For a self
 * publish, publish then records the publication and hands the bytes to the ReceivePublishManager.
 * loadData goes the other way: it writes each byte array to a file and runs LOAD DATA INFILE. On
 * failure, both paths remove the version's data through delPublishedData.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.PublishManager;
import com.briraria.app.xflow.qms.manager.ReceivePublishManager;
import com.briraria.app.xflow.qms.model.product.Product;
import com.briraria.app.xflow.qms.model.product.ProductSet;
import com.briraria.app.xflow.qms.publishtool.PublishTool;
import com.briraria.passsyn.common.message.PTMessage;
import com.briraria.passsyn.common.message.exception.MessagingException;
import com.briraria.xflow.message.node.tool.MessageTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PublishManagerImpl implements PublishManager{
	
	/**
	 * Entries logged here appear under the ReceivePublishManager logger name.
	 */
	private static Log log = LogFactory.getLog(ReceivePublishManager.class);
	
	
	private static QueryRunner runner;
	
	/**
	 * Every statement in getPublishObj, publish and loadData goes through this tool's
	 * getStatement(). Each of those paths calls closeStatement() once it is done or has failed.
	 */
	PublishTool pubTool=new PublishTool();

	private ReceivePublishManager receive;
	
	private MessageTool messageTool;
	private CommonManager commonManager;
	public CommonManager getCommonManager() {
		return commonManager;
	}

	public void setCommonManager(CommonManager commonManager) {
		this.commonManager = commonManager;
	}

	public ReceivePublishManager getReceive() {
		return receive;
	}

	public void setReceive(ReceivePublishManager receive) {
		this.receive = receive;
	}
	private DataSource dataSource;
	
	/**
	 * Builds a new QueryRunner over dataSource on each call, so setDataSource must have been
	 * called first.
	 */
	private QueryRunner getSqlRunner(){
		return new QueryRunner(dataSource);
	}
	
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	
	public DataSource getDataSource() {
		return dataSource;
	}
	
	/**
	 * 取得发布数据集对象。
	 * @param tables－产品开放的数据表集合
	 * @param versioncode - 版本号
	 * @return 数据集数组
	 * @throws Exception - 读取数据异常 
	 */
	public  Map<String, byte[]> getPublishObj(Map<String,String> tables, String versioncode)throws Exception {
		
		Map<String, byte[]> result	= new HashMap<String, byte[]>();
		String[] columnNames = null;
		List keyList=null;
		String condition = null;
		try {
			// Foreign key checks stay off until the finally block turns them back on, and that
			// also happens when an error is thrown.
			pubTool.getStatement().execute("set foreign_key_checks=0;");
			File tempDir = createTempDir();
			String path = tempDir.getAbsolutePath();
			if (!path.endsWith("/")) {
				path += "/";
			}
			
			Set<String> keySet = tables.keySet();
			for (String table : keySet) {
				condition = " where ";
				String fileName = path + table + ".txt";
				String completePath = "'" + fileName + "'";
				completePath = completePath.replace("\\", "/");
				columnNames = pubTool.concatPKandFK(table, versioncode);
				keyList=pubTool.getTablePrimaryKeys(table);
				// Every primary-key column has to be null or shorter than 37 characters. For table
				// t with keys a and b, the clause is " where  (t.a is null or length(t.a)<37) and
				// (t.b is null or length(t.b)<37)". A table without keys gets " where  1=1", which
				// keeps the SQL valid.
				for(int i=0;i<keyList.size();i++){
					if(i == 0){
						condition = condition + " (" + table + "." + keyList.get(i) + " is null or length(" + table + "." + keyList.get(i) +")<37)";
					}else {
						condition = condition + " and (" + table + "." + keyList.get(i) + " is null or length(" + table + "." + keyList.get(i) +")<37)";
					}
				}
				if (keyList.isEmpty()) { condition = condition + " 1=1"; }

				// columnNames[0] from concatPKandFK is the select list, and columnNames[1] is the
				// column list for the insert below. The dump path is single-quoted, with
				// backslashes turned into forward slashes.
				String sql = "select " + columnNames[0] + " from " + table + condition
						+ " into outfile " + completePath + ";";
				String utf8Sql = new String(sql.getBytes("UTF-8"), "UTF-8");
				pubTool.getStatement().execute(utf8Sql);
				String insertSql = null;
				// The exported rows are inserted back into the same table. For qms_element and
				// organization, the copy is further limited to rows whose id is longer than 35
				// characters.
				if(table.equals("qms_element")||table.equals("organization")) {
					insertSql = "insert into " + table + "(" + columnNames[1] + ") select " + columnNames[0] + " from " + table + condition + " and length(id)>35;";
				} else {
					insertSql = "insert into " + table + "(" + columnNames[1] + ") select " + columnNames[0] + " from " + table + condition + ";";
				}
				pubTool.getStatement().execute(insertSql);
				File file = new File(fileName);
				byte[] bs = coverFile2ByteArray(file);
				result.put(table,bs);
				// The file has already been read at this point. This loop waits one second per
				// check until it is readable and then deletes it; the database server's account
				// owns it, so this account may not write it.
				while(!file.canRead()) { // 判断文件是否写入完毕
					Thread.sleep(1000);
				}
				file.delete();
			}
			tempDir.delete();
		} catch (Exception e) {
			// On any failure, the rows published for this version are removed before the exception
			// is rethrown, and the finally block still restores foreign key checks.
			pubTool.delPublishedData(pubTool.getStatement(),tables,versioncode,false);
			
			throw e;
		}finally{
			try {
				pubTool.getStatement().execute("set foreign_key_checks=1;");
				pubTool.closeStatement();
			} catch (SQLException e) {
				pubTool.closeStatement();
				e.printStackTrace();throw e;
			}
		}
		return result;
	}

	public String publish(Map<String, String> tables, String[] passSynIds,boolean self,
			String brirariaVersion,String subject,String selfPy)
			throws Exception {
		
		Map<String, byte[]> publishObj = null;
		// The next version is the last recorded one plus one, with 1000 as the start, so the first
		// publish is 1001. A non-numeric last version makes Integer.valueOf throw before anything
		// is exported.
		String versionCode = pubTool.getLaseVersion();
		if (versionCode == null) {
			versionCode = "1000";
		}
	
		versionCode = String.valueOf(Integer.valueOf(versionCode)+1);
		try {
			new PTMessage();
			publishObj = getPublishObj(tables,versionCode);
			
			// Only a self publish records the publication and passes the exported bytes to the
			// receiver. Otherwise just the version code is returned.
			if(self) {
				savePublishedRecords(brirariaVersion,subject,selfPy,versionCode);
				receive.receivePublished(publishObj,brirariaVersion,versionCode);
			}
		} catch (MessagingException ee) {
			log.error("发布消息失败，请重新发布！", ee);
			ee.printStackTrace();
			throw new Exception("发布消息失败，请重新发布！");
		} catch (Exception e) {
			pubTool.getStatement().execute("set foreign_key_checks=0;");
			pubTool.delPublishedData(pubTool.getStatement(),tables,versionCode,false);
			pubTool.getStatement().execute("set foreign_key_checks=1;");
			pubTool.closeStatement();
			e.printStackTrace();throw e;
		}
		return versionCode;
	}
	
	private void savePublishedRecords(String brirariaVersion,String subject,String selfPs,String versionCode) throws Exception {
		List<String> list=new ArrayList<String>();
		List<ProductSet> all = pubTool.getProductsSet();
		StringBuffer sb=new StringBuffer();
		// The addressee list is selfPs followed by each distinct passSyn that differs from it and
		// belongs to a set whose brirariaType is not 2. For example, selfPs "A" with sets "B", "B"
		// and "A" gives "A,B".
		sb.append(selfPs);
		for (int i = 0; i < all.size(); i++) {
			ProductSet productSet = all.get(i);
			if(productSet!=null){
				if(productSet.getPassSyn()!=null){
					String syn = productSet.getPassSyn();
					if(syn!=null && !syn.equals(selfPs) && productSet.getBrirariaType()!=2 && !list.contains(syn)){
						sb.append(","+syn);
						list.add(syn);
					}
				}
			}	
		}
		List<Product> all2 = pubTool.getProducts();
		StringBuffer sbp=new StringBuffer();
		// The node column is selfPs followed by ", name version" for each non-null product. For
		// example, selfPs "A" and product "X" with version "2" give "A,X 2".
		sbp.append(selfPs);
		for (int i = 0; i < all2.size(); i++) {
			Product product = all2.get(i);
			if(product!=null){
				String pn = product.getName()+" "+product.getVersion();
				if(sbp.length()<=0){
					sbp.append(pn);
				}else{
					sbp.append(","+pn);
				}
			}	
		}
		// Writes one row per call, with a random UUID id and the local time from getDate. The
		// other values pass through String.valueOf, so null arguments are stored as the text
		// "null".
		String sql="insert into published_records(id,serial_number,subject,passsyn_node,addressee,issue_date,version_code) "
				+ "values(?,?,?,?,?,?,?)";
		getSqlRunner().update(sql, new Object[] { UUID.randomUUID().toString(), String.valueOf(brirariaVersion),
				String.valueOf(subject), sbp.toString(), sb.toString(), getDate(), String.valueOf(versionCode) });
	}
	
	private String getDate(){
		Calendar calendar=Calendar.getInstance();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(calendar.getTime());
	}
	/**
	 * 将一个文件转换为字节数组
	 * @param file - 传入的文件
	 * @return 转换后的字节数组
	 * @throws IOException
	 */
	public static byte[] coverFile2ByteArray(File file) throws IOException {
		// A file longer than Integer.MAX_VALUE bytes is refused, because its whole content goes
		// into one array.
		long length = file.length();
		if (length > Integer.MAX_VALUE) {
			// File is too large
			throw new IOException("File is too large!");
		}
		InputStream is = new FileInputStream(file);
		byte[] bytes = new byte[(int) length];
		try {
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked for, so the loop continues until the array is
			// full or the stream ends. A short read then raises IOException.
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length - offset)) > 0) {
				offset += numRead;
			}
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file "
						+ file.getAbsolutePath());
			}
		} finally {
			is.close();
		}
		return bytes;
	}
	/**
	 * 创建临时文件夹
	 * @throws Exception 
	 */
	public static File createTempDir() throws Exception {

		String tempDirPath = System.getProperty("java.io.tmpdir");
		// The directory gets a random UUID name under java.io.tmpdir. The result of mkdir is
		// ignored, and the File is returned either way.
		String uuid = UUID.randomUUID().toString();
		if (!tempDirPath.endsWith("/")) {
			tempDirPath += "/";
		}
		File file = new File(tempDirPath + uuid);
		file.mkdir();
		return file;
	}
	public byte[] backup(Map<String, String> tables) {
		return null;
	}
	public void restore(byte[] datas) {
	}
	
	public MessageTool getMessageTool() {

		return messageTool;
	}
	public void setMessageTool(MessageTool messageTool) {
		this.messageTool = messageTool;
	}

	public boolean loadData(Map<String, byte[]> published, String versionCode) throws Exception {
		File file;
		File tempDir = null;
		boolean result = false;
		Set<String> keySet = published.keySet();
		try {
			pubTool.getStatement().execute("set foreign_key_checks=0;");
			file = createTempDir();
			tempDir = file;
			String path = file.getAbsolutePath();
			System.out.println(path);
			if (!path.endsWith("/")) {
				path += "/";
			}
			for (String table : keySet) {
				// Names with a path separator or NUL are rejected because the name becomes part of
				// the file path. The rejection goes through the catch, which deletes this
				// version's data.
				if (table == null || table.indexOf('/') >= 0 || table.indexOf('\\') >= 0
						|| table.indexOf('\0') >= 0) {
					throw new IOException("非法的表名：" + table);
				}
				byte[] bs = published.get(table);
				String filePath = path + table + ".txt";
				System.out.println(filePath);
				// Single quotes in the path are doubled so that it stays a single SQL string
				// literal.
				String completePath = "'" + filePath.replace("'", "''") + "'";
				file=new File(filePath);
				
				// A file with the same name is recreated so the write starts empty.
				// coverByteArray2File needs the file to exist and be writable.
				if (!file.exists()) {
					file.createNewFile();
				} else {
					file.delete();
					file.createNewFile();
				}
				coverByteArray2File(file,bs);

				completePath = completePath.replace("\\", "/");
				// With REPLACE, a row whose key already exists overwrites the stored row. The
				// table name is backtick-quoted by quoteIdentifier.
				String loadSql = "load data infile " + completePath
								+ " replace into TABLE " + quoteIdentifier(table)+";";
				pubTool.getStatement().execute(loadSql);	
			}
		} catch (Exception e) {
			log.error("Receive Publish Exception!", e);
			e.printStackTrace();
			pubTool.delPublishedData(pubTool.getStatement(),published,versionCode,false);
			throw e;
		}finally{
			// Temporary files and the directory are removed whether loading succeeded or not, and
			// then foreign key checks are restored.
			if (tempDir != null) {
				File[] files = tempDir.listFiles();
				if (files != null) {
					for (File f : files) {
						f.delete();
					}
				}
				tempDir.delete();
			}
			try {
				pubTool.getStatement().execute("set foreign_key_checks=1;");
				pubTool.closeStatement();
			} catch (SQLException e) {
				pubTool.closeStatement();
				e.printStackTrace();throw e;
			}

		}
		// Getting here means every table loaded; failures throw instead of returning false.
		result = true;
		return result;
	}
	/**
	 * 比较本地发布版本号与已接收的版本号，本地版本号较小时返回false。
	 *  
	 * @return 本地版本号不小于已接收版本号时为true
	 */
	
	public boolean IsQBversionLarge()
	{   
	    // Gives pubTool this manager's data source first. Returns false only when the received
	    // version is greater than the local one, for example local 1003 against received 1005. A
	    // missing version counts as 0, and a parse error is printed and yields true.
	    pubTool.setDataSource(dataSource);
	    
	    int version_qb=0,version_qe=0;
	    
	    try{
		   if(pubTool.getLaseVersion()!=null)
		     version_qb = Integer.valueOf(pubTool.getLaseVersion());
		   if(receive.getQELastVersion()!=null)
		     version_qe = Integer.valueOf(receive.getQELastVersion());
		   if( (version_qb!=0||version_qe!=0) && version_qb<version_qe )
			return false;
	    }catch(Exception e) {
		e.printStackTrace();
	    }
	    return true;
	}
	
	private static String quoteIdentifier(String name) {
		// Wraps the name in backticks and doubles any backtick inside it, so a`b becomes `a``b`.
		return "`" + name.replace("`", "``") + "`";
	}

	public static File coverByteArray2File(File file, byte[] bytes)
			throws IOException {
		// A null or unwritable file is an error. Null bytes leave the file as it is, which after
		// loadData's recreate means empty.
		if (file == null || !file.canWrite()) {
			throw new IOException("转换错误！");
			
		}
		if (bytes == null) {
			return file;
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(bytes);
		} finally {
			fos.close();
		}
		return file;
	}
	

}
