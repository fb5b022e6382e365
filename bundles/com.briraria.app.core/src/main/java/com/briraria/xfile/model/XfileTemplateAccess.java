/*
 * Hibernate entity for table QMS_XFADMIN that adds rule helpers over the inherited accesses set of
 * XfileTemplateRule.
 */
package com.briraria.xfile.model;

import com.briraria.xfile.model.base.BaseXfileTemplateAccess;

import java.util.HashSet;

/**
 *
 * @hibernate.class table="QMS_XFADMIN"
 * 档案授权，配置档案部门文件管理
 */
public class XfileTemplateAccess extends BaseXfileTemplateAccess {
    private static final long serialVersionUID = 1L;

    public XfileTemplateAccess() {
    }

    public XfileTemplateAccess(String id) {
        super(id);
    }

    public void addRule(XfileTemplateRule rule){
    	// The accesses set is created on the first add; removing from a null set does nothing.
    	if(this.getAccesses()==null){
    		this.setAccesses(new HashSet<XfileTemplateRule>());
    	}
    	this.getAccesses().add(rule);
    }

    public void removeRule(XfileTemplateRule rule){
    	if(this.getAccesses()!=null){
    		this.getAccesses().remove(rule);
    	}
    }
}
