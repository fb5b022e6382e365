/*
 * Field privilege model whose constants code how a field is shown: 0 hidden, 1 read-only, 2
 * editable.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseFieldPrivilege;

public class FieldPrivilege extends BaseFieldPrivilege {

	private static final long serialVersionUID = 1L;
	//字段隐藏/只读/可编辑
	public  static final int FIELD_PRIVILEGE_NOVISUAL = 0;
	public  static final int FIELD_PRIVILEGE_READ = 1;
	public  static final int FIELD_PRIVILEGE_WRITE = 2;
	
	public FieldPrivilege() {
	}
	
	public FieldPrivilege(String id){
		super(id);
	}

}
