/*
 * Declares backup and restore operations on top of BaseManager: building a backup from named data
 * files, restoring from raw bytes, restarting, and loading or saving backup schedules and restore
 * settings.
 */
package com.briraria.app.qms.admin.manager;

import com.briraria.app.xflow.qms.model.vo.BackUpScheduleVO;
import com.briraria.app.xflow.qms.model.vo.RestoreSetVO;
import com.briraria.common.domain.manager.BaseManager;

import java.util.List;
import java.util.Map;

public interface QeBackUpManager extends BaseManager {
    public String backup(Map<String, String> datafiles, String path);
    /**
     * Takes the whole backup as one byte array and declares a plain Exception, so callers must
     * handle any failure.
     */
    public void restore(byte[] file) throws Exception;
    public void restart();
    public void setBackUpTableName(String tableName);
    public int getBackUpVersionCode();
    List<BackUpScheduleVO> getBackUpScheduleVO();
    List<RestoreSetVO> getRestoreSetVO();

    void saveRestoreSetVO(List<RestoreSetVO> restoreSetVOS);
    void saveBackUpScheduleVO(List<BackUpScheduleVO> backUpScheduleVOS);

    RestoreSetVO getRestoreSetVO(String s);

    /**
     * Overloads the list form for saving one restore setting.
     */
    void saveRestoreSetVO(RestoreSetVO restoreSetVO);
}
