package com.briraria.app.xflow.qms.model.vo;

import com.briraria.app.common.vo.BaseVO;

/**
 * System type as handed to the client: id and name, both may be null.
 */
public class ManageSystemVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	private String id;
	private String systemName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

}
