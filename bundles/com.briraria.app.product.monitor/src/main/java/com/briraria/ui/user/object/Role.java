/*
 * Holds one role row for the user dialog: its name, description and kind, plus the checked and
 * enabled flags that HandlerTableViewer keeps in step with the checkbox table. The static name
 * strings are the keys that the table code uses to find rows, both by exact name and within item
 * text.
 */
package com.briraria.ui.user.object;

/**
 * 角色实体类
 *
 */
public class Role {

	/** 普通用户 */
	public static String NAME_BASIC = "普通用户";
	/** 高级用户 */
	public static String NAME_MIDDLE = "高级用户";
	/** 业务控制员 */
	public static String NAME_ADVANCE = "业务控制员";
	/** 质量安全管理员 */
	public static String NAME_QS_MANAGER = "质量安全管理员";
	/** 系统管理员 */
	public static String NAME_ADMIN = "系统管理员";
	
	public static String DESCRIPTION_BASIC = "阅读";
	public static String DESCRIPTION_MIDDLE = "阅读、增加、修改、操作";
	public static String DESCRIPTION_ADVANCE = "阅读、增加、修改、操作、删除";
	public static String DESCRIPTION_QS_MANAGER = "阅读、增加、修改、操作、删除";
	public static String DESCRIPTION_ADMIN = "阅读、增加、修改、操作、删除";
	public static String DESCRIPTION = "阅读、增加、修改、操作、删除";
	
	/**
	 * The CHECKED_ versions tick with √ the operations each role grants. For example, MIDDLE ticks
	 * read, add, modify and operate but not delete, and BASIC ticks only read.
	 */
	public static String CHECKED_DESCRIPTION_BASIC = "√阅读、增加、修改、操作、删除";
	public static String CHECKED_DESCRIPTION_MIDDLE = "√阅读、√增加、√修改、√操作、删除";
	public static String CHECKED_DESCRIPTION_ADVANCE = "√阅读、√增加、√修改、√操作、√删除";
	public static String CHECKED_DESCRIPTION_QS_MANAGER = "√阅读、√增加、√修改、√操作、√删除";
	public static String CHECKED_DESCRIPTION_ADMIN = "√阅读、√增加、√修改、√操作、√删除";
	public static String CHECKED_DESCRIPTION = "√阅读、√增加、√修改、√操作、√删除";
	
	/** 普通角色 */
	public static final int KIND_COMMON = 1;
	/** 质量安全角色 */
	public static final int KIND_QS = 2;
	/** 系统管理员角色 */
	public static final int KIND_ADMIN = 9;
	
	/**
	 * Role does not override equals, so list lookups such as indexOf in HandlerTableViewer match
	 * by object identity.
	 */
	private String id;
	/** 名称 */
	private String name;
	/** 描述 */
	private String description;
	/** 类型 */
	private int kind;
	/** 是否选中 */
	private boolean isChecked;
	/** 是否可用 */
	private boolean isEnabled;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	
}
