/*
 * Backs up selected tables to a local file. execute(Map) takes the target directory, the
 * space-separated table names and the profile content from the values map, and prepares the target
 * file. In a progress dialog it then has QeBackUpManager build the backup and downloads the result
 * into that file. Errors show a message and return false, except an empty path, which like success
 * returns the base executor's result.
 */
package com.briraria.app.product.user.exe;

import com.briraria.app.qms.admin.manager.QeBackUpManager;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.common.ui.util.DateUtil;
import com.briraria.common.ui.util.DownFile;
import com.briraria.framework.spring.ObjectFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class BackUpExecutor extends BaseExecutor {

	QeBackUpManager manager = (QeBackUpManager) ObjectFactory
	.getObject("backUpManagerQe");

	public BackUpExecutor(Shell shell) {
		super(shell);
	}

	public boolean execute() {
		return false;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean execute(Map<String, Object> values) throws Exception {
		Text backUpFile = (Text) values.get("backUpFile");
		Shell shell = (Shell)values.get("shell");
		final String backupString = (String)values.get("backupString");
		final String proFileContentString = (String)values.get("proFileContentString");
		
		if ("".equals(backupString)){
		    MessageDialog.openInformation(shell, "提示信息", "请选择备份的内容！");
		    return false;
		}

		if (backUpFile != null && !backUpFile.getText().equals("")) {
		    String  backFilePath =  backUpFile.getText();
			
		    // mkdir creates only the last path element; if that fails, createNewFile below fails
		    // too and the canWrite check ends the call.
		    File fileDir = new File(backFilePath);
		    if (!fileDir.exists()){
		    	fileDir.mkdir();
			}
			
			String dateString = DateUtil.getDateTime();
			// For directory D:/bak the target is D:/bak/backup plus the DateUtil timestamp plus
			// .qe.
			final String filePath =backFilePath+"/"+ "backup"+dateString+".qe";
			
			final File file = new File(filePath);
			if (file.exists()) {
				if (!MessageDialog.openQuestion(shell, "询问信息", "该文件已经存在，是否覆盖？")){
					return false;
				}
			} else {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					MessageDialog.openError(shell, "错误信息", "创建备份数据失败！");
				}
			}
			
			// This also catches a failed createNewFile, since canWrite is false for a file that
			// does not exist.
			if (!file.canWrite()) {
			    MessageDialog.openError(shell, "错误信息", "写入备份数据失败！");
			    return false;
			}
			// run(true, false, ...) forks the runnable off the UI thread with no cancel button and
			// returns once it ends.
			ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(
					Display.getCurrent().getActiveShell());
			IRunnableWithProgress runnalble = new IRunnableWithProgress() {
			
				
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					
					monitor.beginTask("开始执行任务", IProgressMonitor.UNKNOWN);				
					// The manager returns the name of the file it produced, which is then
					// downloaded into filePath.
					final String filename = manager.backup(getTables(backupString),proFileContentString);
					DownFile downFile = new DownFile();

					// A failed download is passed on, so the failure message is shown.
					try {
		                downFile.downFile("http://localhost:7001/"+filename,filePath);
					}catch(Exception e){
						e.printStackTrace();
						throw new InvocationTargetException(e);
					}					
					monitor.subTask("请等待正在执行备份");
					monitor.done();
				}
				
			};
			
			try {
				progressDialog.run(true, false, runnalble);
				
			} catch (InvocationTargetException e) {
				// Only a zero-length file is removed, so the empty file created above goes away
				// while a file that already had content stays.
				if (file.exists() && file.length() == 0) {
					file.delete();
				}
				System.out.println("进度条出错");
				e.printStackTrace();
				MessageDialog.openInformation(shell, "提示信息", "备份数据失败！");
				return false;
			} catch (InterruptedException e) {
				if (file.exists() && file.length() == 0) {
					file.delete();
				}
				System.out.println("进度条出错");
				e.printStackTrace();
				MessageDialog.openInformation(shell, "提示信息", "备份数据失败！");
				return false;
			}
			MessageDialog.openInformation(shell, "提示信息", "备份数据成功！");
		} else {
            MessageDialog.openInformation(shell, "提示信息", "备份文件不允许为空,请您填写！");
	    }
		// Reached on success and also after the empty-path message, so both return the base
		// executor's result.
		return super.execute(values);
	}

	public CommDialog getDialog() {
		return null;
	}
	
	/**
	 * Splits on single spaces, so "a b" gives keys a and b; repeated spaces add an empty key, and
	 * duplicate names collapse into one entry.
	 */
	private  static Map<String,String> getTables(String tNames){
		Map<String,String> result = new HashMap<String,String>();
		String[] split = tNames.split(" ");
		for (int i = 0; i < split.length; i++) {
			String string = split[i];
			String special = resolveSpecial(string);
			result.put(string, special);
		}
		return result;
	}

	private static String resolveSpecial(String name) {
		String result = null;
		if (name!=null && !name.equals("")) {
			
		}
		 
		 return result;
	}
}
