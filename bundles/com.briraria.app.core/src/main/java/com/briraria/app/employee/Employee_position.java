/*
 * Link record holding an employee id and a qmselement id as plain strings, with accessors only and
 * no checks on either value.
 */
package com.briraria.app.employee;

import com.briraria.app.common.bo.BaseBO;

public class Employee_position extends BaseBO {
	private String employee_id;
	private String qmselement_id;

	public String getEmployee_id() {
		return employee_id;
	}

	public void setEmployee_id(String employee_id) {
		this.employee_id = employee_id;
	}

	public String getQmselement_id() {
		return qmselement_id;
	}

	public void setQmselement_id(String qmselement_id) {
		this.qmselement_id = qmselement_id;
	}

}
