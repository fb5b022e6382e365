package com.briraria.app.xflow.qms.model.product;

import com.briraria.app.common.bo.BaseBO;

/**
 * A place a product offers for starting a procedure (table briraria_sys_startpoint): a menu entry
 * of one of its modules. Product and module are referred to by id.
 */
public class StartPoint extends BaseBO {

	private static final long serialVersionUID = 1L;
	private String name;//名称
	private String productId;//所属产品的id
	private String moduleId;//所属模块的id
	private String menuName;//菜单名称

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

}
