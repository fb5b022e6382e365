/*
 * Value object carrying backup schedule settings: an integer named internal, a start time held as
 * text, the id of the content to back up, a file path and an auto-delete value.
 */
package com.briraria.app.xflow.qms.model.vo;

import com.briraria.app.common.vo.BaseVO;

public class BackUpScheduleVO extends BaseVO {
    
    private static final long serialVersionUID = -3750872626811985681L;
    /**
     * All fields are object types, so each getter returns null until its setter runs. No setter
     * checks ranges or the start time's format.
     */
    private Integer internal;
    private String startTime;
    private String backUpContentId;
    private String filePath;
    private Integer autoDeleteTime;
	public Integer getAutoDeleteTime() {
		return autoDeleteTime;
	}
	public void setAutoDeleteTime(Integer autoDeleteTime) {
		this.autoDeleteTime = autoDeleteTime;
	}
	public Integer getInternal() {
        return internal;
    }
    public void setInternal(Integer internal) {
        this.internal = internal;
    }
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getBackUpContentId() {
        return backUpContentId;
    }
    public void setBackUpContentId(String backUpContentId) {
        this.backUpContentId = backUpContentId;
    }
    public String getFilePath() {
        return filePath;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    
    
}
