/*
 * Value object carrying restore settings: a user id, the id of the backed-up content and a file
 * path. Each is a String with a plain getter and setter and no checks, so unset fields read as
 * null.
 */
package com.briraria.app.xflow.qms.model.vo;

import com.briraria.app.common.vo.BaseVO;

public class RestoreSetVO extends BaseVO {
	
	private static final long serialVersionUID = 3316891275654081349L;
	private String userid;
    private String backUpContentId;
    private String filePath;

    public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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
