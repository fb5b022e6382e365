/*
 * Schedules and runs table-level database backups, restores them from an archive, and stores the
 * backup and restore settings as entities. startQb reads the active BackUpSchedule rows and builds
 * the space-separated table list and the content-ID string held in instance fields. It then starts
 * two timers: one runs a trivial query every six hours, and the other calls backup at the
 * configured start time and day interval. A backup exports each table with SELECT ... INTO OUTFILE
 * into a fresh temp directory, hands that directory to CyprFileUtil.createZip, copies the result
 * to a timestamped .qb file and prunes old .qb files; restore unpacks an archive and reloads each
 * table with LOAD DATA INFILE. All raw SQL goes through one lazily built static QueryRunner, so
 * the connection fields must be set before the first query.
 */
package com.briraria.app.qms.admin.manager.impl;

import com.briraria.app.qms.admin.manager.QbBackUpManager;
import com.briraria.app.xflow.qms.model.BackUpSchedule;
import com.briraria.app.xflow.qms.model.RestoreSet;
import com.briraria.app.xflow.qms.model.vo.BackUpScheduleVO;
import com.briraria.app.xflow.qms.model.vo.RestoreSetVO;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QbBackUpManagerImpl extends BaseManagerImpl implements
		QbBackUpManager {

	private Log log = LogFactory.getLog(this.getClass());
	private String driverClassName;
	/**
	 * Runs the six-hourly query; created in startQb and cancelled in restart.
	 */
	private Timer connectionDateBaseTimer;
	private String userName;
	private String password;
	private String url;

	// 线程定时调用类
	static Timer qbTimer;
	// 数据库执行器
	private static QueryRunner runner;
	// 备份内容3对应的表
	public static final String backTableName1 = "anchor_note "
			+ "candidate "
			+ "changes "
			+ "discussed_records "
			+ "element_and_orgsd "
			+ "field_privilege "
			+ "link_man "
			+ "org_line "
			+ "org_structure_diagram "
			+ "organization "
			+ "briraria_sys_module "
			+ "briraria_sys_product "
			+ "briraria_sys_startpoint "
			+ "post_position "
			+ "product_map "
			+ "product_set "
			+ "product_set_map "
			+ "qms_activity "
			+ "qms_actor "
			+ "qms_attachment "
			+ "qms_element "
			+ "qms_font_data "
			+ "qms_law "
			+ "qms_log "
			+ "qms_note "
			+ "qms_package "
			+ "qms_phase "
			+ "qmsactivity_and_chapter "
			+ "qmsactivity_and_paragraph "
			+ "qmselement_and_candidate "
			+ "signatory "
			+ "structural_chart "
			+ "structural_diagram "
			+ "wf_application "
			+ "wf_byteblock "
			+ "wf_parameter "
			+ "wf_procedure "
			+ "wf_timer "
			+ "wf_transition "
			+ "chapter "
			+ "chapter_def "
			+ "chapter_format "
			+ "cover_format "
			+ "document "
			+ "document_def "
			+ "header_footer_format "
			+ "paragraph "
			+ "paragraph_format "
			+ "signatory "
			+ "xfile_template "
			+ "xfile_template_access "
			+ "xfile_template_package "
			+ "xfile_template_relation "
			+ "xfile_template_relation_express "
			+ "xfile_template_relation_source "
			+ "xfile_template_rule "
			+ "xfile_template_set "
			+ "xfile_template_set_relation "
			+ "xfile_test "
			+ "xfiledataelementdef "
			+ "xfiledatarule "
			+ "xfileexpress ";

	// 备份内容4对应的表
	public static final String backTableName2 = "changes "
			+ "discussed_records ";

	// 要备份的表名，以空格分隔
	private String backTableName;

	/**
	 * Content IDs of all active schedules wrapped in angle brackets and padded with spaces to four
	 * slots, e.g. IDs 3 and 4 give "<34  >"; each scheduled backup passes it on to the archive.
	 */
	private String backUpContentIDString;

	/**
	 * Starting from an empty string lets startQb append the table constants without a leading
	 * "null".
	 */
	public QbBackUpManagerImpl() {
		super();
		backTableName = "";
	}

	public String getDriverClassName() {
		return this.driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Must run before restart, which cancels both timers created here. When no schedule is active
	 * only the keep-alive timer runs and no backup is scheduled.
	 */
	public void startQb() {
		connectionDateBaseTimer = new Timer();

		// 定时每6小时执行一次，无用数据
		connectionDateBaseTimer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				// 定时连接数据库用。
				try {
					// The result is discarded; the query only makes the pool hand out and validate
					// a connection every 21,600,000 ms (6 h), starting immediately.
					getSqlRunner().query(
							"select '' from user where user.username = ''",
							new ResultSetHandler() {
								@Override
								public Object handle(ResultSet arg0)
										throws SQLException {
									return null;
								}
							});
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}, new Date(), 21600000);

		qbTimer = new Timer();
		String backupScheduleString = "";
		// 获得备份设置
		List<BackUpSchedule> backupScheduleList = getBackupSchedule();
		if (backupScheduleList != null) {
			// 拼字符串获得要备份的内容ID
			for (int i = 0; i < backupScheduleList.size(); i++) {
				// IDs are joined without separators, so the contains("3") and contains("4") checks
				// below match any ID string holding those digits.
				backupScheduleString += backupScheduleList.get(i)
						.getBackUpContentId().trim();
			}
			backUpContentIDString = "<" + backupScheduleString;
			for (int i = 0; i < (4 - backupScheduleList.size()); i++) {
				backUpContentIDString += " ";
			}
			backUpContentIDString += ">";

			// 定时启动
			String startTime = backupScheduleList.get(0).getStartTime();

			// Content 3 appends the large table list and content 4 the two change tables; when
			// both apply, changes and discussed_records appear twice, which getTables collapses.
			if (backupScheduleString.contains("3"))
				backTableName += backTableName1;
			if (backupScheduleString.contains("4"))
				backTableName += backTableName2;

			// Only the first schedule supplies start time, interval, target folder and retention;
			// later rows contribute only their content IDs.
			Date start = stringToDate(startTime);
			// 间隔时间单位毫秒
			Integer internal = backupScheduleList.get(0).getInternal();
			// The interval is in days, and 3600L forces long arithmetic: internal 1 gives
			// 86,400,000 ms and 30 gives 2,592,000,000 ms without int overflow.
			long longTime = internal * 3600L * 24 * 1000;

			final String filePath = backupScheduleList.get(0).getFilePath();
			final Integer autoDeleteAmount = backupScheduleList.get(0)
					.getAutoDeleteAmount();

			// 根据开始时间和间隔时间定时备份
			qbTimer.schedule(new TimerTask() {
				// Timer.schedule with a first time and a period runs at fixed delay; the task
				// reads backTableName and backUpContentIDString from the fields when it fires, so
				// setBackUpTableName affects later runs.
				public void run() {
					try {
						backup(filePath, backTableName, backUpContentIDString,
								autoDeleteAmount);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, start, longTime);
		}
	}

	// 重新启动
	public void restart() {
		// Both timers are cancelled and the table list cleared because startQb creates new timers
		// and appends to backTableName rather than replacing it.
		qbTimer.cancel();
		connectionDateBaseTimer.cancel();
		backTableName = "";

		// 起定时器
		startQb();
	}

	/**
	 * Returns null rather than an empty list when no schedule has status 1; startQb checks for
	 * that null before reading element 0.
	 */
	public List<BackUpSchedule> getBackupSchedule() {
		String hql = " from BackUpSchedule b where b.status=1";
		List<BackUpSchedule> byHQL = getByHQL(hql);
		if (byHQL.size() != 0) {
			return byHQL;
		}
		return null;
	}

	/**
	 * Builds the target name from a backslash, "backup", a 14-digit yyyyMMddHHmmss timestamp and
	 * ".qb", gets the archive from the map-based backup overload, copies it there and then prunes
	 * the folder. Synchronized so two runs on the same instance don't interleave.
	 */
	public synchronized void backup(String filePath, String backTableName,
			String backUpContentIDString, Integer autoDeleteAmount) {

		// 生成要保存的文件
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String nowTime = sdf.format(now);

		filePath += "\\" + "backup" + nowTime + ".qb";

		// 表名写到备份的内容去

		String fileAddress = backup(getTables(backTableName),
				backUpContentIDString);

		File file = new File(filePath);
		try {
			// A failure here is only printed; the FileOutputStream below then fails for the same
			// path.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		InputStream in;
		try {
			in = new FileInputStream(fileAddress);

			OutputStream out;
			try {
				// If the output can't be opened, the input is closed here before rethrowing, since
				// copy, which closes both streams, is never reached.
				out = new FileOutputStream(filePath);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			copy(in, out);

			// Pruning runs only after the copy and counts the new file toward the limit.
			deleteMoreBackupFile(file, autoDeleteAmount);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 and closes both streams in finally; if
	 * either stream is null nothing is copied, but the other one is still closed. Errors are
	 * printed, not thrown.
	 */
	public static void copy(InputStream in, OutputStream out) {
		try {
			if ((null == in) || (null == out)) {
				return;
			}
			byte[] data = new byte[1024];
			int len;
			while ((len = in.read(data)) != -1) {
				out.write(data, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != in) {
					in.close();
				}
				if (null != out) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Repeats until the folder holds at most autoDeleteTime files whose lowercase name contains
	 * ".qb": each pass finds the file with the smallest lastModified by a linear scan and deletes
	 * it, and stops if a delete fails. E.g. a limit of 3 with five matching files deletes the two
	 * oldest in two passes.
	 */
	private void deleteMoreBackupFile(File file, Integer autoDeleteTime) {
		while (true) {
			class myFileFilter implements FileFilter {
				@Override
				public boolean accept(File pathname) {
					String filename = pathname.getName().toLowerCase();
					if (filename.contains(".qb")) {
						return true;
					}
					return false;
				}
			}

			File[] backupFile = file.getParentFile().listFiles(
					new myFileFilter());

			if (backupFile.length <= autoDeleteTime)
				return;
			File deleteFile = backupFile.length > 0 ? backupFile[0] : null;
			// 还要处理一下，找出那个时间离现在最长的文件（就是最旧的，应该删除）
			for (int i = 0; i < backupFile.length - 1; i++) {
				if (deleteFile.lastModified() > backupFile[i + 1]
						.lastModified()) {
					deleteFile = backupFile[i + 1];
				}
			}

			if (deleteFile == null || !deleteFile.delete())
				return;
		}
	}

	/**
	 * Built on first use from this instance's connection fields and kept in a static field, so
	 * every instance shares it afterwards and later setter calls don't change it. testOnBorrow
	 * with "select 1" validates each connection before use.
	 */
	private QueryRunner getSqlRunner() {
		if (runner == null) {
			BasicDataSource ds = new BasicDataSource();
			ds.setDriverClassName(driverClassName);
			ds.setUrl(url);
			ds.setUsername(userName);
			ds.setPassword(password);
			ds.setValidationQuery("select 1");
			ds.setTestOnBorrow(true);
			runner = new QueryRunner(ds);
		}
		return runner;
	}

	/**
	 * 将指定的表导出到临时目录，再打包成zip文件
	 * @param tables 表名与导出条件的对应关系
	 * @param proFileContentString 写入包中的备份内容ID
	 * @return 生成的zip文件名
	 */
	public String backup(Map<String, String> tables,
			String proFileContentString) {

		// Stays empty if any step throws, since errors are printed and swallowed here.
		String returnFileName = "";
		try {
			// 在系统临时目录下创建一个临时目录，作为数据库数据文件的存放位置
			File tempDir = createTempDir();

			// 将这个临时目录路径结尾加上"\"
			String path = tempDir.getAbsolutePath();
			// Paths are joined with backslashes; the SQL literal below converts them to forward
			// slashes.
			if (!(path.endsWith("\\"))) {
				path = path + "\\";
			}

			Set<String> keySet = tables.keySet();
			for (String table : keySet) {
				// 获取该表的导出条件
				String condition = tables.get(table);
				// A null condition exports the whole table; otherwise it becomes a WHERE clause.
				if (condition == null) {
					condition = "";
				} else {
					condition = " where " + condition;
				}
				String fileName = path + table + ".txt";
				// Quotes the path as an SQL literal with forward slashes, e.g.
				// C:\tmp\x\qms_log.txt becomes 'C:/tmp/x/qms_log.txt'.
				String completePath = "'" + fileName + "'";
				completePath = completePath.replace("\\", "/");
				// sql语句的拼写，导出文件
				String sql = "select * from " + table + " into outfile "
						+ completePath + condition + ";";
				String encodedSql = new String(sql.getBytes("UTF-8"), "UTF-8");
				// INTO OUTFILE writes the file on the database server's host and returns no rows,
				// so the handler ignores the result. The server must be able to write to this temp
				// path, and the fresh UUID directory means the target file doesn't exist yet,
				// which INTO OUTFILE requires.
				getSqlRunner().query(encodedSql, new ResultSetHandler() {
					@Override
					public Object handle(ResultSet arg0) throws SQLException {
						return null;
					}
				});
			}
			// 数据库备份结束开始zip打包
			CyprFileUtil util = new CyprFileUtil();

			// Archives go to content_root relative to the process working directory and are named
			// by the current millisecond count.
			File file = new File("../content_root/");
			if (!file.exists())
				file.mkdirs();

			// 生成的文件名为当前时间毫秒数
			returnFileName = util.createZip(path, "../content_root/"  + String.valueOf(System.currentTimeMillis())  + ".zip", proFileContentString);

			// 打包结束开始清除目录和文件
			util.deleteAll(tempDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnFileName;
	}

	/**
	 * 创建临时目录
	 * 
	 * @return File
	 * @throws Exception
	 */
	public static File createTempDir() throws Exception {
		// 获得当前操作系统的临时目录
		String tmpDir = System.getProperty("java.io.tmpdir");
		// 由jdk自动生成一串字符
		String uuid = UUID.randomUUID().toString();
		// A backslash separator and a random UUID name give each backup or restore its own
		// directory.
		if (!(tmpDir.endsWith("\\"))) {
			tmpDir = tmpDir + "\\";
		}
		// 用系统临时目录+生成的uuid来创建文件
		File file = new File(tmpDir + uuid);
		// 创建文件目录
		file.mkdir();
		return file;
	}

	/**
	 * 获取要备份的数据库表列表
	 * 
	 * @return Map<String, String>

	 */
	private static Map<String, String> getTables(String tableList) {
		Map<String, String> result = new HashMap<String, String>();
		// Splitting on single spaces drops trailing empty strings, and duplicate names such as
		// signatory collapse into one key; an empty list yields one entry with an empty name.
		String[] split = tableList.split(" ");
		for (int i = 0; i < split.length; i++) {
			String tableName = split[i];
			// 对于系统性的需要特殊处理的地方做单独处理
			String special = resolveSpecial(tableName);
			// The value is the export condition, which backup turns into a WHERE clause when it is
			// non-null.
			result.put(tableName, special);
		}
		return result;
	}

	/**
	 * 对于系统性数据的特殊处理
	 * 
	 * @param table
	 * @return
	 */
	private static String resolveSpecial(String table) {
		String result = null;
		if (table != null) {
			if (table.equals("")) {
			}
		}
		return result;
	}

	/**
	 * 将数组转换为文件
	 * 
	 * @param file
	 * @param bytes
	 * @return file
	 * @throws IOException
	 */
	public static File coverByteArray2File(File file, byte[] bytes)
			throws IOException {
		// Requires an existing, writable file and otherwise throws IOException; null bytes leave
		// the file unchanged. The stream opens in append mode, so bytes are added after any
		// existing content.
		if (!(file == null || !file.canWrite())) {
			if (bytes == null) {
				return file;
			}
			FileOutputStream fos = new FileOutputStream(file, true);
			try {
				fos.write(bytes);
			} finally {
				fos.close();
			}
			return file;
		} else
			throw new IOException("转换错误！");
	}

	/**
	 * 恢复备份数据，出现异常时向上抛出
	 * 
	 * @param datas
	 * @throws Exception 
	 */
	public void restore(byte[] datas) throws Exception {
		try {
			// 在系统临时目录下创建一个临时目录，作为数据文件的存放位置
			File tempDir = createTempDir();
			// 将这个临时目录路径结尾加上"\"
			String path = tempDir.getAbsolutePath();
			if (!(path.endsWith("\\"))) {
				path = path + "\\";
			}
			// 文件处理工具
			CyprFileUtil util = new CyprFileUtil();
			// 解压zip包
			util.decode(datas, path);
			//将外键检查关闭
			getSqlRunner().update("set foreign_key_checks=0;");
			// 在临时路径下生成的文件
			File[] dataFiles = tempDir.listFiles();
			// Each extracted file counts as one table: the name before the first dot is the table,
			// and the load path is rebuilt as that name plus .txt, e.g. qms_log.txt loads into
			// `qms_log`.
			for (int i = 0; i < dataFiles.length; i++) {
				String[] tableNames = dataFiles[i].getName().split("\\.");
				String filePath = path + tableNames[0] + ".txt";
				// Backslashes become forward slashes and single quotes are doubled so the path
				// forms a valid SQL string literal.
				String completePath = "'"
						+ filePath.replace("\\", "/").replace("'", "''") + "'";
				String quotedTable = quoteIdentifier(tableNames[0]);
				// 在执行sql语句之前先清空表数据
				String clear = "delete from " + quotedTable;
				// load data infile 将文本中的数据导入到表中
				String loadSql = "load data infile " + completePath
						+ " replace into TABLE " + quotedTable + ";";
				// Rows are deleted first so each table ends up holding only the archived rows;
				// foreign key checks were switched off above, so the order of the tables doesn't
				// matter. LOAD DATA INFILE reads the file on the database server's host.
				getSqlRunner().update(clear);
				getSqlRunner().update(loadSql);
			}
			util.deleteAll(tempDir);
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown after printing, so callers see the failure.
			throw e;
		} finally{
			try {
				// Runs on success and on failure, so the checks are switched back on either way.
				getSqlRunner().update("set foreign_key_checks=1;");
			} catch (SQLException e) {
				e.printStackTrace();
			} 
		}

	}

	private static String quoteIdentifier(String name) {
		// Wraps the name in backticks and doubles any backtick inside, e.g. a`b becomes `a``b`.
		return "`" + name.replace("`", "``") + "`";
	}

	/**
	 * 传入的时间格式为时分秒 "HHmmss"，例如 "070000"，返回最近一次到达该时间的日期
	 * 
	 * @param ss
	 * @return
	 */
	public Date stringToDate(String ss) {

		// Parses today's yyyyMMdd plus ss; if that moment has passed, date1 moves forward one day
		// and the result is rebuilt from it. E.g. at 08:00 with "070000" the result is tomorrow
		// 07:00, and at 06:00 it is today 07:00. On ParseException the error is logged and the
		// value parsed so far, possibly null, is returned.
		Date date1 = new Date();
		Date date = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			// 获取今天的日期
			String checkTime = dateToString(date1);

			// 判断当今的时分秒是否晚于要设置的备份时间
			date = sdf.parse(checkTime + ss);
			// 如果这个日期在当天已经执行过了，就启动明天开始的，明天就是d1的时间+1天
			// 刚进来就会直接往下执行
			if (date.before(date1)) {

				Calendar now = Calendar.getInstance();
				now.setTime(date1);
				now.add(Calendar.DAY_OF_MONTH, 1);
				date1 = now.getTime();
			}

			// 把时间转回字符串，因为我只要获取用户设置的时分秒，所以有日期这样转
			// 最近的一次备份
			String dateString = dateToString(date1);
			ss = dateString + ss;
			date = sdf.parse(ss);
		} catch (ParseException e) {
			log.error("日期转换异常", e);
			e.printStackTrace();
		}
		return date;
	}

	public String dateToString(Date date) {
		// Only the date part; stringToDate appends an HHmmss string to it.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String nowTime = sdf.format(date);
		return nowTime;
	}

	public void setBackUpTableName(String backupTableName) {
		// Replaces the list that the next scheduled run reads; startQb appends to this value and
		// restart clears it.
		this.backTableName = backupTableName;

	}

	public void saveBackUpScheduleVO(List<BackUpScheduleVO> bVO) {

		// Earlier active rows are kept but set to status 0, so only the rows saved here count as
		// active. The timers keep their old settings until startQb runs again, for example through
		// restart. Any error is logged and rethrown as a RuntimeException.
		List<BackUpSchedule> oldbBO = getBackUpScheduleBO();
		try {
			if (oldbBO != null) {
				for (int i = 0; i < oldbBO.size(); i++) {
					oldbBO.get(i).setStatus("0");
					this.save(oldbBO.get(i));
				}
			}
			for (int i = 0; i < bVO.size(); i++) {
				BackUpSchedule bBO = new BackUpSchedule();

				bBO.setFilePath(bVO.get(i).getFilePath());
				bBO.setBackUpContentId(bVO.get(i).getBackUpContentId());
				bBO.setInternal(bVO.get(i).getInternal());
				bBO.setAutoDeleteAmount(bVO.get(i).getAutoDeleteTime());
				bBO.setStartTime(bVO.get(i).getStartTime());
				bBO.setInternalUnit("1");
				bBO.setStatus("1");
				this.save(bBO);
			}
		} catch (Exception e) {
			log.error("保存备份设置出错！123", e);
			e.printStackTrace();
			throw new RuntimeException(e);

		}
	}

	public List<BackUpSchedule> getBackUpScheduleBO() {
		String hql = "from BackUpSchedule b where b.status=1";

		// Same query as getBackupSchedule with a null guard; returns null when nothing matches.
		List<BackUpSchedule> bList = this.getByHQL(hql);
		if (bList == null || bList.isEmpty())
			return null;
		else {

			return bList;

		}
	}

	public List<RestoreSetVO> getRestoreSetVO() {
		// Maps every RestoreSet row regardless of user; returns null when there are none.
		List<RestoreSet> bco = getRestoreSetBO();

		if (bco != null) {
			List<RestoreSetVO> rvoList = new ArrayList<RestoreSetVO>();
			for (int i = 0; i < bco.size(); i++) {
				RestoreSetVO rsvo = new RestoreSetVO();
				rsvo.setBackUpContentId(bco.get(i).getBackUpContentId());
				rsvo.setFilePath(bco.get(i).getFilePath());
				rvoList.add(rsvo);
			}

			return rvoList;
		}

		return null;
	}

	public void saveRestoreSetVO(List<RestoreSetVO> buo) {

		// All existing rows are deleted and each new one is saved with user_id "1"; errors are
		// logged, not rethrown.
		List<RestoreSet> oldbBO = getRestoreSetBO();
		try {
			if (oldbBO != null) {

				this.delete(oldbBO);
			}
			for (int i = 0; i < buo.size(); i++) {
				RestoreSet bs = new RestoreSet();
				bs.setBackUpContentId(buo.get(i).getBackUpContentId());
				bs.setFilePath(buo.get(i).getFilePath());
				bs.setUser_id("1");
				this.save(bs);
			}

		} catch (Exception e) {
			log.error("保存备份内容设置出错www！", e);
			e.printStackTrace();
		}
	}

	public List<RestoreSet> getRestoreSetBO() {
		String hql = "from RestoreSet ";
		List<RestoreSet> bList = this.getByHQL(hql);
		if (bList == null || bList.isEmpty())
			return null;
		else {

			return bList;

		}
	}

	public RestoreSetVO getRestoreSetVO(String user_id) {
		// Single quotes in the id are doubled for the HQL literal, and a null id becomes the text
		// "null". Only the first match is returned.
		String hql = "from RestoreSet b where b.user_id='"
				+ String.valueOf(user_id).replace("'", "''") + "'";
		List<RestoreSet> bList = this.getByHQL(hql);
		if (bList == null || bList.isEmpty())
			return null;
		else {
			RestoreSet restoreSet = bList.get(0);
			RestoreSetVO restoreSetVO = new RestoreSetVO();
			restoreSetVO.setUserid(user_id);
			restoreSetVO.setBackUpContentId(restoreSet.getBackUpContentId());

			restoreSetVO.setFilePath(restoreSet.getFilePath());
			return restoreSetVO;

		}
	}

	public List<BackUpScheduleVO> getBackUpScheduleVO() {

		List<BackUpSchedule> list = getBackUpScheduleBO();

		if (list != null && !list.isEmpty()) {
			List<BackUpScheduleVO> bus = new ArrayList<BackUpScheduleVO>();
			for (int i = 0; i < list.size(); i++) {
				BackUpScheduleVO bVO = new BackUpScheduleVO();
				bVO.setFilePath(list.get(i).getFilePath());
				bVO.setBackUpContentId(list.get(i).getBackUpContentId());
				bVO.setInternal(list.get(i).getInternal());
				bVO.setStartTime(list.get(i).getStartTime());
				bVO.setAutoDeleteTime(list.get(i).getAutoDeleteAmount());
				bus.add(bVO);
			}
			return bus;
		}
		return null;
	}

	public void saveRestoreSetVO(RestoreSetVO restoreSetVO) {
		// Saves the new row first, then deletes every other row of the same user by excluding the
		// id that save left on the entity, so each user keeps one row.
		RestoreSet restoreSet = new RestoreSet();
		restoreSet.setUser_id(restoreSetVO.getUserid());
		restoreSet.setBackUpContentId(restoreSetVO.getBackUpContentId());
		restoreSet.setFilePath(restoreSetVO.getFilePath());
		this.save(restoreSet);
		executeHSQL("delete from RestoreSet rs where rs.user_id='"
				+ String.valueOf(restoreSetVO.getUserid()).replace("'", "''")
				+ "' " + " and  rs.id!='"
				+ restoreSet.getId() + "'");
	}
}
