/*
 * Plain data holder for a role shown in the user dialogs, plus shared label text and kind codes.
 * Each instance carries an id, name, description and kind, along with checked and enabled flags
 * set by whoever lists the roles. No logic here links an instance to its text constants.
 */
package com.briraria.app.qms.admin.ui.user.object;

public class Role {
	public static String NAME_BASIC="用户";
    
	public static String NAME_MIDDLE="高级用户";
    
    public static String NAME_ADVANCE="业务控制员";
    
    public static String NAME_QS_MANAGER="质量安全管理员";
    
    public static String NAME_ADMIN="系统管理员";
    
    /**
     * The DESCRIPTION_ strings list the operations a level grants, always in the same order: BASIC
     * names only the first, MIDDLE the first four, and ADVANCE, QS_MANAGER and ADMIN all five, as
     * does the generic DESCRIPTION.
     */
    public static String DESCRIPTION_BASIC="阅读";
    
    public static String DESCRIPTION_MIDDLE="阅读、增加、修改、操作";
    
    public static String DESCRIPTION_ADVANCE="阅读、增加、修改、操作、删除";
    
    public static String DESCRIPTION_QS_MANAGER="阅读、增加、修改、操作、删除";
    
    public static String DESCRIPTION_ADMIN="阅读、增加、修改、操作、删除";
    
    public static String DESCRIPTION="阅读、增加、修改、操作、删除";
    
    /**
     * The CHECKED_ variants always list all five operations and prefix √ to the granted ones, so
     * BASIC marks one, MIDDLE four and the rest all five.
     */
    public static String CHECKED_DESCRIPTION_BASIC="√阅读、增加、修改、操作、删除";
    
    public static String CHECKED_DESCRIPTION_MIDDLE="√阅读、√增加、√修改、√操作、删除";
    
    public static String CHECKED_DESCRIPTION_ADVANCE="√阅读、√增加、√修改、√操作、√删除";
    
    public static String CHECKED_DESCRIPTION_QS_MANAGER="√阅读、√增加、√修改、√操作、√删除";
    
    public static String CHECKED_DESCRIPTION_ADMIN="√阅读、√增加、√修改、√操作、√删除";
    
    public static String CHECKED_DESCRIPTION="√阅读、√增加、√修改、√操作、√删除";
    
    /**
     * Codes meant for the kind field below; setKind itself accepts any int.
     */
    public static final int KIND_COMMON = 1;
    
    public static final int KIND_QS = 2;
    
    public static final int KIND_ADMIN = 9;
    
    private String id;
    
    private String name;
    
    private String description;
    
    private int kind;
    
    private boolean isChecked;
    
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
