/*
 * Plain data holder for one row: each property is a String with a matching getter and setter,
 * stored and returned unchanged with no checks, and null until set.
 */
package com.briraria.app.product.user.object;

/**
 * 员工列表的一行：员工及其部门/岗位
 */
public class EmployeeView {

	private String id;
	private String name;
	private String email;
	private String phone;
	/**
	 * A single String field, so callers that fill it decide any combined format.
	 */
	private String dempartMentAndPosition;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDempartMentAndPosition() {
		return dempartMentAndPosition;
	}

	public void setDempartMentAndPosition(String dempartMentAndPosition) {
		this.dempartMentAndPosition = dempartMentAndPosition;
	}
}
