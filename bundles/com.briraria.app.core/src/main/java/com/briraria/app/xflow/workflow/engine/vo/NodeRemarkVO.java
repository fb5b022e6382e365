package com.briraria.app.xflow.workflow.engine.vo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One remark written on an activity of a running process: who wrote it, when, and the text.
 */
public class NodeRemarkVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String modifyUser;

	private Date modifyDate;

	private String remark;

	public String getModifyUser() {
		return modifyUser;
	}

	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The remark as shown in the activity's remark history: a heading line "user yyyy-MM-dd HH:mm:ss"
	 * (parts left out when unset), the text, and an empty line, so that remarks put one in front of
	 * the other stay apart.
	 */
	public String getRemarkString() {
		StringBuffer heading = new StringBuffer();
		if (modifyUser != null && modifyUser.trim().length() > 0) {
			heading.append(modifyUser.trim());
		}
		if (modifyDate != null) {
			if (heading.length() > 0) {
				heading.append(' ');
			}
			heading.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(modifyDate));
		}
		StringBuffer result = new StringBuffer();
		if (heading.length() > 0) {
			result.append(heading).append("\r\n");
		}
		result.append(remark == null ? "" : remark).append("\r\n\r\n");
		return result.toString();
	}
}
