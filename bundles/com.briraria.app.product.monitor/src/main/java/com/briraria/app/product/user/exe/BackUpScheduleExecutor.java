/*
 * Loads backup schedules, restore settings and the version code from QeBackUpManager and shows
 * them in BackUpDialog. On OK it saves the restore settings, then the schedule and table names,
 * then restarts the manager. execute always returns false.
 */
package com.briraria.app.product.user.exe;

import com.briraria.app.product.user.dialog.BackUpDialog;
import com.briraria.app.qms.admin.manager.QeBackUpManager;
import com.briraria.app.xflow.qms.model.vo.BackUpScheduleVO;
import com.briraria.app.xflow.qms.model.vo.RestoreSetVO;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class BackUpScheduleExecutor extends BaseExecutor {

	QeBackUpManager manager = (QeBackUpManager) ObjectFactory
	.getObject("backUpManagerQe");

	public BackUpScheduleExecutor(Shell shell) {
		super(shell);
	}

	public boolean execute() {
		List<BackUpScheduleVO> backUpScheduleVOList = manager.getBackUpScheduleVO();
        List<RestoreSetVO> restoreSetVOList = manager.getRestoreSetVO();
        String backUpVersionCode = manager.getVersionCode();
		
        // Null lists are replaced with empty ones so the dialog always receives a list.
        if (backUpScheduleVOList == null){
        	backUpScheduleVOList = new ArrayList<BackUpScheduleVO>();
        }
        Shell parentShell = Display.getCurrent().getActiveShell();
        BackUpDialog dialog = new BackUpDialog(parentShell,backUpScheduleVOList);
        if (restoreSetVOList == null){
        	restoreSetVOList = new ArrayList<RestoreSetVO>();
        }	
        dialog.setRso(restoreSetVOList);
        // A null or empty version code is replaced with 1000 before it reaches the dialog.
        if ("".equals(backUpVersionCode)||backUpVersionCode==null){
        	backUpVersionCode = "1000";
        }
        dialog.setVersionCode(backUpVersionCode);
		
		if (dialog.open() == Window.OK) {
			List<RestoreSetVO>  rsos= dialog.getRestoreSetVO();
			if (!rsos.isEmpty()){
			
					try {
						// Restore settings are saved first and on their own. A failure here is
						// reported to the user, and the schedule is still saved.
						manager.saveRestoreSetVO(rsos);
					} catch (Exception e) {
						e.printStackTrace();
						MessageDialog.openError(parentShell, "错误信息", "保存恢复设置失败！");
					}				
			} 
			
			backUpScheduleVOList = dialog.getBackUpScheduleVO();
			// Only the first schedule is checked. If it has no getInternal value or no start time,
			// the method stops without saving the schedule, although the restore settings above
			// are already saved.
			if (backUpScheduleVOList.isEmpty() || backUpScheduleVOList.get(0).getInternal() == null || backUpScheduleVOList.get(0).getStartTime() == null){
				return false;
			}
			try {
				// If saving the schedule throws, setBackUpTableName is skipped, yet restart below
				// still runs.
				manager.saveBackUpScheduleVO(backUpScheduleVOList);
				 manager.setBackUpTableName(dialog.getBackTableName());
			} catch (Exception e) {
				e.printStackTrace();
				MessageDialog.openError(parentShell, "错误信息", "保存备份计划失败！");
			}
			manager.restart();
		}
		return false;
	}


	public CommDialog getDialog() {
		return null;
	}
}
