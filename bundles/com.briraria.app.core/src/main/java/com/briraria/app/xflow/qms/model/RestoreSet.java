/*
 * Plain holder for three strings, a user id, a content id and a file path, exposed through getters
 * and setters; beyond BaseBO it adds no behaviour or validation.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.common.bo.BaseBO;

/**
 * 设置体系还原临时数据实体类
 */
public class RestoreSet extends BaseBO{

	private static final long serialVersionUID = 2238261201729191019L;
	/** 用户id */
	private String user_id;
	/** 原始内容ID */
	private String backUpContentId;
	/** 原始内容路径 */
	private String filePath;
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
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
