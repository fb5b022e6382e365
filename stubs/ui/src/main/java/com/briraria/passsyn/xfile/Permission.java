// Stand-in for the outside form engine: what the current activity may do with one field.
package com.briraria.passsyn.xfile;

public class Permission {

	public enum AccessFlag {
		READONLY, READWRITE, HIDDEN
	}

	private String field;
	private AccessFlag flag;

	public Permission(String field, AccessFlag flag) {
		this.field = field;
		this.flag = flag;
	}

	public String getField() {
		return field;
	}

	public AccessFlag getFlag() {
		return flag;
	}
}
