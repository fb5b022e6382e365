/*
 * Schedules MySQL table backups into timestamped .qe files, restores tables from such data, and
 * stores the backup schedules and restore settings. startQe reads the active BackUpSchedule rows,
 * derives the table list and a header string, and arms a timer whose task calls backup(filePath,
 * ...). That call dumps each table with SELECT INTO OUTFILE, zips the dump, copies it into the
 * target folder and prunes old files. All SQL goes through one lazily built static QueryRunner, so
 * the connection setters must be called before the first database call. restart cancels both
 * timers and rebuilds them from the current schedule.
 */
package com.briraria.app.qms.admin.manager.impl;

import com.briraria.app.qms.admin.manager.QeBackUpManager;
import com.briraria.app.xflow.qms.model.BackUpSchedule;
import com.briraria.app.xflow.qms.model.PublishedRecords;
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
import java.sql.Connection;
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
import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QeBackUpManagerImpl extends BaseManagerImpl implements
		QeBackUpManager {
	
	/**
	 * Space-separated table groups chosen by schedule content ids 1, 2, 3 and 7; the trailing
	 * space keeps names apart when groups are concatenated, and split(" ") in getTables drops the
	 * trailing empty token.
	 */
	public static final String backTableName1 = "messagelog ";
	public static final String backTableName2 = "xflow_actor xflow_application xflow_processinstance xflow_token xflow_node xflow_processdefinition structural_diagram product_map candidate structural_chart org_structure_diagram element_and_orgsd qms_element link_man organization org_line ";
	public static final String backTableName3 = "employee user_info user user_resource resource ";
	public static final String backTableName4="changes discussed_records ";
	/**
	 * Full table list that replaces the groups when ids 2, 3, 6 and 7 are all scheduled; it has no
	 * trailing space.
	 */
	public static final String allTableName = "anchor_note candidate backup_content backup_schedule changes chapter chapter_def chapter_format cover_format customer_restore_setting discussed_records document document_def element_and_orgsd employee employee_position field_privilege header_footer_format hierarchy link_man org_line org_structure_diagram manage_system_type messagelog myuser name_and_content organization paragraph paragraph_format briraria_sys_module briraria_sys_product briraria_sys_startpoint proc_failmessage_item proc_failmessage_type post_position product_map product_set product_set_map published_records qms_activity qms_actor qms_attachment qms_element qms_font_data qms_law qms_log qms_note qms_package qms_phase qmsactivity_and_chapter qmsactivity_and_paragraph qmselement_and_candidate resource signatory single_doc_setting structural_chart structural_diagram wf_application wf_byteblock wf_parameter wf_procedure wf_timer wf_transition xfile_template xfile_template_access xfile_template_package xfile_template_relation xfile_template_relation_express xfile_template_relation_source xfile_template_rule xfile_template_set xfile_template_set_relation xfile_test xfiledataelementdef xfiledatarule xfileexpress user user_info user_manage_system user_resource userinfo userlogin_log xflow_actor xflow_application xflow_bytearray xflow_moduledefinition xflow_moduleinstance xflow_node xflow_nodelog xflow_noderemark xflow_noderemarklist xflow_nodestatus xflow_parameter xflow_processdefinition xflow_processinstance xflow_realactor xflow_taskinstance xflow_token xflow_tokenvariablemap xflow_transition xflow_variableinstance xflow_variablelog xflow_variablelogcontainer";
	private String driverClassName;
	private Log log = LogFactory.getLog(getClass());

	public String getDriverClassName() {
		return driverClassName;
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

	private String userName;
	private String password;
	private String url;
	/**
	 * Static, so the backup timer is shared across instances; restart cancels it before startQe
	 * replaces it.
	 */
	static Timer qeTimer;
	/**
	 * Built once by getSqlRunner and shared by every instance afterwards, so later changes to the
	 * connection fields don't reach it.
	 */
	private static QueryRunner runner;
	private String backTableName;
	/**
	 * Header text handed to each backup zip; rebuilt by every startQe call.
	 */
	private String backUpContentIDString;
	private Timer connectionDateBaseTimer;

	public void startQe() {
		// keeps the database connection alive every six hours
		connectionDateBaseTimer = new Timer();
		connectionDateBaseTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				try {
					// The result is discarded and a failure is only printed, so the timer keeps
					// firing after a failed query.
					getSqlRunner()
							.query(
									"select '' from user where user.username = ''",
									new ResultSetHandler() {

										public Object handle(ResultSet arg0)
												throws SQLException {
											return null;
										}
									});
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

		}, new Date(), 6 * 60 * 60 * 1000);

		// A fresh backup timer on every call; nothing is scheduled when no schedule is active, yet
		// the keep-alive timer above still runs.
		qeTimer = new Timer();
		List<BackUpSchedule> backupScheduleList = getBackupSchedule();
		if (backupScheduleList != null) {
			String backupScheduleString = "";
			// Concatenates the trimmed content ids of every active schedule, e.g. ids "1" and "3"
			// give "13".
			for (int i = 0; i < backupScheduleList.size(); i++) {
				backupScheduleString = backupScheduleString
						+ backupScheduleList.get(i).getBackUpContentId()
								.trim();
			}
			backUpContentIDString = "<" + this.getVersionCode()
					+ backupScheduleString;
			// Pads with one space per missing schedule up to six, so two schedules give "<" +
			// version code + "13" + four spaces + ">"; with six or more schedules no padding is
			// added.
			for (int i = 0; i < 6 - backupScheduleList.size(); i++) {
				backUpContentIDString = backUpContentIDString + " ";
			}
			backUpContentIDString = backUpContentIDString + ">";
			boolean[] present = { false, false, false, false };
			// the tables of the schedule, afresh at every (re)start
			this.backTableName = "";
			// Each check looks for the digit anywhere in the concatenated ids, so a group is added
			// at most once however many schedules carry it.
			if (backupScheduleString.contains("1")) {
				this.backTableName = this.backTableName + backTableName1;
				present[0] = true;
			}
			if (backupScheduleString.contains("2")) {
				this.backTableName = this.backTableName + backTableName2;
				present[1] = true;
			}
			if (backupScheduleString.contains("3")) {
				this.backTableName = this.backTableName + backTableName3;
				present[2] = true;
			}
			if (backupScheduleString.contains("7")){
			 	this.backTableName=this.backTableName+backTableName4;
			 	 present[3] = true;
			}
			if(present[1]&&present[2]&&backupScheduleString.contains("6")&&present[3]){
				this.backTableName=allTableName;
			}
			// Only the first schedule supplies start time, interval, folder and keep count; the
			// others contribute only their content ids.
			String startTime = backupScheduleList.get(0).getStartTime();
			Date start = this.stringToDate(startTime);
			Integer internal = backupScheduleList.get(0).getInternal();
			// The interval is in days, converted to milliseconds in long arithmetic via 3600L: 1
			// gives 86,400,000 and 7 gives 604,800,000.
			long longTime = internal * 3600L * 24 * 1000;
			final String filePath = backupScheduleList
					.get(0).getFilePath();
			final Integer autoDeleteAmount = backupScheduleList.get(
					0).getAutoDeleteAmount();
			// The task reads the fields backTableName and backUpContentIDString when it fires, so
			// setBackUpTableName or a later startQe changes what a pending run dumps.
			qeTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					backup(filePath,
							backTableName, backUpContentIDString,
							autoDeleteAmount);
				}
			}, start, longTime);
		}
	}

	/**
	 * startQe must have run once before this, since qeTimer is cancelled without a null check.
	 */
	public void restart() {
		qeTimer.cancel();
		if (connectionDateBaseTimer != null) {
			connectionDateBaseTimer.cancel();
		}
		startQe();
	}

	/**
	 * Returns null rather than an empty list when no schedule has status 1, which startQe uses to
	 * skip scheduling.
	 */
	public List<BackUpSchedule> getBackupSchedule() {
		String hql = " from BackUpSchedule b where b.status=1";
		List<BackUpSchedule> byHQL = this.getByHQL(hql);
		if (byHQL.size() != 0) {
			return byHQL;
		}
		return null;
	}

	/**
	 * Synchronized so timer runs and direct calls on the same instance never write and prune at
	 * once. The target is named backup<yyyyMMddHHmm>.qe inside filePath, so two runs in the same
	 * minute write the same file.
	 */
	synchronized public void backup(String filePath, String backTableName,
			String backUpContentIDString, Integer autoDeleteAmount) {
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		String nowTime = sdf.format(now);
		filePath = filePath + "/" + "backup" + nowTime + ".qe";
		// Builds the zip in ../content_root first; an empty return value on failure makes the
		// FileInputStream below throw, which is logged here.
		String fileAddress = backup(getTables(backTableName),
				backUpContentIDString);
		File file = new File(filePath);
		try {
			file.createNewFile();
		} catch (IOException e) {
			log.error("创建文件出错！", e);
			e.printStackTrace();
		}
		try {
			InputStream in = new FileInputStream(fileAddress);
			OutputStream out;
			try {
				out = new FileOutputStream(filePath);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			copy(in, out);
			File zipFile = new File(fileAddress);
			// A length mismatch between copy and zip is the only failure signal, because copy
			// swallows its own errors; the zip is removed either way and a short copy is deleted.
			boolean complete = file.length() == zipFile.length();
			zipFile.delete();
			if (!complete) {
				file.delete();
				throw new IOException("复制备份文件出错！");
			}
			// Pruning happens only after a complete copy.
			deleteMoreBackupFile(file, autoDeleteAmount);
		} catch (IOException e) {
			log.error("数据转换出错！", e);
			e.printStackTrace();
		}

	}

	/**
	 * Streams in 1024-byte chunks and closes both streams in every case; a null stream means
	 * nothing is copied, and errors are printed, not thrown.
	 */
	public static void copy(InputStream in, OutputStream out) {
		try {
			if (in != null && out != null) {
				byte[] data = new byte[1024];
				int len = 0;
				while ((len = in.read(data)) != -1) {
					out.write(data, 0, len);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除多余备份文件
	 * 
	 * @param file
	 */
	private void deleteMoreBackupFile(File file, Integer autoDeleteAmount) {
		// Repeatedly removes the oldest file by lastModified among the folder's .qe files until at
		// most autoDeleteAmount remain; e.g. with a limit of 3 and 5 files, the two oldest go. It
		// stops early if a delete fails, so the loop cannot spin on an undeletable file.
		while (true) {
			File[] backupFile = file.getParentFile().listFiles(
					new myFileFilter());
			if (backupFile.length <= autoDeleteAmount) {
				break;
			}
			File deleteFile = backupFile.length > 0 ? backupFile[0] : null;
			for (int i = 0; i < backupFile.length - 1; i++) {
				if (deleteFile.lastModified() > backupFile[i + 1]
						.lastModified()) {
					deleteFile = backupFile[i + 1];
				}
			}
			if (deleteFile != null) {
				if (!deleteFile.delete()) {
					break;
				}
			}
		}
	}

	/**
	 * Accepts any name containing ".qe" in any case, not only the suffix, so such files in the
	 * backup folder count toward the limit and can be deleted.
	 */
	class myFileFilter implements FileFilter {

		public boolean accept(File pathname) {
			String filename = pathname.getName().toLowerCase();
			if (filename.contains(".qe")) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Lazily builds a DBCP pool from the connection fields; connections are tested with select 1
	 * on borrow, so ones dropped during idle periods are replaced.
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
	 * Dumps each table to <table>.txt in a fresh temp dir via MySQL SELECT ... INTO OUTFILE, which
	 * the database server writes, so the temp path must be one the server can write to. A non-null
	 * map value becomes a WHERE clause.
	 */
	public String backup(Map<String, String> tables, String proFileContentString) {
		String returnFileName = "";
		try {
			File tempDir = createTempDir();
			String path = tempDir.getAbsolutePath();
			if (!path.endsWith("/")) {
				path = path + "/";
			}
			getVersionCode();
			Set<String> keySet = tables.keySet();
			for (String table : keySet) {
				String condition = tables.get(table);
				if (condition == null) {
					condition = "";
				} else {
					condition = " where " + condition;
				}
				String fileName = path + table + ".txt";
				String completePath = "'" + fileName + "'";
				// Backslashes become slashes so Windows paths stay valid inside the SQL string
				// literal.
				completePath = completePath.replace("\\", "/");
				String string = "select * from " + table + " into outfile "
						+ completePath + condition + ";";
				String ustring = new String(string.getBytes("UTF-8"), "UTF-8");
				// The handler ignores the result, since the statement's effect is the written
				// file.
				getSqlRunner().query(ustring, new ResultSetHandler() {
					public Object handle(ResultSet arg0) throws SQLException {
						return null;
					}
				});
			}
			CyprFileUtil util = new CyprFileUtil();
			File file = new File("../content_root/");
			if (!file.exists()) {
				file.mkdirs();
			}
			// Zips the dump folder into ../content_root/<current millis>.zip together with the
			// header text; the returned name is what callers copy from.
			returnFileName = util.createZip(path, "../content_root/"
					+ String.valueOf(System.currentTimeMillis()) + ".zip", proFileContentString);
			util.deleteAll(tempDir);
		} catch (Exception e) {
			log.error("生成数据文件出错！", e);
			e.printStackTrace();
		}
		// Empty string when any step failed.
		return returnFileName;
	}

	/**
	 * Makes a directory named by a random UUID under java.io.tmpdir so concurrent dumps and
	 * restores don't share files.
	 */
	public static File createTempDir() throws Exception {
		String tmpDir = System.getProperty("java.io.tmpdir");
		String uuid = UUID.randomUUID().toString();
		if (!tmpDir.endsWith("/")) {
			tmpDir = tmpDir + "/";
		}
		File file = new File(tmpDir + uuid);
		file.mkdir();
		return file;
	}

	/**
	 * Maps each table name to its condition; being a HashMap, tables are dumped in no set order.
	 */
	private static Map<String, String> getTables(String tableList) {
		Map<String, String> result = new HashMap<String, String>();
		String[] split = tableList.split(" ");
		for (int i = 0; i < split.length; i++) {
			String table = split[i];
			String condition = resolveSpecial(table);
			result.put(table, condition);
		}
		return result;
	}

	private static String resolveSpecial(String name) {
		String result = null;
		if (name != null && name.equals("")) {
		}
		return result;
	}

	/**
	 * Appends bytes to an existing writable file; a missing file fails canWrite and raises
	 * IOException, and null bytes return the file unchanged.
	 */
	public static File coverByteArray2File(File file, byte[] bytes)
			throws IOException {
		if (file == null || !file.canWrite()) {
			throw new IOException("转换错误！");
		}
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
	}

	/**
	 * Decodes the data into a temp dir, then for each file empties the table named by the text
	 * before the first dot and reloads it with LOAD DATA INFILE REPLACE. Foreign key checks are a
	 * session setting, so every statement runs on the one connection taken here.
	 */
	public void restore(byte[] datas) throws Exception {
		Connection conn = null;
		try {
			File tempDir = createTempDir();
			String path = tempDir.getAbsolutePath();
			if (!path.endsWith("/")) {
				path = path + "/";
			}
			CyprFileUtil util = new CyprFileUtil();
			util.decode(datas, path);
			conn = getSqlRunner().getDataSource().getConnection();
			// Turned off so tables can be emptied and loaded in any order despite references
			// between them.
			getSqlRunner().update(conn, "set foreign_key_checks=0;");
			File[] dataFiles = tempDir.listFiles();
			for (int i = 0; i < dataFiles.length; i++) {
				String[] tableNames = dataFiles[i].getName().split("\\.");
				String filePath = path + tableNames[0] + ".txt";
				String completePath = "'" + filePath + "'";
				completePath = completePath.replace("\\", "/");
				String clear = "delete from " + tableNames[0];
				String string = "load data infile " + completePath
						+ " replace into TABLE " + tableNames[0] + ";";
				getSqlRunner().update(conn, clear);
				getSqlRunner().update(conn, string);
			}
			util.deleteAll(tempDir);
		} catch (Exception e) {
			log.error("恢复数据异常！", e);
			e.printStackTrace();
			// Rethrown after logging so callers see the failure; the finally block still turns key
			// checks back on and closes the connection.
			throw e;
		} finally {
			try {
				if (conn != null) {
					getSqlRunner().update(conn, "set foreign_key_checks=1;");
				}
			} catch (SQLException e) {
				log.error("更新数据异常!", e);
				e.printStackTrace();
			} finally {
				DbUtils.closeQuietly(conn);
			}
		}
	}

	/**
	 * Expects time as HHmmss and returns its next occurrence: today's date is prefixed, and if
	 * that moment has passed the day moves forward by one, e.g. 020000 read at 10:00 gives 02:00
	 * tomorrow. Returns null if parsing fails.
	 */
	public Date stringToDate(String time) {
		Date date1 = new Date();
		Date date=null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			String checkTime=this.dateToString(date1);
			date=sdf.parse(checkTime+time);
            if(date.before(date1)){
			 Calendar now = Calendar.getInstance();
			 now.setTime(date1);
			 now.add(Calendar.DATE,1) ;
			 date1=now.getTime();
            }
			String dateString = this.dateToString(date1);
			time = dateString + time;
			date = sdf.parse(time);
		} catch (ParseException e) {
			log.error("日期转换异常", e);
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Formats as yyyyMMdd; returns null if formatting throws.
	 */
	public String dateToString(java.util.Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String nowTime = null;
		try {
			nowTime = sdf.format(date);
		} catch (Exception e) {
			log.error("日期转换异常", e);
			e.printStackTrace();
		}
		return nowTime;
	}

	/**
	 * Overrides the tables the scheduled task dumps until the next startQe recomputes them.
	 */
	public void setBackUpTableName(String backupTableName) {
		this.backTableName = backupTableName;

	}

	/**
	 * Highest published version code compared as integers, so "12" beats "9"; 0 when none exist.
	 */
	public int getBackUpVersionCode() {
		String hql = " from PublishedRecords p where p.versionCode is not null ";
		List<PublishedRecords> byHQL = this.getByHQL(hql);
		int maxVersion = 0;
		if (byHQL != null && byHQL.size() > 0) {
			for (int i = 0; i < byHQL.size(); i++) {
				if (maxVersion < Integer.valueOf(byHQL.get(i).getVersionCode())) {
					maxVersion = Integer.valueOf(byHQL.get(i).getVersionCode());
				}
			}
		}
		return maxVersion;
	}

	/**
	 * Copies active schedules into VOs, mapping autoDeleteAmount to the VO's autoDeleteTime; null
	 * when none are active.
	 */
	public List<BackUpScheduleVO> getBackUpScheduleVO() {
		List<BackUpSchedule> list = getBackUpScheduleBO();
		if (list != null && !list.isEmpty()) {
			List<BackUpScheduleVO> scheduleVOs = new ArrayList<BackUpScheduleVO>();
			for (int i = 0; i < list.size(); i++) {
				BackUpScheduleVO scheduleVO = new BackUpScheduleVO();
				scheduleVO.setFilePath(list.get(i).getFilePath());
				scheduleVO.setBackUpContentId(list.get(i).getBackUpContentId());
				scheduleVO.setInternal(list.get(i).getInternal());
				scheduleVO.setStartTime(list.get(i).getStartTime());
				scheduleVO.setAutoDeleteTime(list.get(i).getAutoDeleteAmount());
				scheduleVOs.add(scheduleVO);
			}
			return scheduleVOs;
		}
		return null;
	}

	public List<BackUpSchedule> getBackUpScheduleBO() {
		String hql = "from BackUpSchedule b where b.status=1";
		List<BackUpSchedule> bList = this.getByHQL(hql);
		if (bList != null && !bList.isEmpty()) {
			return bList;
		}
		return null;
	}

	/**
	 * Null when no restore set exists, otherwise one VO per row carrying content id and path but
	 * no user id.
	 */
	public List<RestoreSetVO> getRestoreSetVO() {
		List<RestoreSet> restoreSets = getRestoreSetBO();
		if (restoreSets != null) {
			List<RestoreSetVO> rvoList = new ArrayList<RestoreSetVO>();
			for (int i = 0; i < restoreSets.size(); i++) {
				RestoreSetVO rsvo = new RestoreSetVO();
				rsvo.setBackUpContentId(restoreSets.get(i).getBackUpContentId());
				rsvo.setFilePath(restoreSets.get(i).getFilePath());
				rvoList.add(rsvo);
			}
			return rvoList;
		}
		return null;
	}

	public List<RestoreSet> getRestoreSetBO() {
		String hql = "from RestoreSet ";
		List<RestoreSet> bList = this.getByHQL(hql);
		if (bList != null && !bList.isEmpty()) {
			return bList;
		}
		return null;
	}

	/**
	 * Saves the new setting, then deletes that user's other settings, so each user keeps only the
	 * latest; ids are compared in string form. With a null user id nothing is removed.
	 */
	public void saveRestoreSetVO(RestoreSetVO restoreSetVO) {
		RestoreSet restoreSet = new RestoreSet();
		restoreSet.setUser_id(restoreSetVO.getUserid());
		restoreSet.setBackUpContentId(restoreSetVO.getBackUpContentId());
		restoreSet.setFilePath(restoreSetVO.getFilePath());
		this.save(restoreSet);
		List<RestoreSet> restoreSets = getRestoreSetBO();
		if (restoreSets != null) {
			List<RestoreSet> otherSets = new ArrayList<RestoreSet>();
			String userId = restoreSetVO.getUserid();
			String currentId = String.valueOf(restoreSet.getId());
			for (RestoreSet rs : restoreSets) {
				if (userId != null && userId.equals(rs.getUser_id())
						&& !currentId.equals(String.valueOf(rs.getId()))) {
					otherSets.add(rs);
				}
			}
			if (!otherSets.isEmpty()) {
				this.delete(otherSets);
			}
		}
	}

	/**
	 * Old active schedules are kept but set to status 0, and the new ones are saved with status 1;
	 * the running timer picks them up only after restart or startQe. Any failure is rethrown
	 * unchecked.
	 */
	public void saveBackUpScheduleVO(List<BackUpScheduleVO> scheduleVOs) {
		List<BackUpSchedule> oldSchedules = getBackUpScheduleBO();
		try {
			if (oldSchedules != null) {
				for (int i = 0; i < oldSchedules.size(); i++) {
					oldSchedules.get(i).setStatus("0");
					this.save(oldSchedules.get(i));
				}
			}
			for (int i = 0; i < scheduleVOs.size(); i++) {
				BackUpSchedule schedule = new BackUpSchedule();
				schedule.setFilePath(scheduleVOs.get(i).getFilePath());
				schedule.setBackUpContentId(scheduleVOs.get(i)
						.getBackUpContentId());
				schedule.setInternal(scheduleVOs.get(i).getInternal());
				schedule.setAutoDeleteAmount(scheduleVOs.get(i)
						.getAutoDeleteTime());
				schedule.setStartTime(scheduleVOs.get(i).getStartTime());
				schedule.setInternalUnit("1");
				schedule.setStatus("1");
				// 1：启用
				this.save(schedule);
			}
		} catch (Exception e) {
			log.error("保存备份设置出错！123", e);
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Deletes every stored restore set, of all users, then saves the given ones under user id 1.
	 */
	public void saveRestoreSetVO(List<RestoreSetVO> restoreSetVOs) {
		List<RestoreSet> oldRestoreSets = getRestoreSetBO();
		try {
			if (oldRestoreSets != null) {
				this.delete(oldRestoreSets);
			}
			for (int i = 0; i < restoreSetVOs.size(); i++) {
				RestoreSet restoreSet = new RestoreSet();
				restoreSet.setBackUpContentId(restoreSetVOs.get(i)
						.getBackUpContentId());
				restoreSet.setFilePath(restoreSetVOs.get(i).getFilePath());
				restoreSet.setUser_id("1");
				// 系统找回设置，UserId为1
				this.save(restoreSet);
			}
		} catch (Exception e) {
			log.error("保存备份内容设置出错www！", e);
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the first set whose user id matches, or null if none matches or user_id is null.
	 */
	public RestoreSetVO getRestoreSetVO(String user_id) {
		List<RestoreSet> bList = getRestoreSetBO();
		RestoreSet restoreSet = null;
		if (bList != null && user_id != null) {
			for (RestoreSet rs : bList) {
				if (user_id.equals(rs.getUser_id())) {
					restoreSet = rs;
					break;
				}
			}
		}
		if (restoreSet != null) {
			RestoreSetVO restoreSetVO = new RestoreSetVO();
			restoreSetVO.setUserid(user_id);
			restoreSetVO.setBackUpContentId(restoreSet.getBackUpContentId());
			restoreSetVO.setFilePath(restoreSet.getFilePath());
			return restoreSetVO;
		}
		return null;
	}

}
