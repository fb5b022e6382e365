package com.briraria.app.xflow.qms.model;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.vo.ManageSystemVO;

/**
 * 管理系统类型实体类: a system type a user can be bound to (see UserSystem).
 */
public class ManageSystem extends BaseBO {

	private static final long serialVersionUID = 1L;
	/** 系统名称 */
	private String systemName;

	public String getSystemName() {
		return systemName;
	}
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	/**
	 * Copies id and name into a new VO; null gives null.
	 */
	public static ManageSystemVO converBoToVo(ManageSystem bo) {
		if (bo == null) {
			return null;
		}
		ManageSystemVO vo = new ManageSystemVO();
		vo.setId(bo.getId());
		vo.setSystemName(bo.getSystemName());
		return vo;
	}

}
