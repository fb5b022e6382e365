package com.briraria.app.xflow.qms.model;

import com.briraria.app.common.bo.BaseBO;

/**
 * 定时备份设置实体类, one row per backed-up content. Only rows with status "1" are in force;
 * replaced rows are kept with status "0".
 */
public class BackUpSchedule extends BaseBO {

	private static final long serialVersionUID = 1L;
	/** 状态: "1" 有效, "0" 已作废 */
	private String status;
	/** 备份文件存放目录 */
	private String filePath;
	/** 备份内容ID */
	private String backUpContentId;
	/** 开始时间, text HHmmss */
	private String startTime;
	/** 间隔 */
	private Integer internal;
	/** 间隔单位, "1" = days */
	private String internalUnit;
	/** 保留的备份个数, older files are deleted */
	private Integer autoDeleteAmount;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getBackUpContentId() {
		return backUpContentId;
	}
	public void setBackUpContentId(String backUpContentId) {
		this.backUpContentId = backUpContentId;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public Integer getInternal() {
		return internal;
	}
	public void setInternal(Integer internal) {
		this.internal = internal;
	}
	public String getInternalUnit() {
		return internalUnit;
	}
	public void setInternalUnit(String internalUnit) {
		this.internalUnit = internalUnit;
	}
	public Integer getAutoDeleteAmount() {
		return autoDeleteAmount;
	}
	public void setAutoDeleteAmount(Integer autoDeleteAmount) {
		this.autoDeleteAmount = autoDeleteAmount;
	}

}
