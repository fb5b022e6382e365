/*
 * Loads published table data, received as a map from table name to raw bytes, into the database
 * through the MySQL LOAD DATA INFILE command. init registers a listener on the "publish" channel
 * that passes each message's content to receivePublished. For each table, receivePublished
 * validates the name, writes the bytes to a file in a fresh temporary directory, and loads that
 * file with foreign key checks off. It then stamps the version on process and task instances,
 * copies employee positions from the previous version, records the publish, and deploys process
 * definitions. On failure it removes the published data through pubTool, and it always cleans up
 * the temporary files and turns foreign key checks back on.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.employee.Employee_position;
import com.briraria.app.xflow.qms.manager.ReceivePublishManager;
import com.briraria.app.xflow.qms.publishtool.PublishTool;
import com.briraria.app.xflow.workflow.engine.manager.WorkFlowContext;
import com.briraria.passsyn.common.message.MessageListener;
import com.briraria.passsyn.common.message.PTMessage;
import com.briraria.passsyn.common.message.exception.MessagingException;
import com.briraria.xflow.message.node.tool.MessageTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class ReceivePublishManagerImpl implements ReceivePublishManager {
	private static QueryRunner runner;
	/**
	 * Table names are concatenated straight into SQL, so only letters, digits, underscore and
	 * dollar are accepted.
	 */
	private static final Pattern TABLE_NAME_PATTERN = Pattern.compile("[A-Za-z0-9_$]+");
	PublishTool pubTool = new PublishTool();
	private WorkFlowContext context;
	private MessageTool messageTool;


	public MessageTool getMessageTool() {
		return messageTool;
	}

	public void setMessageTool(MessageTool messageTool) {
		this.messageTool = messageTool;
	}

	public WorkFlowContext getContext() {
		return context;
	}

	public void setContext(WorkFlowContext context) {
		this.context = context;
	}
	private DataSource dataSource;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
		// pubTool supplies every statement this class runs, so the data source must be set before
		// any publish is received.
		pubTool.setDataSource(dataSource);
	}

	public DataSource getDataSource() {
		return dataSource;
	}
	
	private static Log log = LogFactory.getLog(ReceivePublishManager.class);

	public void init() {
		try {
			messageTool.registMessageListener(new MessageListener() {
				public void onMessage(PTMessage message) {
					HashMap<String, byte[]> published = (HashMap<String, byte[]>) message.getContent();
					// 获取发布版本
					String brirariaVersion = message.getProperty("brirariaVersion");
					
					try {
						// The version code is passed as empty, so the employee-position copy is
						// skipped and the published record stores an empty code.
						receivePublished(published, brirariaVersion,"");
					} catch (Exception e) {
						log.error("QE写入数据是失败，请重新发布！",e);
						e.printStackTrace();
					}
				}
			}, "publish");
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean receivePublished(Map<String, byte[]> published, String brirariaVersion,String versionCode)
			throws Exception {
		boolean result = false;
		Set<String> keySet = published.keySet();
		// Every name is checked before any SQL runs, so one bad key rejects the whole batch before
		// foreign key checks are turned off.
		for (String table : keySet) {
			checkTableName(table);
		}
		StringBuffer sql = new StringBuffer();
		File file = null;
		try {
			// Turning the checks off lets tables load in any key order even when they reference
			// each other; the finally block turns them back on.
			pubTool.getStatement().execute("set foreign_key_checks=0;");
			byte[] bs = null;
			file = createTempDir();// 生成临时目录
			String path = file.getAbsolutePath();
			System.out.println(path);
			if (!path.endsWith("/")) {
				path = path + "/";
			}

			for (String table : keySet) {// 循环执行
				bs = published.get(table);
				String filePath = path + table + ".txt";
				System.out.println(filePath);
				String completePath = "'" + filePath + "'";
				File data = new File(filePath);
				// The file must exist before coverByteArray2File runs, because that method throws
				// when canWrite is false, which it is for a missing file.
				if (!data.exists()) {
					data.createNewFile();
				} else {
					data.delete();
					data.createNewFile();
				}
				// 文件写入数据
				coverByteArray2File(data, bs);

				// The SQL literal needs forward slashes, so any backslashes of the path are
				// converted here.
				completePath = completePath.replace("\\", "/");
				// Without LOCAL, the server reads the file itself, so this path must be readable
				// by the database server; "replace" overwrites rows that share a unique key.
				String string = "load data infile " + completePath
						+ " replace into TABLE " + table + ";";
				System.out.println(string);
				pubTool.getStatement().execute(string);
				// The code polls every two seconds and only moves to the next table once the
				// loaded file is writable again.
				while (true) {// 执行导入时，文件被锁定，直到可写为止。
					if (data.canWrite()) {
						break;
					}
					Thread.sleep(2000);
				}
			}
			// Only rows whose version is still null get the new version, so rows from earlier
			// publishes keep theirs.
			executeWithParams("update XFLOW_PROCESSINSTANCE set brirariaVersion_= ? where brirariaVersion_ is null", brirariaVersion);
			executeWithParams("update xflow_taskinstance set brirariaVersion_= ? where brirariaVersion_ is null", brirariaVersion);
			
			if (versionCode.equals("1001")||versionCode.length()<=0) {
			}else {
				// For example, versionCode "1005" gives a previous code of "1004"; a non-numeric
				// code throws here and goes to the catch block.
				String last_versionCode = String.valueOf(Integer.valueOf(versionCode)-1);
				List list = pubTool.getEmployeePosition(last_versionCode,versionCode);
				Employee_position employee_position = null;
				String sql1 = null;
				String qmselement_id = null;
				for (int i = 0; i < list.size(); i++) {
					employee_position = (Employee_position) list.get(i);
					qmselement_id = employee_position.getQmselement_id();
					sql1 = "insert into employee_position(employee_id,qmselement_id) values(?,?)";
					// A 36-character id keeps all its characters, while a 40-character id loses
					// its last four, and the new version code is appended in both cases.
					executeWithParams(sql1, String.valueOf(employee_position.getEmployee_id()),
							(qmselement_id.length()<37?qmselement_id:qmselement_id.substring(0, qmselement_id.length()-4))+versionCode);
				}
			}
			
			executeWithParams("insert into published_records(id,subject,version_code) values(?,'qe',?)", UUID.randomUUID().toString(), versionCode);
			context.autoDeloyAllProcessDefinition(versionCode);
			result = true;
		} catch (Exception e) {
			log.error("Receive Publish Exception!",e);
			e.printStackTrace();
			// The original exception is only logged; callers get a generic message.
			pubTool.delPublishedData(pubTool.getStatement(), published,versionCode,true);
			throw new Exception("QE写入数据时失败，请重新发布！");
		}finally{
			// The files are removed before the directory, because File.delete fails on a directory
			// that is not empty.
			if (file != null) {
				File[] files = file.listFiles();
				if (files != null) {
					for (File f : files) {
						f.delete();
					}
				}
				file.delete();
			}
			try {
				// An exception thrown here replaces any exception already propagating from the try
				// block.
				pubTool.getStatement().execute("set foreign_key_checks=1;");
			} catch (SQLException e) {
				e.printStackTrace();
				throw new Exception("QE写入数据时外键关联错误，请重新发布！");
			}
		}
		result = true;
		return result;
	}

	// 以参数方式执行 SQL，避免拼接注入
	private void executeWithParams(String sql, String... params) throws SQLException {
		// Parameters are bound as strings starting at index 1. The statement is closed, but the
		// shared connection is left open.
		PreparedStatement ps = pubTool.getStatement().getConnection().prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			ps.execute();
		} finally {
			ps.close();
		}
	}

	
	private static void checkTableName(String table) throws Exception {
		if (table == null || !TABLE_NAME_PATTERN.matcher(table).matches()) {
			throw new Exception("非法的表名：" + table);
		}
	}

	private void processPosition(){
	}
	
	/**
	 * 功能：将二进制转换为文件
	 */
	public static File coverByteArray2File(File file,byte[] data) throws IOException {
		// Null data returns the file unchanged, and FileOutputStream truncates any previous
		// content before writing.
		if (file == null || !file.canWrite()) {
			throw new IOException("转换错误！");
		}
		if (data == null) {
			return file;
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}
		return file;
	}
	
	/**
	 * 功能：生成临时目录
	 */
	public static File createTempDir() throws Exception {
		String str = System.getProperty("java.io.tmpdir");
		if (!str.endsWith("/")) {
			str = str + "/";
		}
		// The random UUID name gives each receipt its own directory, so concurrent receipts do not
		// overwrite each other's files.
		String string = UUID.randomUUID().toString();
		File file = new File(str + string);
		file.mkdir();
		return file;
	}

	@Override
	public String getQELastVersion() throws Exception {
		// The data source is applied to pubTool again before the latest version is read.
		pubTool.setDataSource(dataSource);
		return pubTool.getLaseVersion();
	}
}
