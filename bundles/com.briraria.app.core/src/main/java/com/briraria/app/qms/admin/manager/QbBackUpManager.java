package com.briraria.app.qms.admin.manager;

import com.briraria.app.xflow.qms.model.vo.BackUpScheduleVO;
import com.briraria.app.xflow.qms.model.vo.RestoreSetVO;

import java.util.List;
import java.util.Map;

/**
 * Only the signatures for backup, restore and saved settings are declared here.
 */
public interface QbBackUpManager {
    /**
     * 信息备份
     * @param map map
     * @param type type
     * @return String 备份结果路径
     */
    String backup(Map<String , String> map , String type);

    void restore(byte[] bytes) throws Exception;
    /**
     * 重启应用
     * */
    void restart();

    /**
     * Set BackUP Base Info Table List
     * */
    void setBackUpTableName(String name);

    List<RestoreSetVO> getRestoreSetVO();

    void saveBackUpScheduleVO(List<BackUpScheduleVO> backUpScheduleVOS);
    /**
     * A bare null argument is ambiguous between this and the single-item overload, so cast it to
     * pick one.
     */
    void saveRestoreSetVO(List<RestoreSetVO> list);
    List<BackUpScheduleVO> getBackUpScheduleVO();
    /**
     * Single-item lookup by a String key; the no-argument form returns the whole list.
     */
    RestoreSetVO getRestoreSetVO(String s);
    void saveRestoreSetVO(RestoreSetVO restoreSetVO);
}
