/*
 * Extends the employee row with two status values, a String state and an Integer isEnable, both
 * null until set.
 */
package com.briraria.app.product.user.object;

/**
 * 用户列表的一行：用户的员工信息、部门/岗位与状态（正常、停用）
 */
public class UserBaseInfoView extends EmployeeView {

	private String state;
	/**
	 * An Integer, so it can be null as well as any number.
	 */
	private Integer isEnable;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
