/*
 * Restores data from the backup file named in the restoreFile field. A progress dialog runs a
 * worker that reads the file, drops its first 12 bytes and passes the rest to
 * QeBackUpManager.restore. The UI then reports the outcome kept in isSuccess.
 */
package com.briraria.app.product.user.exe;

import com.briraria.app.product.monitor.Activator;
import com.briraria.app.qms.admin.manager.QeBackUpManager;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.common.ui.util.FileUtil;
import com.briraria.framework.spring.ObjectFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RestoreExecutor extends BaseExecutor {

	/**
	 * Written by the worker thread and read on the UI thread once the progress dialog returns.
	 */
	private boolean isSuccess;

	public RestoreExecutor(Shell shell) {
		super(shell);
	}

	public boolean execute() {
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean execute(Map<String, Object> values) throws Exception {
		Text restoreFile = (Text) values.get("restoreFile");
		String filePath = restoreFile.getText();
		final File file = new File(filePath);
		
		// canRead is false for a missing or unreadable path, which leads to the error message at
		// the end of the method.
		if (file != null && file.canRead()){
			ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(
			Display.getCurrent().getActiveShell());

			IRunnableWithProgress runnalble = new IRunnableWithProgress() {	
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					
					monitor.beginTask("开始执行任务", IProgressMonitor.UNKNOWN);
					try {
		                // 默认先将备份数据读入
						byte[] byteArray = FileUtil.coverFile2ByteArray(file);
				
						// A 100-byte file yields 88 bytes; a file shorter than 12 bytes gives a
						// negative size, which the Exception handler turns into a failure.
						byte[] newByteArray = new byte[byteArray.length - 12];
						// 去除掉最前面的12个字节
						for (int i = 0; i < newByteArray.length; i++) {
							newByteArray[i] = byteArray[i + 12];
						}
				
						QeBackUpManager manager = (QeBackUpManager) ObjectFactory
						.getObject("backUpManagerQe");
	                   
						manager.restore(newByteArray);
						isSuccess = true;
					} catch (IOException e) {
						Activator.getDefault().error("由于读取文件错误，恢复数据失败！", e);
						e.printStackTrace();
						isSuccess = false;
					}catch (Exception e) {
						e.printStackTrace();
						isSuccess = false;
					}
					monitor.subTask("请等待正在执行审核发布");
					monitor.done();
				}
				
			};
			// Exceptions are caught inside the runnable, so a failure reaches this code only
			// through isSuccess.
			progressDialog.run(true, false, runnalble);
			if (isSuccess) {
				MessageDialog.openInformation(shell, "提示信息","恢复数据成功！");
			}else{
				MessageDialog.openInformation(shell, "提示信息","恢复失败！文件可能损坏或者格式不正确，请检查文件");
				restoreFile.setText("");
			}
			// Both success and failure return the base executor's result; only an unreadable path
			// returns false directly.
			return super.execute(values);	
		}
		 MessageDialog.openError(shell, "错误信息", "恢复失败！要恢复的文件不存在！请检查文件。");
		 restoreFile.setText("");
		 return false;
	}

	public CommDialog getDialog() {
		return null;
	}
}
